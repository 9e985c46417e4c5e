/*
 * Title-bar host for two charging-pile pages in a ViewPager: the 7kW fragment at index 0 and the
 * 20kW fragment at index 1. The title text changes from three sources: child-fragment results,
 * page selection reading names saved in preferences, and EventBus DataEvents. The fragment
 * initialises the SDK in onCreate, sets up the SDK user from the logged-in user's mobile number
 * before building views, and registers for EventBus events from onViewCreated until onDestroy. The
 * deviceBindType argument picks the first page, hides the switch button for value 3, and steers
 * where the switch button leads.
 */
package com.up72.privatepile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.up72.common.activity.BaseFragment;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.publicpile.route.event.DataEvent;
import com.up72.privatepile.manager.SDKRouteManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.StatusBarUtil;
import com.up72.privatepile.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyPileControlFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Static, so its value is shared by every instance; it is updated in onPageSelected.
     */
    public static int mCurrentItem = 0;
    private ViewPager viewPager;
    private ImageView mIvBack, mIvSwitch;
    public ImageView mIvMsg;
    public TextView tvName;

    /**
     * Filled once from the first GET_COMMON_NEWS event that carries data; the message button does
     * nothing while it is null.
     */
    private Pile20kwDeviceInfo mPileDeviceInfo;
    private MultiPipeAdapter multiPipeAdapter;
    private Device7KWFragmentV2 device7KWFragmentV2;
    private Device20kwFrgment device20kwFrgment;
    private int deviceBindType;
    /**
     * Last title read from preferences; it stays null until a page is selected or a matching
     * name-update event arrives.
     */
    private String deviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the SDK with the application before any view or child fragment is built.
        BQSDKApplication.initSdk(getLifecycleActivity().getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_pile_control, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        final ViewGroup statusBar = view.findViewById(R.id.status_bar);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getLifecycleActivity());
        // Sets the spacer to the real status bar height only when one is reported; otherwise the
        // layout's own height is kept.
        if (statusBarHeight > 0) {
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
        statusBar.setBackgroundColor(Color.WHITE);

        if (getArguments() != null) {
            deviceBindType = getArguments().getInt("deviceBindType", 0);
        }
        // Child fragments posting under "update_title_bar_info" update the bar: an empty name
        // leaves the title unchanged, and a message count above 0 shows ic_msg. For example, a
        // count of 3 shows ic_msg, while 0 or a missing count (getInt defaults to 0) shows
        // ic_no_msg.
        getChildFragmentManager().setFragmentResultListener("update_title_bar_info", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                String deviceName = result.getString("device_name");
                int shareCount = result.getInt("message_count");
                if (!TextUtils.isEmpty(deviceName)) {
                    tvName.setText(deviceName);
                }
                if (shareCount > 0) {
                    mIvMsg.setImageResource(R.mipmap.ic_msg);
                } else {
                    mIvMsg.setImageResource(R.mipmap.ic_no_msg);
                }
            }
        });

        // Both pages are created once and kept, so the adapter and the page listener work on the
        // same instances.
        device7KWFragmentV2 = new Device7KWFragmentV2();
        device20kwFrgment = new Device20kwFrgment();

        // Copies only the mobile number of the stored user into the SDK user model.
        UserInfoModel.UserModel user = UserShared.getUserInfo().getUser();
        UserModel userModel = new UserModel();
        userModel.mobile = user.getMobile();
        SDKUserManager.getInstance().initUserManager(getLifecycleActivity(), userModel);
        initView(view);
        initData();
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceBindType = bundle.getInt("deviceBindType", 0);
        }
        tvName = (TextView) view.findViewById(R.id.tvName);
        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mIvSwitch = (ImageView) view.findViewById(R.id.iv_switch);
        mIvMsg = (ImageView) view.findViewById(R.id.iv_msg);

        mIvBack.setOnClickListener(this);
        mIvSwitch.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        multiPipeAdapter = new MultiPipeAdapter(getChildFragmentManager());
        viewPager.setAdapter(multiPipeAdapter);
    }

    private void initData() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager is at rest, so titles are shown; during a drag
                // both children hide their titles.
                if (positionOffset == 0) {
                    device7KWFragmentV2.showTitle();
                    device20kwFrgment.showTitle();
                } else {
                    device7KWFragmentV2.hideTitle();
                    device20kwFrgment.hideTitle();
                }
            }

            @Override
            public void onPageSelected(int position) {
                device7KWFragmentV2.showTitle();
                device20kwFrgment.showTitle();
                mCurrentItem = position;
                // Index 0 reads "pileTitle7kw" and index 1 reads "pileTitle20kw". A missing key
                // gives "私桩", and an empty stored name also falls back to "私桩".
                if (mCurrentItem == 0) {
                    deviceName = PrefsUtil.read(getLifecycleActivity(), "pileTitle7kw", "私桩");
                } else {
                    deviceName = PrefsUtil.read(getLifecycleActivity(), "pileTitle20kw", "私桩");
                }
                tvName.setText(!TextUtils.isEmpty(deviceName) ? deviceName : "私桩");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                device7KWFragmentV2.showTitle();
                device20kwFrgment.showTitle();
            }
        });
        if (deviceBindType == 3) {
            mIvSwitch.setVisibility(View.GONE);
        } else {
            mIvSwitch.setVisibility(View.VISIBLE);
        }
        // A bind type of 2 opens on the 20kW page; every other value opens on the 7kW page.
        viewPager.setCurrentItem(deviceBindType == 2 ? 1 : 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment hidden through a transaction does not pass the hidden state to its children,
        // so it is forwarded to both pages here.
        device7KWFragmentV2.onHiddenChanged(hidden);
        device20kwFrgment.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickEvent msg) { // 桩控制点击事件
        switch (msg.type) {
            case GET_COMMON_NEWS:
                // Only the first event is kept; later ones are ignored once mPileDeviceInfo is
                // set. The device name is written to preferences as both key and value.
                if (mPileDeviceInfo == null) {
                    mPileDeviceInfo = (Pile20kwDeviceInfo) msg.data;
                    if (mPileDeviceInfo != null) {
                        PrefsUtil.write(getLifecycleActivity(),
                                mPileDeviceInfo.getName(),
                                mPileDeviceInfo.getName());
                    }
                }
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEvent msg) {
        // A rename is applied only while its page is showing, so a 20kW rename while page 0 is
        // visible does not change the title.
        if (msg.type == DataEvent.Type.UPDATE_7KW_DEVICE_NAME && viewPager.getCurrentItem() == 0) {
            deviceName = PrefsUtil.read(getLifecycleActivity(), "pileTitle7kw", "私桩");
        }
        if (msg.type == DataEvent.Type.UPDATE_20KW_DEVICE_NAME && viewPager.getCurrentItem() == 1) {
            deviceName = PrefsUtil.read(getLifecycleActivity(), "pileTitle20kw", "私桩");
        }
        // A rename of the pile not shown, or any other event type, re-applies the last deviceName
        // once one has been read.
        if (deviceName != null) {
            tvName.setText(deviceName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_switch) { // 切换充电桩设备
            // Routing: page 1 with bind type 2 goes to adding a 7kW pile, and page 1 otherwise
            // goes to 20kW. Page 0 with bind type 1 goes to 20kW, and page 0 otherwise goes to
            // 7kW.
            if (viewPager.getCurrentItem() == 1) {
                if (deviceBindType == 2) {
                    SDKRouteManager.getInstance().toAdd7KwPersionPile(getLifecycleActivity(), 1);
                } else {
                    SDKRouteManager.getInstance().toAdd20KwPersionPile(getLifecycleActivity());
                }
            } else {
                if (deviceBindType == 1) {
                    SDKRouteManager.getInstance().toAdd20KwPersionPile(getLifecycleActivity());
                } else {
                    SDKRouteManager.getInstance().toAdd7KwPersionPile(getLifecycleActivity(), 1);
                }
            }
        } else if (id == R.id.iv_msg) { // 用户消息
            // The message screen needs both a network connection and the device info from
            // GET_COMMON_NEWS; with no device info the tap is ignored silently.
            if (!NetUtils.IsHaveInternet()) {
                ToastUtils.show("无法连接网络");
                return;
            }
            if (mPileDeviceInfo == null) {
                return;
            }
            Intent intentMsg = new Intent(getLifecycleActivity(), MessageActivity.class);
            startActivity(intentMsg);
        } else if (id == R.id.iv_back) {
            // Back is sent as an INTENT_MAIN event for the host to handle instead of closing
            // anything here.
            EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.INTENT_MAIN, null));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class MultiPipeAdapter extends FragmentStatePagerAdapter {

        public MultiPipeAdapter(FragmentManager fm) {
            // With this behaviour, only the visible page reaches the resumed state; the other page
            // is held at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the kept instances; any position other than 0 gives the 20kW page.
            Fragment fragment = null;
            if (position == 0) {
                fragment = device7KWFragmentV2;
            } else {
                fragment = device20kwFrgment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no page state, so child fragment states are not restored from
            // the adapter and the kept instances are used instead.
            return null;
        }
    }
}
