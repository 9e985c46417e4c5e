/*
 * Lets the user bind a 7kW or 20kW charging pile from two cards whose look depends on a device
 * bind type, either passed in the arguments or fetched through DeviceNaviManager. The type is kept
 * in deviceNaviType and drives both updateUI's drawing and onClick's routing to MultiPileActivity,
 * Add7kwDeviceActivity or Add20kwDeviceActivity. Fetch results come back through the
 * BindDeviceCallback methods, which store the type, redraw and save it to prefs. A successful pile
 * addition triggers an immediate refetch, while a login only sets isReload so that onHiddenChanged
 * refetches once the fragment is shown.
 */
package com.up72.privatepile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.up72.common.activity.BaseFragment;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.event.SdkEvent;
import com.up72.privatepile.manager.DeviceNaviManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.utils.StatusBarUtil;
import com.up72.privatepile.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyPileFragment extends BaseFragment implements View.OnClickListener, DeviceNaviManager.BindDeviceCallback {
    public static final String TAG = "PrivacyPileFragment";
    private LinearLayout bind7kw;
    private LinearLayout bind20kw;
    private TextView tv7kw;
    private TextView tv20kw;
    private ImageView img7kwSelect;
    private ImageView img20kwSelect;
    private Button btnBind;
    /**
     * Bind type as read by updateUI: -1 not yet known, 0 nothing bound (bind button shown), 1 7kW
     * card bound, 2 20kW card bound, 3 both bound.
     */
    private int deviceNaviType = -1;
    /**
     * Set by a login event or a failed fetch and cleared by a successful fetch; while set, the
     * next onHiddenChanged that shows the fragment fetches instead of only redrawing.
     */
    private boolean isReload;

    public PrivacyPileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before its user manager is given a user; if there is no stored
        // user info or no user in it, the model goes in with its fields unset.
        BQSDKApplication.initSdk(getLifecycleActivity().getApplication());
        UserModel model = new UserModel();
        if (UserShared.getUserInfo() != null) {
            UserInfoModel.UserModel bean = UserShared.getUserInfo().getUser();
            if (bean != null) {
                model.mobile = bean.getMobile();
                model.fullName = bean.getRealName();
                model.nickName = bean.getNickName();
            }
        }
        SDKUserManager.getInstance().initUserManager(getLifecycleActivity(), model);
        // Paired with the unregister call in onDestroy, so events are received for the fragment's
        // whole lifetime, even while hidden or stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Arguments, when present, supply the type only while it is still unknown. Bundle.getInt
        // returns 0 for an absent key.
        Bundle bundle = getArguments();
        if (bundle != null && deviceNaviType == -1) {
            deviceNaviType = bundle.getInt("deviceBindType");
        }
        // Fetch only when shown and flagged for reload; otherwise just redraw.
        if (!hidden && isReload) {
            showLoading("加载中...");
            DeviceNaviManager.getInstance().getDeviceBindInfo(getLifecycleActivity(), this);
        } else {
            updateUI();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_pile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the status bar height is not positive, the view keeps its layout height and only
        // gets the white background.
        ViewGroup statusBar = view.findViewById(R.id.status_bar);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getLifecycleActivity());
        if (statusBarHeight > 0) {
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
        statusBar.setBackgroundColor(Color.WHITE);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        bind7kw = view.findViewById(R.id.bind_7kw);
        bind20kw = view.findViewById(R.id.bind_20kw);
        tv7kw = view.findViewById(R.id.tv_7kw_desc);
        tv20kw = view.findViewById(R.id.tv_20kw_desc);
        img7kwSelect = view.findViewById(R.id.img_7kw_select);
        img20kwSelect = view.findViewById(R.id.img_20kw_select);
        btnBind = view.findViewById(R.id.btn_bind);
        bind7kw.setOnClickListener(this);
        bind20kw.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        tvTitle.setText(R.string.privacy_pile_title);
        // Arguments override any type already held; with arguments that lack the key, getInt
        // yields 0 and the fragment shows the unbound layout without fetching.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceNaviType = bundle.getInt("deviceBindType");
        }
        // A fetch happens here only when there were no arguments, since any argument read replaces
        // -1.
        if (deviceNaviType == -1) {
            showLoading("加载中...");
            DeviceNaviManager.getInstance().getDeviceBindInfo(getLifecycleActivity(), this);
        } else {
            updateUI();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // With types 1 or 3 the 7kW pile is already bound, so the card opens MultiPileActivity at
        // position 0; with type 2 it goes straight to adding a 7kW pile; otherwise it only marks
        // the card as selected for the bind button.
        if (id == R.id.bind_7kw) {
            if (deviceNaviType == 1 ||
                    deviceNaviType == 3) {
                intent = new Intent(getLifecycleActivity(), MultiPileActivity.class);
                intent.putExtra("deviceBindType", deviceNaviType);
                intent.putExtra("position", 0);
                startActivity(intent);
            } else if (deviceNaviType == 2) {
                intent = new Intent(getLifecycleActivity(), Add7kwDeviceActivity.class);
                intent.putExtra("isMainEnter", true);
                startActivity(intent);
            } else {
                // Selection is recorded only in the views: the chosen card gets a background and
                // the other's is cleared, which the bind button later checks.
                bind20kw.setBackground(null);
                tv20kw.setTextColor(getResources().getColor(R.color.light_9B9DA0));
                img20kwSelect.setVisibility(View.GONE);
                bind7kw.setBackgroundResource(R.drawable.bg_select_device_card);
                tv7kw.setTextColor(getResources().getColor(R.color.light_252626));
                img7kwSelect.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.bind_20kw) {
            // Mirrors the 7kW branch: types 2 or 3 open MultiPileActivity at position 1, type 1
            // goes straight to adding a 20kW pile, and any other type only selects the card.
            if (deviceNaviType == 2 ||
                    deviceNaviType == 3) {
                intent = new Intent(getLifecycleActivity(), MultiPileActivity.class);
                intent.putExtra("deviceBindType", deviceNaviType);
                intent.putExtra("position", 1);
                startActivity(intent);
            } else if (deviceNaviType == 1) {
                intent = new Intent(getLifecycleActivity(), Add20kwDeviceActivity.class);
                intent.putExtra("isMainEnter", true);
                startActivity(intent);
            } else {
                bind7kw.setBackground(null);
                tv7kw.setTextColor(getResources().getColor(R.color.light_9B9DA0));
                img7kwSelect.setVisibility(View.GONE);
                bind20kw.setBackgroundResource(R.drawable.bg_select_device_card);
                tv20kw.setTextColor(getResources().getColor(R.color.light_252626));
                img20kwSelect.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_bind) {
            // The selected card is found from whichever one has a non-null background; updateUI
            // clears both, so after a redraw nothing counts as selected and the toast is shown.
            if (bind7kw.getBackground() != null) {
                intent = new Intent(getLifecycleActivity(), Add7kwDeviceActivity.class);
                intent.putExtra("isMainEnter", true);
                startActivity(intent);
            } else if (bind20kw.getBackground() != null) {
                intent = new Intent(getLifecycleActivity(), Add20kwDeviceActivity.class);
                intent.putExtra("isMainEnter", true);
                startActivity(intent);
            } else {
                ToastUtils.show("请选择需要绑定的设备类型");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SdkEvent event) {
        if (event.getCode() == SdkEvent.PRIVACY_PILE_ADD_SUCCESS) {
            // Refetches at once, without a loading indicator, so a newly added pile changes the
            // cards.
            DeviceNaviManager.getInstance().getDeviceBindInfo(getLifecycleActivity(), this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        if (event.types == MessageEventBus.EventType.LOGIN_SUCCESS_CODE) {
            // Hands the signed-in user to the SDK and flags the reload; the fetch waits until the
            // fragment is shown again.
            UserModel model = new UserModel();
            // Unlike onCreate, only the mobile number is passed to the user manager here.
            model.mobile = UserShared.getUserInfo().getUser().getMobile();
            SDKUserManager.getInstance().initUserManager(getLifecycleActivity(), model);
            isReload = true;
        }
    }

    /**
     * Every call first resets both cards to their unbound text, grey colour and no background, so
     * drawing depends only on the current type and not on earlier selections. Types outside 0 to 3
     * leave that reset state with the bind button hidden.
     */
    private void updateUI() {
        bind7kw.setBackground(null);
        tv7kw.setText("绑定7kW充电桩");
        tv7kw.setTextColor(getResources().getColor(R.color.light_9B9DA0));
        bind20kw.setBackground(null);
        tv20kw.setText("绑定20kW充电桩");
        tv20kw.setTextColor(getResources().getColor(R.color.light_9B9DA0));
        img7kwSelect.setVisibility(View.GONE);
        img20kwSelect.setVisibility(View.GONE);
        // The bind button shows only for type 0; for -1 or any bound type it is hidden.
        if (deviceNaviType == 0) {
            btnBind.setVisibility(View.VISIBLE);
        } else {
            btnBind.setVisibility(View.GONE);
        }
        if (deviceNaviType == 1) {
            tv7kw.setText("已绑定7kW充电桩");
            tv7kw.setTextColor(getResources().getColor(R.color.light_252626));
            tv20kw.setTextColor(getResources().getColor(R.color.light_252626));
            // The 7kW card takes the bound background, and the 20kW text turns dark as well, so
            // its tap leads to adding that pile.
            bind7kw.setBackgroundResource(R.drawable.bg_bound_card);
        }
        if (deviceNaviType == 2) {
            tv20kw.setText("已绑定20kW充电桩");
            tv7kw.setTextColor(getResources().getColor(R.color.light_252626));
            tv20kw.setTextColor(getResources().getColor(R.color.light_252626));
            bind20kw.setBackgroundResource(R.drawable.bg_bound_card);
        }
        if (deviceNaviType == 3) {
            tv7kw.setText("已绑定7kW充电桩");
            tv20kw.setText("已绑定20kW充电桩");
            tv7kw.setTextColor(getResources().getColor(R.color.light_252626));
            tv20kw.setTextColor(getResources().getColor(R.color.light_252626));
            bind7kw.setBackgroundResource(R.drawable.bg_bound_card);
            // With both piles bound, both cards take the bound background and either tap opens
            // MultiPileActivity.
            bind20kw.setBackgroundResource(R.drawable.bg_bound_card);
        }
    }

    // 获取数据成功
    @Override
    public void deviceTypeSuccess(int deviceNaviType) {
        cancelLoading();
        // The fetched value replaces any type from arguments, so the following onHiddenChanged
        // calls no longer reread them.
        this.deviceNaviType = deviceNaviType;
        if (isReload)
            isReload = false;
        updateUI();
        // Saves the latest type under the "user_bind_device_status" key each time a fetch
        // succeeds.
        PrefsUtil.write(getLifecycleActivity(), "user_bind_device_status", this.deviceNaviType);
    }

    // 获取数据失败
    @Override
    public void deviceTypeError(int state) {
        cancelLoading();
        // The type stays as it was; it is fetched again when the fragment is next shown.
        isReload = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any loading indicator still showing from a fetch once the fragment stops.
        cancelLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
