/*
 * Hosts a two-page ViewPager, with a 7kW device fragment at index 0 and a 20kW one at index 1,
 * under one shared title bar that has back, switch and message buttons. initView reads the intent
 * extras, passes the signed-in user's mobile to SDKUserManager, builds both fragments and listens
 * for "update_title_bar_info" fragment results that set the title and the message icon. initData
 * then adds the page listener and moves to the requested page. The title is also reloaded from the
 * "pileTitle7kw" and "pileTitle20kw" preferences when a page is selected and when a DataEvent name
 * update arrives.
 */
package com.up72.privatepile.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.publicpile.route.event.DataEvent;
import com.up72.privatepile.manager.SDKRouteManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 7kw和20kw私桩统一页面
 */
public class MultiPileActivity extends BaseActivity implements View.OnClickListener {

  private ImageView mIvBack;
  private ImageView mIvSwitch;
  public ImageView mIvMsg;
  private ViewPager viewPager;
  private MultiPipeAdapter multiPipeAdapter;
  public TextView tvName;
  /**
   * Written on each page selection. Because it is static, it can be read without an instance and
   * keeps its last value after this activity is gone.
   */
  public static int mCurrentItem;
  private String deviceName;
  /**
   * Set at most once, from the first GET_COMMON_NEWS event that carries data. Until it is set, the
   * message button does nothing.
   */
  private Pile20kwDeviceInfo mPileDeviceInfo;
  /**
   * Both come from the intent and default to 0. A deviceBindType of 3 hides the switch button, and
   * the values 1 and 2 steer where that button routes.
   */
  private int deviceBindType, position;
  private Device7KWFragmentV2 device7KWFragmentV2;
  private Device20kwFrgment device20kwFrgment;
  /**
   * When true, leaving through the back icon or the system back press also posts an INTENT_MAIN
   * event.
   */
  private boolean isBind;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BQSDKApplication.initSdk(getApplication());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ac_multi_pile;
  }

  @TargetApi(VERSION_CODES.LOLLIPOP) @Override protected void initView() {
    getWindow().setNavigationBarColor(Color.WHITE);
    // Only the mobile number is carried over into a fresh SDK UserModel before the user manager is
    // initialised.
    UserInfoModel.UserModel userInfo = UserShared.getUserInfo().getUser();
    UserModel userModel = new UserModel();
    userModel.mobile = userInfo.getMobile();
    SDKUserManager.getInstance().initUserManager(this, userModel);
    // Missing extras fall back to bind type 0, page 0 and not bound.
    deviceBindType = getIntent().getIntExtra("deviceBindType", 0);
    position = getIntent().getIntExtra("position", 0);
    isBind = getIntent().getBooleanExtra("isBind",false);
    tvName = findViewById(R.id.tvName);
    mIvBack = findViewById(R.id.iv_back);
    mIvSwitch = findViewById(R.id.iv_switch);
    mIvMsg = findViewById(R.id.iv_msg);
    mIvBack.setOnClickListener(this);
    mIvSwitch.setOnClickListener(this);
    mIvMsg.setOnClickListener(this);
    viewPager = findViewById(R.id.viewPager);
    // Each page fragment is created once and kept here; the adapter points these fields at the
    // instances it shows, so the page listener can call showTitle and hideTitle on them directly.
    device7KWFragmentV2 = new Device7KWFragmentV2();
    device20kwFrgment = new Device20kwFrgment();
    multiPipeAdapter = new MultiPipeAdapter(getSupportFragmentManager());
    viewPager.setAdapter(multiPipeAdapter);
    // The listener is tied to this activity's lifecycle. A missing or empty device_name leaves the
    // title unchanged, and a missing message_count reads as 0, which selects the no-message icon.
    getSupportFragmentManager().setFragmentResultListener("update_title_bar_info", this,
        new FragmentResultListener() {
          @Override public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
            String device_name = result.getString("device_name");
            int message_count = result.getInt("message_count");
            if(!TextUtils.isEmpty(device_name)){
              tvName.setText(device_name);
            }

            if (message_count > 0) {
              mIvMsg.setImageResource(R.mipmap.ic_msg);
            } else {
              mIvMsg.setImageResource(R.mipmap.ic_no_msg);
            }
          }
        });
  }

  @Override
  protected void initData() {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the pager is resting on a page, so both fragments' titles show only
        // when it has settled and hide during any partial scroll. Both fragments are called
        // whichever page is visible.
        if (positionOffset == 0) {
          device7KWFragmentV2.showTitle();
          device20kwFrgment.showTitle();
        } else {
          device7KWFragmentV2.hideTitle();
          device20kwFrgment.hideTitle();
        }
      }

      // The title is reloaded from the preference for the selected page. An empty stored name is
      // replaced by the default on the setText below, while an absent key already yields the
      // default from PrefsUtil.read.
      @Override public void onPageSelected(int position) {
        device7KWFragmentV2.showTitle();
        device20kwFrgment.showTitle();
        mCurrentItem = position;
        if (mCurrentItem == 0) {
          deviceName =
              PrefsUtil.read(MultiPileActivity.this, "pileTitle7kw","私桩");
        } else {
          deviceName =
              PrefsUtil.read(MultiPileActivity.this, "pileTitle20kw","私桩");
        }

        tvName.setText(TextUtils.isEmpty(deviceName) ?  "私桩":deviceName);

      }

      // Any state change, including the start of a drag, re-shows the titles. The next
      // onPageScrolled with a nonzero offset hides them again.
      @Override public void onPageScrollStateChanged(int state) {
        device7KWFragmentV2.showTitle();
        device20kwFrgment.showTitle();
      }
    });
    // Bind type 3 hides the switch button; every other value, including the default 0, shows it.
    if (deviceBindType == 3) {
      mIvSwitch.setVisibility(View.GONE);
    } else {
      mIvSwitch.setVisibility(View.VISIBLE);
    }
    // The listener is registered first so that a move to page 1 reaches onPageSelected and loads
    // the 20kW title. Page 0 is already current, so its title comes from the fragment result or
    // the DataEvent paths instead.
    viewPager.setCurrentItem(position);
  }


  /**
   * The event data must be a Pile20kwDeviceInfo because of the cast. Only the first non-null one
   * is kept, and its name is written to preferences as both the key and the value.
   */
  @Override
  public void onEventMainThread(ClickEvent event) {
    super.onEventMainThread(event);
    switch (event.type) {
      case GET_COMMON_NEWS:
        if (mPileDeviceInfo == null) {
          mPileDeviceInfo = (Pile20kwDeviceInfo) event.data;
          if (mPileDeviceInfo != null)
            PrefsUtil.write(this, mPileDeviceInfo.getName(), mPileDeviceInfo.getName());
        }
        break;
    }
  }

  /**
   * The INTENT_MAIN event is posted after super.onBackPressed has run.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    if(isBind){
      EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.INTENT_MAIN,null));
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      if(isBind){
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.INTENT_MAIN,null));
      }
      finish();
    } else if (id == R.id.iv_switch) {
      // Tracing the routes: bind type 2 opens the add-7kW screen on either page, and bind type 1
      // opens add-20kW on either page. Any other type follows the page, giving 7kW on page 0 and
      // 20kW on page 1.
      if(viewPager.getCurrentItem() == 1){
        if(deviceBindType == 2){
          //7kw
          SDKRouteManager.getInstance().toAdd7KwPersionPile(this,1);
        }else{
          SDKRouteManager.getInstance().toAdd20KwPersionPile(this);
        }
      }else{
        if(deviceBindType == 1){
          SDKRouteManager.getInstance().toAdd20KwPersionPile(this);
        }else{
          SDKRouteManager.getInstance().toAdd7KwPersionPile(this,1);
        }
      }
    } else if (id == R.id.iv_msg) {
      // Both a network connection and received device info are needed. Without the device info the
      // tap returns silently.
      if (NetUtils.IsHaveInternet()) {

        if (mPileDeviceInfo == null) return;
        Intent intent = new Intent(this,MessageActivity.class);
        startActivity(intent);
      } else {
        ToastUtils.show("无法连接网络");
      }
    }
  }

  /**
   * The current page is not checked, so renaming the 7kW pile changes the title even while the
   * 20kW page is shown. For any other event type, deviceName keeps its previous value, and the
   * title is reset to it if that value is non-null.
   */
  @Override
  public void onEventMainThread(DataEvent event) {
    super.onEventMainThread(event);
    if (event.type == DataEvent.Type.UPDATE_7KW_DEVICE_NAME) {
      deviceName = PrefsUtil.read(this, "pileTitle7kw","私桩");
    }

    if (event.type == DataEvent.Type.UPDATE_20KW_DEVICE_NAME) {
      deviceName = PrefsUtil.read(this, "pileTitle20kw","私桩");
    }
    if (deviceName != null) {
      tvName.setText(deviceName);
    }
  }

  /**
   * getItem returns the two instances held by the activity rather than creating new fragments.
   */
  private class MultiPipeAdapter extends FragmentStatePagerAdapter {

    public MultiPipeAdapter(@NonNull FragmentManager fm) {
      // With this behaviour, only the current page's fragment is resumed; the other page is held
      // at most at STARTED.
      super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull @Override public Fragment getItem(int position) {
      if (position == 0) {
        return device7KWFragmentV2;
      } else {
        return device20kwFrgment;
      }
    }

    /**
     * After the activity is recreated, super may hand back a fragment that the FragmentManager
     * restored instead of the one getItem returned. Re-pointing the fields here keeps showTitle
     * and hideTitle acting on the fragments actually on screen.
     */
    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      if (position == 0) {
        device7KWFragmentV2 = (Device7KWFragmentV2) fragment;
      } else {
        device20kwFrgment = (Device20kwFrgment) fragment;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      // Positions 0 and 1 are used. getItem maps any position other than 0 to the 20kW fragment.
      return 2;
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
      // Pages have no titles, so an empty string is returned for every position.
      return "";
    }
  }
}
