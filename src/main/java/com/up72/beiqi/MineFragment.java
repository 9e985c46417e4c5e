/*
 * Shows the account summary on the 我的 tab and sends its entries to other screens. refreshMineInfo
 * is the one path for data: it clears appModel for a logged-out user or loads UserAppModel from
 * the backend. showUserInfo then draws whatever appModel holds, so every refresh trigger goes
 * through the same two steps. The EventBus subscription lasts from onViewCreated to onDestroyView.
 * A successful load also sends a fragment result to the activity's FragmentManager.
 */
package com.up72.beiqi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.up72.beiqi.activity.mine.MIneSettingActivity;
import com.up72.beiqi.activity.mine.MessageListActivity;
import com.up72.beiqi.model.UserAppModel;
import com.up72.common.activity.BaseFragment;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterCachesUtil;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.activity.PublicAppointmentListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 我的: the user's name, head image and balances (UserAppModel from the backend) and the entries to
 * settings, messages, appointments, customer service and the Flutter pages. Logged out, every entry
 * asks for a login instead. It reloads when shown again, on login, logout and account changes.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MineFragment.class.getName();
    private TextView nameTv, personalBalanceTv, enterpriseBalanceTv;
    private ImageView headImg;
    /**
     * Last account loaded; null when logged out or before the first answer, and showUserInfo then
     * shows placeholders.
     */
    private UserAppModel appModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameTv = view.findViewById(R.id.mine_name);
        headImg = view.findViewById(R.id.mine_defualt_headimg);
        personalBalanceTv = view.findViewById(R.id.mine_presonal_balance);
        enterpriseBalanceTv = view.findViewById(R.id.mine_enterprice_balance);
        int[] entries = {R.id.mine_name, R.id.mine_defualt_headimg, R.id.mine_presonal_balance,
                R.id.mine_enterprice_balance, R.id.mine_message, R.id.mine_setting, R.id.mine_my_car,
                R.id.mine_pay, R.id.mine_public_charge, R.id.mine_public_order, R.id.mine_appointment,
                R.id.mine_custom};
        // Every entry, including name, head image and balances, goes to onClick, which sends a
        // logged-out user to login whichever one was tapped.
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Registered here and unregistered in onDestroyView, so only a fragment that has a view
        // gets events; a new view registers again.
        EventBus.getDefault().register(this);
        refreshMineInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with hide and show, which calls this instead of
        // onViewCreated, so showing the tab again is when fresh balances are fetched.
        if (!hidden) {
            refreshMineInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the logged-out state, or asks the backend for the user's account.
     */
    private void refreshMineInfo() {
        if (!UserShared.isLogin()) {
            // Clearing appModel keeps the previous user's name and balances from staying on screen
            // after a logout.
            appModel = null;
            showUserInfo();
            return;
        }
        ApiRequestClient.requestService.getUserAppInfo(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                // Only code 200 updates the screen; other codes and errors keep what is shown.
                if (entity.getCode() == 200) {
                    appModel = EntityUtils.gson.fromJson(entity.getData(), UserAppModel.class);
                    showUserInfo();
                    // 车主入口：告诉地图页车电入口跳哪个页面
                    Bundle result = new Bundle();
                    result.putBoolean("isEnterCarStatusPage", appModel.isEnterCarStatusPage());
                    // getParentFragmentManager throws when the fragment is not attached, which can
                    // be the case when the answer arrives late; the result is then dropped.
                    if (isAdded()) {
                        // Goes to the activity's FragmentManager under the key
                        // "PubilcPileFragment", where a listener for that key receives the
                        // isEnterCarStatusPage flag.
                        getParentFragmentManager().setFragmentResult("PubilcPileFragment", result);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    private void showUserInfo() {
        // nameTv is null before onViewCreated and the activity is null once detached; a late
        // answer then updates appModel but draws nothing.
        if (nameTv == null || getLifecycleActivity() == null) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(getLifecycleActivity(), 30)));
        if (appModel == null) {
            // A logged-in user with no data yet sees an empty name; only a logged-out user sees
            // the login prompt.
            nameTv.setText(UserShared.isLogin() ? "" : "点击登录");
            personalBalanceTv.setText("--");
            enterpriseBalanceTv.setText("--");
            headImg.setImageResource(R.mipmap.mine_defualt_headimg);
            return;
        }
        nameTv.setText(appModel.getAppUserNick());
        personalBalanceTv.setText(formatMoney(appModel.getBalance()));
        enterpriseBalanceTv.setText(formatMoney(appModel.getEnterpriseBalance()));
        // Glide ties the load to this fragment; the default head image shows while loading and
        // when the URL fails, with 30 dp rounded corners applied.
        Glide.with(this).load(appModel.getAppUserImgUrl()).placeholder(R.mipmap.mine_defualt_headimg)
                .error(R.mipmap.mine_defualt_headimg).apply(options).into(headImg);
    }

    private static String formatMoney(Number money) {
        // A null amount shows as 0.00, 12.5 becomes "12.50" and 3.456 becomes "3.46"; Locale.CHINA
        // fixes the decimal point to "." whatever the device language.
        return String.format(Locale.CHINA, "%.2f", money == null ? 0d : money.doubleValue());
    }

    @Override
    public void onClick(View v) {
        // 未登录时所有入口都跳转登录
        if (!UserShared.isLogin()) {
            // MainActivity handles USER_GO_LOGIN by opening LoginActivity.
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.USER_GO_LOGIN, ""));
            return;
        }
        int id = v.getId();
        if (id == R.id.mine_setting) {
            Intent intent = new Intent(getLifecycleActivity(), MIneSettingActivity.class);
            // appModel is passed as loaded, so it is null if the account answer has not arrived
            // yet.
            intent.putExtra("appModel", appModel);
            startActivity(intent);
        } else if (id == R.id.mine_message) {
            startActivity(new Intent(getLifecycleActivity(), MessageListActivity.class));
        } else if (id == R.id.mine_appointment) {
            // 预约列表（公共桩）
            startActivity(new Intent(getLifecycleActivity(), PublicAppointmentListActivity.class));
        } else if (id == R.id.mine_custom) {
            showCustomMobile();
        } else if (id == R.id.mine_public_charge || id == R.id.mine_presonal_balance || id == R.id.mine_enterprice_balance) {
            // Both balance lines and the recharge entry open the same Flutter route.
            startActivity(BaseFlutterCachesUtil.getInstance().getFlutterActivity(getLifecycleActivity(), "recharge"));
        } else if (id == R.id.mine_public_order) {
            startActivity(BaseFlutterCachesUtil.getInstance().getFlutterActivity(getLifecycleActivity(), "order"));
        } else if (id == R.id.mine_my_car) {
            startActivity(BaseFlutterCachesUtil.getInstance().getFlutterActivity(getLifecycleActivity(), "userCarList"));
        } else if (id == R.id.mine_pay) {
            startActivity(BaseFlutterCachesUtil.getInstance().getFlutterActivity(getLifecycleActivity(), "paymentSetting"));
        }
    }

    /**
     * 客服电话: a bottom sheet with the number; a tap on it opens the dialer.
     */
    private void showCustomMobile() {
        BottomSheetDialog dialog = new BottomSheetDialog(getLifecycleActivity(), com.up72.common.R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_bottom_custom_mobile, null);
        dialog.setContentView(view);
        TextView mobileBtn = view.findViewById(R.id.mobile_btn);
        mobileBtn.setOnClickListener(v -> {
            dialog.dismiss();
            // The number is whatever the button text holds at tap time; ACTION_DIAL only fills in
            // the dialer and places no call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileBtn.getText().toString()));
            startActivity(intent);
        });
        view.findViewById(R.id.cancle_btn).setOnClickListener(v -> dialog.dismiss());
        // A tap on the shaded area closes the sheet too.
        view.findViewById(R.id.shade_custom).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        if (event.types == MessageEventBus.EventType.LOGIN_SUCCESS_CODE
                || event.types == MessageEventBus.EventType.SIGN_OUT
                || event.types == MessageEventBus.EventType.REFRESH_USER_ACCOUNT) {
            refreshMineInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(String event) {
        // Besides MessageEventBus, a plain String "logout" posted on EventBus also reloads; other
        // strings are ignored.
        if ("logout".equals(event)) {
            refreshMineInfo();
        }
    }
}
