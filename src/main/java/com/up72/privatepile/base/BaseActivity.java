/*
 * Base activity that subclasses extend by supplying getLayoutId, initView and initData. onCreate
 * restores a saved user model into SDKUserManager, inflates the shared shell layout and adds the
 * subclass layout into layoutContent. It then hides the title bar, registers with EventBus and
 * calls initView and initData, in that order. The initTitle overloads all funnel into the
 * four-argument form, which routes clicks to onClickTitleLeft and onClickTitleRight. One lazily
 * built loading dialog is shared by showLoading, cancelLoading, setCanClick and onDestroy, and
 * getResources pins the font scale to 1.
 */
package com.up72.privatepile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.view.CommonDialog;
import com.up72.common.util.view.CommonTip;
import com.up72.privatepile.R;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.publicpile.route.event.DataEvent;
import com.up72.privatepile.event.JumpEvent;
import com.up72.privatepile.event.LoginEvent;
import com.up72.publicpile.route.event.MapEvent;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.UserModel;
import com.up72.privatepile.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * titleBar的布局
     */
    private RelativeLayout titleBar;

    /***
     * 内容
     */
    public LinearLayout layoutContent;

    /**
     * 请求网络request的Tag
     */
    private String mTag = null;
    /**
     * Built together on the first showTipDialog call and reused afterwards, so tipTv always
     * belongs to the current tipDialog.
     */
    private CommonTip tipDialog;
    private TextView tipTv;
    protected Bundle savedInstanceState;

    /**
     * 右侧标题(用于显示设置)
     */
    protected TextView tvRight;

    /**
     * Loading dialog and its message view, both null until the first showLoading call; if either
     * is null the pair is rebuilt together.
     */
    private Dialog mDialog;
    private TextView tvContent;
    /**
     * Set to this in onCreate; showLoading checks isDestroyed on it so it never shows the dialog
     * on a destroyed activity.
     */
    private Activity mBaseActivity;

    /**
     * 所有获取权限都返回的行为
     */
    private RxPermissions rxPermissions;
    /**
     * Per request code, records whether checkPermission has already run its rationale check once;
     * created together with rxPermissions on the first checkPermission call.
     */
    private SparseArray<Boolean> perStatus;

    /**
     * 拨打电话
     */
    protected static final int PERMISSION_CALL_PHONE_CODE = 10;

    /**
     * The user model is restored before initView and initData so subclasses can read it there. The
     * content container must be looked up before the subclass layout is added into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // An empty string, the default when nothing is stored under "Key_UserModel", skips parsing
        // and leaves SDKUserManager untouched.
        String result = PrefsUtil.read(this, "Key_UserModel", "");
        if (!TextUtils.isEmpty(result)) {
            Gson json = new Gson();
            UserModel userModel = json.fromJson(result, UserModel.class);
            SDKUserManager.getInstance().setUserModel(userModel);
        }
        setContentView(R.layout.activity_base);
        // 获取自定义渲染控件的Layout
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);

        /***
         * 自定义导航栏
         */
        if (ScreenUtil.isShowNav(this)) {
            // Runs only when ScreenUtil.isShowNav reports a navigation bar. The bar takes the
            // window background colour, and on API 26 and above the light status and navigation
            // flags make the system icons dark.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.windowBackground));
            if (Build.VERSION.SDK_INT >= 26) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }

        // 渲染用户界面
        layoutContent.addView(getLayoutInflater().inflate(getLayoutId(), null, false));

        // 获取titleBar布局
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        // The title bar stays hidden until a subclass calls one of the initTitle overloads.
        titleBar.setVisibility(View.GONE);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // Registration works for every subclass because this class already declares @Subscribe
        // methods; EventBus rejects subscribers that have none.
        mBaseActivity = this;
        initView();
        initData();
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        // Hides whatever view is the first child of layoutContent; does nothing if the container
        // is empty.
        if (layoutContent.getChildCount() > 0) {
            layoutContent.getChildAt(0).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题(仅有标题)
     *
     * @param title
     */
    protected void initTitle(String title) {
        // The shorter overloads pass 0 for a missing icon and null for missing text, and the
        // four-argument form hides any element that receives these values.
        initTitle(0, title, null, 0);
    }

    /**
     * 初始化标题(左按钮，标题)
     *
     * @param leftResId
     * @param title
     */
    protected void initTitle(int leftResId, String title) {
        initTitle(leftResId, title, null, 0);
    }

    /**
     * 初始化标题(标题，右按钮)
     *
     * @param title
     * @param rightResId
     */
    protected void initTitle(String title, int rightResId) {
        initTitle(0, title, null, rightResId);
    }

    /**
     * 初始化标题(标题，右按钮文字)
     *
     * @param title
     * @param rightName
     */
    protected void initTitle(String title, String rightName) {
        initTitle(0, title, rightName, 0);
    }

    /**
     * 初始化标题(左按钮，标题，右按钮)
     *
     * @param leftResId
     * @param title
     * @param rightResId
     */
    protected void initTitle(int leftResId, String title, int rightResId) {
        initTitle(leftResId, title, null, rightResId);
    }

    /**
     * 初始化标题(左按钮，标题，右按钮文字)
     *
     * @param leftResId
     * @param title
     * @param rightName
     */
    protected void initTitle(int leftResId, String title, String rightName) {
        initTitle(leftResId, title, rightName, 0);
    }

    /**
     * 初始化标题
     *
     * @param leftResId
     * @param title
     * @param rightName
     * @param rightResId
     */
    protected void initTitle(int leftResId, String title, String rightName, int rightResId) {
        // Shows the title bar, then shows each element only when it is given: a nonzero icon id or
        // non-null right text. For example, initTitle(icon, "设置", "保存") shows the left icon, the
        // title and the right text, and hides the right icon. The right icon and the right text
        // both call onClickTitleRight. tvRight is assigned here, so subclasses can reach it only
        // after this call.
        titleBar.setVisibility(View.VISIBLE);
        // 设置左按钮
        ImageView imgLeft = (ImageView) findViewById(R.id.imgTitleLeft);
        if (leftResId == 0) {
            imgLeft.setVisibility(View.GONE);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(leftResId);
            imgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickTitleLeft(view);
                }
            });
        }

        // 设置右按钮
        ImageView imgRight = (ImageView) findViewById(R.id.imgTitleRight);
        if (rightResId == 0) {
            imgRight.setVisibility(View.GONE);
        } else {
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(rightResId);
            imgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickTitleRight(view);
                }
            });
        }

        // 设置右按钮文字
        tvRight = findViewById(R.id.tvTitleRight);
        if (rightName != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightName);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickTitleRight(view);
                }
            });
        } else {
            tvRight.setVisibility(View.GONE);
        }

        // 设置中间标题
        TextView tvContent = (TextView) findViewById(R.id.tvTitleContent);
        if (title != null) {
            tvContent.setText(title);
        } else {
            tvContent.setText("");
        }
    }

    /**
     * 左上角按钮点击回调
     *
     * @param view
     */
    protected void onClickTitleLeft(View view) {
        // The default left-button action closes the screen through the finish override below, so
        // the exit animation plays.
        finish();
    }

    /**
     * 右上角按钮点击回调
     *
     * @param view
     */
    protected void onClickTitleRight(View view) {
    }

    /**
     * Looks the view up on each call and returns its current text; this is an empty string if
     * initTitle never set any right text.
     */
    protected String getRightTitle() {
        TextView view = findViewById(R.id.tvTitleRight);
        return view.getText().toString();
    }

    /**
     * Called once from onCreate after the subclass layout is inflated and before initData.
     */
    protected abstract void initView();

    protected abstract void initData();

    /**
     * 获取布局ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 获取请求的标识
     *
     * @return
     */
    protected String getRequestTag() {
        // Built once per instance from the class name and the hash of the Class object. Every
        // instance of the same activity class therefore gets the same tag.
        if (mTag == null) {
            mTag = getClass().getName() + "-" + getClass().hashCode();
        }
        return mTag;
    }

    /**
     * MApp 统一弹出Toast
     *
     * @param content
     */
    public void showToast(String content) {
        // Null or empty text is ignored, and any message containing "ETIMEDOUT" is dropped
        // silently.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.indexOf("ETIMEDOUT") != -1) {
            return;
        }
        ToastUtils.show(content);
    }

    /**
     * 显示加载布局
     */
    protected void showLoading(final String msg) {
        // Posted to the UI thread, so background threads may call it. The dialog ignores outside
        // touches but can be dismissed with back until setCanClick runs. A null msg hides the text
        // line. Show is skipped when the dialog is already visible or the activity is destroyed,
        // and exceptions from show are swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog == null || tvContent == null) {
                    View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_loading2, null);
                    tvContent = (TextView) view.findViewById(R.id.tv_content);
                    mDialog = new Dialog(BaseActivity.this, R.style.dialog_transparent);
                    mDialog.setContentView(view);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(true);
                }
                if (msg == null) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(msg);
                }
                if (!mDialog.isShowing()) {
                    try {
                        if (!mBaseActivity.isDestroyed()) {
                            mDialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 隐藏加载布局
     */
    protected void cancelLoading() {
        // Also posted to the UI thread, so it is ordered after any showLoading call posted earlier
        // from the same thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  弹出通用dialog
     * @param content
     */
    public void showCommonDialog(String content) {
        CommonDialog commonDialog = new CommonDialog(this, content);
        commonDialog.show();
    }

    /**
     *  弹出提示
     * @param content
     */
    public void showTipDialog(String content) {
        // On later calls a dialog that is still visible is dismissed and shown again with the new
        // text. The dialog cannot be cancelled with back.
        if (tipDialog == null) {
            View view = LayoutInflater.from(this).inflate(com.up72.common.R.layout.common_tip_layout, null);
            tipTv = view.findViewById(com.up72.common.R.id.show_tip);
            tipDialog = new CommonTip(this, com.up72.common.R.style.ScheduleExitDialog);
            tipDialog.setCancelable(false);
            tipDialog.setContentView(view);
        } else {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }

        tipTv.setText(content);
        // A transparent window background is applied on every show, so only the inflated layout is
        // drawn.
        tipDialog.getWindow().setBackgroundDrawable(getDrawable(com.up72.common.R.drawable.base_transparent));
        tipDialog.show();
    }

    /**
     * 设置回退键失效
     */
    protected void setCanClick() {
        // Affects only a dialog that already exists. showLoading sets cancelable to true only when
        // it builds the dialog, so this setting lasts for the rest of the activity's life.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog != null) {
                        mDialog.setCancelable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the default left-button action, plays the
        // in_from_left/out_from_right transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    /**
     * Unregisters to match the registration in onCreate. It dismisses the loading dialog so its
     * window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * When the system font scale is not 1, text is rebuilt at scale 1 so that sizes ignore the
     * user's font setting. On API 17 and above the resources come from createConfigurationContext,
     * and scaledDensity is reset to density; for example, fontScale 1.3 with density 3.0 gives
     * scaledDensity 3.0. Older versions update the configuration in place.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (res != null && config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //主要是针对数据库列没有返回结果时，默认返回零
    public double getDouble(Cursor cur, String columnName) {
        // Returns 0 when the column holds SQL NULL. Any Throwable from the lookup or the read is
        // also swallowed and gives 0, for example when the cursor is not on a row.
        double result = 0;
        try {
            int dataTypeIndex = cur.getColumnIndex(columnName);
            if (cur.isNull(dataTypeIndex) == false) {
                result = cur.getDouble(dataTypeIndex);
            }
        } catch (Throwable e) {
        }
        return result;
    }

    //主要是针对数据库列没有返回结果时，默认返回零
    public int getInt(Cursor cur, String columnName) {
        // Same rules as getDouble, but reads an int.
        int result = 0;
        try {
            int dataTypeIndex = cur.getColumnIndex(columnName);
            if (cur.isNull(dataTypeIndex) == false) {
                result = cur.getInt(dataTypeIndex);
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same rules as getDouble, but the default for NULL or any error is an empty string, never
     * null.
     */
    public String getString(Cursor cur, String columnName) {
        String result = "";
        try {
            int dataTypeIndex = cur.getColumnIndex(columnName);
            if (cur.isNull(dataTypeIndex) == false) {
                result = cur.getString(dataTypeIndex);
            }
        } catch (Throwable e) {
        }
        return result;
    }

    // -------------------------------------- 调用所有需要权限的主入口
    protected void checkPermission(final int requestcode, String... allPermission) {
        // Creates rxPermissions and perStatus on first use. The request result is passed on to
        // passPermission or failPermission with the same code. A separate rationale query runs
        // regardless of that result. On the first call for a code it only records true. On a later
        // call, if the system reports no rationale, as after "don't ask again", code 10 shows the
        // hint to grant phone-call permission in settings.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(BaseActivity.this);
            perStatus = new SparseArray<>();
        }
        rxPermissions.request(allPermission).subscribe(grant -> {
            if (grant) {
                passPermission(requestcode);
            } else {
                failPermission(requestcode);
            }
        });
        rxPermissions.shouldShowRequestPermissionRationale(this, allPermission).subscribe(s -> {
            if (!s && perStatus.get(requestcode, false)) {
                // 申请权限失败，返回状态，不在弹窗提示用户
                switch (requestcode) {
                    case PERMISSION_CALL_PHONE_CODE:
                        ToastUtils.show("请到设置授权拨打电话权限");
                        break;

                }
            } else {
                perStatus.put(requestcode, true);
            }
        });
    }

    /**
     * 同意相应的请求权限
     */
    protected void passPermission(int requestcode) {
    }

    /**
     * 拒绝相应的请求权限
     */
    protected void failPermission(int requestcode) {
    }

    /**
     * ** EventBus 方法定义 *******
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickEvent event) {
    }

    /**
     * These empty handlers run on the main thread; subclasses override the ones they need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MapEvent event) {
    }
}
