/*
 * Shows a 20 kW charging pile on screen and lets the user control it. getDeviceInfo loads the pile
 * record when the fragment resumes or becomes visible. startQueryStatus then polls the live status
 * every 3 seconds through mQueryHander, and each response schedules the next poll. Starting or
 * ending a charge runs a 60-second TimeCount whose ticks drive the loading text, while
 * checkOrderStatus rechecks the order every 5 seconds; the wait ends on a matching order status,
 * on a matching pile status seen by updateUi, or when the timer runs out. Lamp switching, the
 * fault dialog and the call to the fault number all read the stored mPile20kwDeviceInfo, so they
 * need getDeviceInfo to have succeeded first.
 */
package com.up72.privatepile.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.up72.common.model.UserShared;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseFragment;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.manager.SDKRouteManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.Pile20kwDeviceInfo;
import com.up72.privatepile.model.Pile20kwDeviceStatus;
import com.up72.privatepile.model.Pile20kwOrderStatus;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.FR;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class Device20kwFrgment extends BaseFragment implements View.OnClickListener {

	/**
	 * Bind types read from the activity's deviceBindType extra in initView; DEVICE_20KW is also
	 * the type passed to getDeviceInfoV2.
	 */
	private static final int DEVICE_NONE = 0;
	private static final int DEVICE_7KW = 1;
	private static final int DEVICE_20KW = 2;
	private static final int DEVICE_7KW_20KW = 3;

 	/**
 	 * Lamp states sent to switchLampStatus and compared with the lamp status in the pile record.
 	 */
 	private static final int LIGHT_OFF = 0;
	private static final int LIGHT_ON = 1;
	/**
	 * Delay in milliseconds between status polls, so 3000 gives one poll every 3 seconds.
	 */
	private static final int QUERYTIMES = 3000;

	/**
	 * Last order status read by checkOrderStatus. After a start timeout TimeCount.onFinish counts 0
	 * as started and any other value as not started.
	 */
	private int orderStatusCode = 0;
	private int mDeviceNum;
	private Handler mHander = new Handler();

	private ImageView iv_why;
	private TextView title7kw;

	/**
	 * Carries both the repeating status poll and the 5-second order status retries, so
	 * removeCallbacksAndMessages(null) on it stops both.
	 */
	private Handler mQueryHander = new Handler();

	/**
	 * Last status code applied by updateUIbyStatus; onClick uses it to choose between ending and
	 * starting a charge, and to open the fault dialog only in ERROR.
	 */
	private int mDeviceStatus;
	private int deviceBindType;

	/**
	 * The running start or end countdown; it is null until the first charge request, and isTimeOut
	 * treats null as timed out.
	 */
	private TimeCount mTimeCount20kw;

	/**
	 * Pile status codes from getDeviceStatus as handled by updateUi and updateUIbyStatus; any
	 * other code takes the gray fallback branch.
	 */
	private static final int CHRAGEING = 3;//充电中
	private static final int ERROR = 255;

	private static final int FREE_NOT_PIN = 1;//枪空闲  未插枪  可以开机
	private static final int FREE_PING = 2;//枪空闲  已插枪  可以开机

    private static final int OFF_LINE = 0;

	private View lay_switch;
    private View view;
    private LinearLayout mLayLeft;

    private View ivRefreshPile;

    private LinearLayout lLContent;
    private LinearLayout layoutLightControl;
    private LinearLayout mReStartPile;
    private View reNoPile;
    private ImageView ivAdImage;
    /**
     * Set at the end of initView; until then setUserVisibleHint ignores visibility changes,
     * because the views would still be null.
     */
    private boolean isViewCreate;
    private boolean isVisibleToUser;
    private TextView tvName;
    private TextView tvAdd;

    /**
     * Countdown shown in the loading dialog while a start or end request settles; tipPre tells
     * which one it is by comparison with the device20kw_starting string.
     */
    public class TimeCount extends CountDownTimer {

		/**
		 * Whole seconds left at the last tick; it stays 0 until a tick has run.
		 */
		private long seconds;
		private String tipPre;
		/**
		 * Set by onFinish whether the countdown ran out or stopLoading forced it; isTimeOut and
		 * stopLoading read it.
		 */
		private boolean isFinish;

		/**
		 * @param millisInFuture    总时间
		 * @param countDownInterval 间隔时间
		 */
		public TimeCount(long millisInFuture, long countDownInterval, String tipPre) {
			super(millisInFuture, countDownInterval);
			this.tipPre = tipPre;
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// With millisUntilFinished at 59400 this gives 59, so the dialog shows the tip
			// followed by 59s.
			seconds = millisUntilFinished / 1000;
			showLoading(tipPre + seconds + "s");
		}

		@Override
		public void onFinish() {//计时完毕时触发
			isFinish = true;
			// The timeout handling runs only when seconds is 0; a finish forced by stopLoading
			// while seconds is still above 0 goes straight to cancelLoading.
			if (seconds == 0) {
				// Drops every pending message on this handler, both the status polls and the order
				// status retries, then posts the status poll again.
				mQueryHander.removeCallbacksAndMessages(null);
				mQueryHander.postDelayed(mQueryStatusRunable, QUERYTIMES);

				// Order status 2 after the wait shows the failure dialog for a start countdown and
				// nothing for an end countdown; in both cases the tip is cleared and the button is
				// enabled again.
				if (orderStatusCode == 2) {
					if (this.tipPre.equals(FR.str(getLifecycleActivity(), R.string.device20kw_starting))) {
						String hint = "充电未启动\n请拔枪后重试或检查车辆";
						showDialog(hint, true);
					}
					tipPre = "";
					tv_startPile.setEnabled(true);
				} else {
					if (this.tipPre.equals(FR.str(getLifecycleActivity(), R.string.device20kw_starting))) {
						if (orderStatusCode == 0) {
							showToast("充电开启成功");
						} else {
							showDialog("充电未启动\n请拔枪后重试或检查车辆", true);
						}
					} else {
						// An end countdown reports that charging ended for every code except 2,
						// whether the order confirmed the end or not.
						showToast("充电结束");
					}
					tipPre = "";
				}

			}
			// Runs on every finish, forced ones included, so the loading dialog closes together
			// with the countdown.
			cancelLoading();
		}

		public boolean isFinish() {
			return isFinish;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frg_device20kw, container, false);
		return v;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
        // Does nothing until initView has run; becoming visible reloads the pile, and being hidden
        // closes the dialog, the countdown and the status poll.
        if (isViewCreate) {
            if (isVisibleToUser && isViewCreate) {
                getDeviceInfo();
            } else {
                onUnVisible();
            }
        }
    }


	/**
	 * fragment不可见操作
	 */
	private void onUnVisible() {
		// Closes the loading dialog, forces any countdown to finish and removes the status poll
		// runnable; pending order status retries stay queued on mQueryHander.
		try {
            cancelLoading();
            stopLoading();
            if (mQueryStatusRunable != null) {
                mQueryHander.removeCallbacks(mQueryStatusRunable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onStop() {
		super.onStop();
		// Mirrors onResume, which loads the pile only while the user is logged in.
		if (!UserShared.isLogin()) {
			return;
		}
		onUnVisible();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserShared.isLogin()) {
			return;
		}
		// After returning from SettingActivity or ChargeRecordActivity, mNoNeedShowLoading is set,
		// so this reload runs without the loading dialog.
		getDeviceInfo();
	}

	private void initView(View view) {
        this.view = view;
		reNoPile = view.findViewById(R.id.reNoPile);
        tvName = view.findViewById(R.id.tvName);
        // tvAdd and ivAdImage live inside the no-pile panel, so they are looked up from reNoPile.
        tvAdd = reNoPile.findViewById(R.id.tvAdd);
        tvAdd.setOnClickListener(this);
        ivAdImage = reNoPile.findViewById(R.id.ivAdImage);
        ivAdImage.setOnClickListener(this);
        iv_why = (ImageView) view.findViewById(R.id.iv_why);
		title7kw = (TextView) view.findViewById(R.id.title7kw);
        tvPileSetting = view.findViewById(R.id.tvPileSetting);
        tvPileRecord = view.findViewById(R.id.tvPileRecord);
        tv_timeStartPile = (TextView) view.findViewById(R.id.tvTimeStartPile);
        tv_startPile = (TextView) view.findViewById(R.id.tvStartPile);
        mReStartPile = (LinearLayout) view.findViewById(R.id.reStartPile);


        tv_status = (TextView) view.findViewById(R.id.tv_status);
        iv_device_icon = (ImageView) view.findViewById(R.id.iv_device_icon);
        tv_voltage = (TextView) view.findViewById(R.id.tv_voltage);
        tv_electrical = (TextView) view.findViewById(R.id.tv_electrical);
        tv_power = (TextView) view.findViewById(R.id.tv_power);
        line = view.findViewById(R.id.line);
        tv_total_eletrical = (TextView) view.findViewById(R.id.tv_total_eletrical);
        mLayLeft = (LinearLayout) view.findViewById(R.id.lay_left);
        tv_total_time = (TextView) view.findViewById(R.id.tv_total_time);
        switchButton = (Switch) view.findViewById(R.id.switchButton);
        lay_switch = view.findViewById(R.id.lay_switch);
        ivRefreshPile = view.findViewById(R.id.ivRefreshPile);
        lLContent = (LinearLayout) view.findViewById(R.id.lLContent);
        layoutLightControl = (LinearLayout) view.findViewById(R.id.layout_light_control);


        lay_switch.setOnClickListener(this);
        iv_why.setOnClickListener(this);
        tvPileRecord.setOnClickListener(this);
        tvPileSetting.setOnClickListener(this);
        ivRefreshPile.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        tv_startPile.setOnClickListener(this);
        isViewCreate = true;
        //根据绑定类型决定是否显示充电区域
        deviceBindType = getLifecycleActivity().getIntent().getIntExtra("deviceBindType", 0);
        // Sets the first layout before any data arrives, and getDeviceInfo later overrides it
        // according to whether the pile has a connector id; a missing extra gives 0, which matches
        // no branch and leaves the visibilities as inflated.
        if (deviceBindType == DEVICE_20KW || deviceBindType == DEVICE_7KW_20KW) {
            reNoPile.setVisibility(View.GONE);
            mReStartPile.setVisibility(View.VISIBLE);
            lLContent.setVisibility(View.VISIBLE);
            layoutLightControl.setVisibility(View.GONE);
        } else if (deviceBindType == DEVICE_7KW) {
            reNoPile.setVisibility(View.VISIBLE);
            mReStartPile.setVisibility(View.GONE);
            lLContent.setVisibility(View.GONE);
            layoutLightControl.setVisibility(View.GONE);
        }
    }

    private View tvPileSetting;
    private View tvPileRecord;
    private void getDeviceInfo() {
        // One-shot flag: onClick sets it before opening settings or records, and it is consumed
        // and cleared here so that only the reload on return skips the dialog.
        if (mNoNeedShowLoading) {
            mNoNeedShowLoading = false;
        } else {
            showLoading("加载中...");
        }
        // The request runs on the io scheduler and delivers on the main thread, where the views
        // are updated.
        Task.createKwService(Pile20kwService.class).getDeviceInfoV2(DEVICE_20KW)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Pile20kwDeviceInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pile20kwDeviceInfo pile20kwDeviceInfo) {
                        cancelLoading();
                        // Stores the record before anything else reads mPile20kwDeviceInfo,
                        // including the polling runnable started below.
                        updateUIByDeviceInfo(pile20kwDeviceInfo);
                        PrefsUtil.write(getLifecycleActivity(), "pileTitle20kw", pile20kwDeviceInfo.name);


                        Bundle result = new Bundle();
                        result.putString("device_name", pile20kwDeviceInfo.name);
                        result.putInt("message_count", pile20kwDeviceInfo.messageCnt);
                        // Passes the pile name and message count to the parent fragment manager
                        // under update_title_bar_info so the title bar can show them.
                        getParentFragmentManager().setFragmentResult("update_title_bar_info", result);

                        // An empty connector id means no pile is attached, so the no-pile panel
                        // and the ad are shown and no status poll is started from here.
                        if (TextUtils.isEmpty(pile20kwDeviceInfo.getConnectorId())) {
                            cancelLoading();
                            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GET_COMMON_NEWS, null, null));
                            if (!TextUtils.isEmpty(pile20kwDeviceInfo.adImage)) {
                                Glide.with(Device20kwFrgment.this)
                                        .load(pile20kwDeviceInfo.adImage)
                                        .into(ivAdImage);
                            }
                            reNoPile.setVisibility(View.VISIBLE);
                            mReStartPile.setVisibility(View.GONE);
                            lLContent.setVisibility(View.GONE);
                            layoutLightControl.setVisibility(View.GONE);
                        } else {
                            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GET_COMMON_NEWS, null, pile20kwDeviceInfo));
                            updateUIByDeviceInfo(pile20kwDeviceInfo);
                            // Starts the poll chain with status 1 so the first response closes the
                            // loading dialog; later polls come from mQueryStatusRunable with 0.
                            startQueryStatus(pile20kwDeviceInfo.getConnectorId(), 1);
                            reNoPile.setVisibility(View.GONE);
                            mReStartPile.setVisibility(View.VISIBLE);
                            lLContent.setVisibility(View.VISIBLE);
                            layoutLightControl.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(pile20kwDeviceInfo.adImage)) {
                                Glide.with(Device20kwFrgment.this)
                                        .load(pile20kwDeviceInfo.adImage)
                                        .into(ivAdImage);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        if (!TextUtils.isEmpty("未查询到此桩")) {
                            showToast(e.getMessage());
                        }
                        // A failed load shows the no-pile panel, as for a pile without a connector
                        // id, while mPile20kwDeviceInfo keeps any earlier value.
                        reNoPile.setVisibility(View.VISIBLE);
                        mReStartPile.setVisibility(View.GONE);
                        lLContent.setVisibility(View.GONE);
                        layoutLightControl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each run issues one poll for the stored connector; startQueryStatus reposts this runnable
     * after every response or error, which keeps the 3-second loop going until its callbacks are
     * removed.
     */
    private Runnable mQueryStatusRunable = new Runnable() {
		@Override
		public void run() {
			startQueryStatus(mPile20kwDeviceInfo.connectorId, 0);
		}
	};

	/**
	 * Keeps the latest record for every action that needs the connector id, and sets the lamp
	 * switch from the reported lamp status.
	 */
	private void updateUIByDeviceInfo(Pile20kwDeviceInfo response) {
		mPile20kwDeviceInfo = response;
		switchButton.setChecked(mPile20kwDeviceInfo.getLampStatus() == LIGHT_ON);
	}

	/**
	 * 更新界面/查询当前桩状态
	 *
	 * @param connectorId
	 * @param status      0-轮询调用  1-查询结束后关闭加载框
	 */
	private void startQueryStatus(String connectorId, final int status) {
		// With no network the poll is not rescheduled, so the loop stops until another caller
		// starts it again.
		if (!NetUtils.IsHaveInternet()) {
			ToastUtils.show(FR.str(getLifecycleActivity(), R.string.not_network));
			return;
		}
		// status goes to the service and also decides here whether the response closes the loading
		// dialog (1) or not (0).
		Task.createKwService(Pile20kwService.class).getDeviceStatus(connectorId, status)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(Rxlife.life(this))
				.subscribe(new Observer<Pile20kwDeviceStatus>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Pile20kwDeviceStatus pile20kwDeviceStatus) {
						if (status == 1) {
							cancelLoading();
						}
						updateUi(pile20kwDeviceStatus);
						// Success and failure both schedule the next poll after QUERYTIMES, so a
						// single failed request does not end polling.
						mQueryHander.postDelayed(mQueryStatusRunable, QUERYTIMES);
					}

					@Override
					public void onError(Throwable e) {
						if (status == 1) {
							cancelLoading();
						}
						showToast(e.getMessage());
						mQueryHander.postDelayed(mQueryStatusRunable, QUERYTIMES);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	private void updateUi(Pile20kwDeviceStatus response) {
		// Ends the countdown early when the pile already shows the target state: charging while
		// the button still offers to start means a start took effect, and gun plugged but idle
		// while it offers to end means an end took effect.
		if (response.getStatus() == CHRAGEING) {
			if (tv_startPile.getText().toString().equals("开启充电")) {
				stopLoading();
			}
		} else {
			if (response.getStatus() == FREE_PING && tv_startPile.getText().toString().equals("结束充电")) {
				stopLoading();
			}
		}
		tv_status.setText(response.getStatusStr());
		// The color follows the status text rather than the code, so only the exact charging text
		// gets the charging color.
		if (!response.getStatusStr().equals("充电中"))
			tv_status.setTextColor(getResources().getColor(R.color.light_252626));
		else {
			tv_status.setTextColor(getResources().getColor(R.color.light_1E7BFE));
		}

		tv_total_time.setText(response.getChargeTime());
		tv_total_eletrical.setText(response.getTotalPower());
		tv_power.setText(response.getPower());
		tv_electrical.setText(response.getCurrentA());
		tv_voltage.setText(response.getVoltageA());

		// Called after the fields are set, so the readings update even while loading;
		// updateUIbyStatus itself leaves the icon and button alone then.
		updateUIbyStatus(response.getStatus());
	}


	private void updateUIbyStatus(int status) {
		// While isShowLoading() is true the button, icon and mDeviceStatus keep their values, so a
		// poll cannot re-enable the button during a start or end wait.
		if(isShowLoading()){
			return;
		}
		mDeviceStatus = status;
		iv_why.setVisibility(View.GONE);
		// The stored record takes precedence over the switch; the switch is only a fallback before
		// any record has loaded.
		boolean isLampOn = switchButton.isChecked();
		if (mPile20kwDeviceInfo != null) {
			isLampOn = mPile20kwDeviceInfo.getLampStatus() == LIGHT_ON;
		}
		// Each branch picks an icon by status and lamp state, with dark variants for the DARK
		// style: gray for offline, unplugged and unknown codes, blue for plugged in, white while
		// charging and red for ERROR. Every branch enables the button, which is how it comes back
		// after a failed start or end.
		if (mDeviceStatus == OFF_LINE) {
			if (isLampOn)
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_gray_dark : R.mipmap.device_light_gray);
			else
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_gray_off_dark : R.mipmap.device_light_gray_off);
			tv_status.setTextColor(getResources().getColor(R.color.light_252626));
			tv_startPile.setEnabled(true);
			tv_startPile.setText("开启充电");
		} else if (mDeviceStatus == FREE_NOT_PIN) {
			tv_status.setTextColor(getResources().getColor(R.color.light_252626));
			tv_startPile.setEnabled(true);
			tv_startPile.setText("开启充电");
			if (isLampOn)
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_gray_dark : R.mipmap.device_light_gray);
			else
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_gray_off_dark : R.mipmap.device_light_gray_off);
		} else if (mDeviceStatus == FREE_PING) {
			tv_status.setTextColor(getResources().getColor(R.color.light_252626));
			tv_startPile.setEnabled(true);
			tv_startPile.setText("开启充电");
			if (isLampOn)
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_blue_dark : R.mipmap.device_light_blue);
			else
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_blue_off_dark : R.mipmap.device_light_blue_off);
		} else if (mDeviceStatus == CHRAGEING) {
			if (isLampOn)
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_white_dark : R.mipmap.device_light_white);
			else
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_white_off_dark : R.mipmap.device_light_white_off);
			mHander.removeCallbacksAndMessages(null);
			tv_status.setTextColor(getResources().getColor(R.color.light_1E7BFE));
			tv_startPile.setEnabled(true);
			// The only state in which the button offers to end charging, though onClick decides
			// from mDeviceStatus rather than from this text.
			tv_startPile.setText("结束充电");
		} else if (mDeviceStatus == ERROR) {
			mHander.removeCallbacksAndMessages(null);
			if (isLampOn)
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_red_dark : R.mipmap.device_light_red);
			else
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_red_off_dark : R.mipmap.device_light_red_off);


			tv_status.setTextColor(getResources().getColor(R.color.light_DE361F));
			// The help icon appears only in ERROR, and onClick opens the fault dialog from it or
			// from the status text only in that state.
			iv_why.setVisibility(View.VISIBLE);
			tv_startPile.setEnabled(true);
			tv_startPile.setText("开启充电");

			if (isLampOn)
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_red_dark : R.mipmap.device_light_red);
		} else {
			if (isLampOn)
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_gray_dark : R.mipmap.device_light_gray);
			else
				iv_device_icon.setImageResource(SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK ? R.mipmap.device_light_gray_off_dark : R.mipmap.device_light_gray_off);

			tv_status.setTextColor(getResources().getColor(R.color.light_252626));
			tv_startPile.setEnabled(true);
			tv_startPile.setText("开启充电");
		}
	}

	/**
	 * lampOn is LIGHT_ON or LIGHT_OFF; on success the whole record is reloaded, so the switch
	 * follows the server's lamp status rather than the tap.
	 */
	private void switchLamp(String tip, final int lampOn) {
		if (!assetDevice()) {
			return;
		}
		showLoading(tip);
		Task.createKwService(Pile20kwService.class).switchLampStatus(mPile20kwDeviceInfo.connectorId, lampOn)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(Rxlife.life(this))
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object o) {
						getDeviceInfo();
						cancelLoading();
					}

					@Override
					public void onError(Throwable e) {
						showToast(e.getMessage());
						cancelLoading();
					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lay_switch) {//灯开关
            String loadingMsg;
            int lightOn;
            // The target is the opposite of the switch's current state; the switch itself is set
            // later from the reloaded record.
            if (!switchButton.isChecked()) {
                loadingMsg = "开启极狐灯中...";
                lightOn = LIGHT_ON;
            } else {
                loadingMsg = "关闭极狐灯中...";
                lightOn = LIGHT_OFF;
            }
            switchLamp(loadingMsg, lightOn);
        } else if (v.getId() == R.id.ivRefreshPile) {
            // Without a loaded record there is no connector id, so the whole record is fetched
            // instead. The refresh dialog is shown after the poll starts, and the response,
            // arriving later on the main thread with status 1, closes it.
            if (mPile20kwDeviceInfo != null) {
                startQueryStatus(mPile20kwDeviceInfo.connectorId, 1);
                showLoading("正在刷新...");
            } else {
                getDeviceInfo();
            }
        } else if (v.getId() == R.id.tvPileSetting) {
            if (!assetDevice()) {
                return;
            }
            // Makes the getDeviceInfo that onResume runs after returning skip its loading dialog.
            mNoNeedShowLoading = true;
            Intent intent = new Intent(getLifecycleActivity(), SettingActivity.class);
            intent.putExtra("deviceType", 2);
            intent.putExtra("connectorId", mPile20kwDeviceInfo.getConnectorId());
            getLifecycleActivity().startActivity(intent);
        } else if (v.getId() == R.id.tvPileRecord) {
            if (!assetDevice()) {
                return;
            }
            mNoNeedShowLoading = true;
            Intent intent = new Intent(getLifecycleActivity(), ChargeRecordActivity.class);
            intent.putExtra("connectorId", mPile20kwDeviceInfo.getConnectorId());
            getLifecycleActivity().startActivity(intent);
        } else if ((v.getId() == R.id.tv_status || v.getId() == R.id.iv_why)
                && mDeviceStatus == ERROR) {
            if (!assetDevice()) {
                return;
            }
            // Fault text followed by the fault phone number in a colored font tag; tapping the
            // text in the dialog calls that number.
            showErrorDialog(Html.fromHtml(mPile20kwDeviceInfo.getFaultText() + "<br><font color='#4798CB' >" + mPile20kwDeviceInfo.getFaultMobile() + "<font>"));
        } else if (v.getId() == R.id.tvStartPile) {
            if (!assetDevice()) {
                return;
            }
            // The choice follows the last polled status, not the button text.
            if (mDeviceStatus == CHRAGEING) {//充电中点击 则结束充电
                endCharge(mPile20kwDeviceInfo.connectorId);
			} else {
				startCharge(mPile20kwDeviceInfo.connectorId);
			}
        } else if (v.getId() == R.id.tvAdd) {
            SDKRouteManager.getInstance().toAdd20KwPersionPile(getLifecycleActivity());
        }
    }

	//检查设备信息是否存在
	public boolean assetDevice() {
		if (mPile20kwDeviceInfo == null) {
			showToast("设备信息为空");
			return false;
		} else {
			return true;
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Drops the saved child fragment state from the bundle so nested fragments are not
			// restored from it.
			String FRAGMENTS_TAG = "android:support:fragments";
			outState.remove(FRAGMENTS_TAG);//清理保存的fragment
		}
	}

    /**
     * Null until the first successful getDeviceInfo; assetDevice guards the user actions that read
     * it.
     */
    private Pile20kwDeviceInfo mPile20kwDeviceInfo;
    private boolean mNoNeedShowLoading;
    private void endCharge(String connectorId) {
        if (!NetUtils.IsHaveInternet()) {
            showToast(FR.str(getLifecycleActivity(), R.string.not_network));
            return;
        }
        // 60-second wait: it ends early when the order reports 1 or the pile shows plugged and
        // idle, and otherwise onFinish reports when the time runs out.
        startLoading(60, FR.str(getLifecycleActivity(), R.string.device20kw_ending));
        tv_startPile.setEnabled(false);
        Task.createKwService(Pile20kwService.class).stopCharge(connectorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String orderId) {
                        // Order type 2 with target status 1 marks an end request; startCharge uses
                        // type 1 with target 0.
                        checkOrderStatus(orderId, 1, "2");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // stopLoading forces the countdown to finish, normally with seconds above
                        // 0, so no result message appears and the button stays disabled until a
                        // poll reaches updateUIbyStatus.
                        showToast(e.getMessage());
                        cancelLoading();
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Compares the order status with resultCode and retries every 5 seconds while the countdown
     * runs, which allows roughly 12 checks in a 60-second wait.
     */
    private void checkOrderStatus(String orderId, int resultCode, String type) {
        Task.createKwService(Pile20kwService.class).getOrderStatus(orderId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Pile20kwOrderStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pile20kwOrderStatus pile20kwOrderStatus) {
                        // Kept for TimeCount.onFinish, which reads it after a timeout.
                        orderStatusCode = pile20kwOrderStatus.status;
                        // On a match, stopLoading forces the countdown to finish early, which
                        // skips the timeout messages in onFinish, and a poll with status 1
                        // refreshes the screen.
                        if (pile20kwOrderStatus.status == resultCode) {
                            stopLoading();
                            startQueryStatus(mPile20kwDeviceInfo.connectorId, 1);
                        } else {
                            if (!isTimeOut()) {
                                // Retries go on mQueryHander, so the removeCallbacksAndMessages in
                                // onFinish drops them when the countdown runs out.
                                mQueryHander.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkOrderStatus(orderId, resultCode, type);
                                    }
                                }, 5000);
                            } else {
                                // Reached once the countdown has finished, so this stopLoading has
                                // no effect; the message shown depends on which request was
                                // waiting.
                                stopLoading();
                                if (resultCode == 1) {//停止充电
                                    showToast("结束充电超时");
                                } else if (resultCode == 0) {//开启充电
                                    showDialog("充电未启动\n请拔枪后重试或检查车辆", true);
                                }
                                startQueryStatus(mPile20kwDeviceInfo.connectorId, 1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check ends the wait at once, with no retry.
                        stopLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startCharge(String connectorId) {
        if (!NetUtils.IsHaveInternet()) {
            showToast(FR.str(getLifecycleActivity(), R.string.not_network));
            return;
        }
        tv_startPile.setEnabled(false);
        startLoading(60, FR.str(getLifecycleActivity(), R.string.device20kw_starting));
        Task.createKwService(Pile20kwService.class).startCharge(connectorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String orderId) {
                        checkOrderStatus(orderId, 0, "1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        cancelLoading();
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showDialog(String title) {
        // Shows a plain message dialog in the light or dark error layout; an empty title shows
        // nothing, and the OK button is the only way to close it.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        View view = null;
        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.LIGHT) {
            view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_device_error_dialog, null);
        } else {
            view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_device_error_dialog_dark, null);
        }

        final Dialog jcjcDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        jcjcDialog.setContentView(view);
        jcjcDialog.setCancelable(false);
        jcjcDialog.setCanceledOnTouchOutside(false);
        TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
        TextView tvHint = (TextView) view.findViewById(R.id.tvHint);

        tvHint.setText(title);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jcjcDialog.dismiss();
            }
        });
        jcjcDialog.show();
    }

    private Dialog customerMsgDialog;
    private void showDialog(String title, boolean isErrorInfo) {
        // Keeps at most one message dialog on screen by dismissing any earlier one before building
        // the new one.
        if (customerMsgDialog != null) {
            customerMsgDialog.dismiss();
            customerMsgDialog = null;
        }
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_device_7kw_dialog, null);
        customerMsgDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        customerMsgDialog.setContentView(view);
        customerMsgDialog.setCancelable(false);
        customerMsgDialog.setCanceledOnTouchOutside(false);
        TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
        TextView tvHint = (TextView) view.findViewById(R.id.tvHint);
        if (isErrorInfo) {
            if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
                tvHint.setGravity(Gravity.CENTER);
            } else {
                tvHint.setGravity(Gravity.CENTER);
            }
        }

        // In the dark style, titles of up to 25 characters, tags included, join their lines with a
        // full-width comma, and the offline message loses its line breaks entirely before the text
        // is rendered as HTML.
        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
            if (title.length() <= 25) {
                title = title.replace("<br />", "，");
            }
            if (title.contains("充电桩离线，请断开充电桩供电重新上电或拨打售后")) {
                title = title.replace("<br />", "");
            }
        }
        tvHint.setTextSize(13);
        tvHint.setText(Html.fromHtml(title));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerMsgDialog.dismiss();
            }
        });
        customerMsgDialog.show();
    }

    private void showErrorDialog(Spanned spanned) {
        View view = null;
        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.LIGHT) {
            view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_device_error_dialog, null);
        } else {
            view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_device_error_dialog_dark, null);
        }
        final Dialog jcjcDialog = new Dialog(getLifecycleActivity(), R.style.dialog);
        jcjcDialog.setContentView(view);
        jcjcDialog.setCancelable(false);
        jcjcDialog.setCanceledOnTouchOutside(false);
        // In the dark style the dialog window is narrowed to the screen width minus 200 pixels.
        if (SDKUserManager.getInstance().getUserModel().userInterfaceStyle == UserInterfaceStyle.DARK) {
            WindowManager.LayoutParams attributes = jcjcDialog.getWindow().getAttributes();
            attributes.width = getResources().getDisplayMetrics().widthPixels - 200;
            jcjcDialog.getWindow().setAttributes(attributes);
        }
        TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
        TextView tvHint = (TextView) view.findViewById(R.id.tvHint);
        tvHint.setText(spanned);

        // Tapping the message, which ends with the fault number, starts phoneCall.
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接拨打电话
                phoneCall();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jcjcDialog.dismiss();
            }
        });
        jcjcDialog.show();
    }

    //拨打电话
    private void phoneCall() {
        if(!assetDevice()){
            return;
        }
        // Asks for CALL_PHONE first; if the permission is denied nothing happens, and an empty
        // fault number shows a toast instead of dialing.
        RxPermissions rxPermissions = new RxPermissions(getLifecycleActivity());
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            String mobile = mPile20kwDeviceInfo.getFaultMobile();
                            if ("".equals(mobile)) {
                                showToast("未提供电话");
                                return;
                            }
                            Uri data = Uri.parse("tel:" + mobile);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mQueryStatusRunable != null) {
                // Clears every pending poll and order status retry along with the loading dialog.
                mQueryHander.removeCallbacksAndMessages(null);
            }
            cancelLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private void startLoading(int time, String tip) {
		// time is in seconds and ticks are one second apart, so 60 gives a 60000 ms countdown;
		// each call replaces the stored timer.
		mTimeCount20kw = new TimeCount(1000 * time, 1000, tip);
		mTimeCount20kw.start();
	}

	private void stopLoading() {
		// Cancels a running countdown and calls onFinish directly so the finish path runs at once;
		// a finished or absent timer is left alone.
		if (mTimeCount20kw != null && !mTimeCount20kw.isFinish()) {
			mTimeCount20kw.cancel();
			mTimeCount20kw.onFinish();
		}
	}

	public boolean isTimeOut() {
		// True when there is no timer, so a checkOrderStatus without a countdown stops after its
		// first mismatch.
		if (mTimeCount20kw == null) {
			return true;
		}
		return mTimeCount20kw.isFinish();
	}

    private TextView tv_voltage;
    private TextView tv_electrical;
    private TextView tv_power;
    private TextView tv_total_eletrical;
    private TextView tv_total_time;
    private View line;
    private ImageView iv_device_icon;
    private TextView tv_status;
    private Switch switchButton;

    private TextView tv_timeStartPile;

    private TextView tv_startPile;

    public void hideTitle() {
        // Null-checked because the title view exists only after initView.
        if (title7kw != null) {
            title7kw.setVisibility(View.GONE);
        }
    }

    public void showTitle() {
        if (title7kw != null) {
            title7kw.setVisibility(View.VISIBLE);
        }
    }
}
