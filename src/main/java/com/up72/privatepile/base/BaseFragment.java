/*
 * Base fragment that registers itself with EventBus for its whole life and offers title-bar
 * helpers, request tags, toast filtering and a loading dialog attached to the host activity.
 * Unlike the activity version, initTitle works on the fragment's own view and does not toggle a
 * title-bar container. The default left-button action does nothing, the loading dialog cannot be
 * cancelled with back, and cancelLoading runs on the calling thread.
 */
package com.up72.privatepile.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.up72.common.eventbus.MessageEventBus;
import com.up72.privatepile.R;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.publicpile.route.event.DataEvent;
import com.up72.privatepile.event.LoginEvent;
import com.up72.publicpile.route.event.MapEvent;
import com.up72.privatepile.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment{

    /**
     * 请求网络request的Tag
     */
    private String mTag = null;

    /**
     * Loading dialog and its message view, built lazily by showLoading and rebuilt together if
     * either is null.
     */
    private Dialog mDialog;
    private TextView tvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration works because this class declares @Subscribe methods; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so no loading window outlives the fragment.
        cancelLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化标题(仅有标题)
     *
     * @param title
     */
    protected void initTitle(String title) {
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
        // Returns silently before the fragment's view exists, so call it from onViewCreated or
        // later. The fragment layout must contain all four title view ids, because findViewById
        // results are used without null checks.
        if(getView() == null){
            return;
        }
        // 设置左按钮
        ImageView imgLeft = (ImageView) getView().findViewById(R.id.imgTitleLeft);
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
        ImageView imgRight = (ImageView) getView().findViewById(R.id.imgTitleRight);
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
        TextView tvRight = getView().findViewById(R.id.tvTitleRight);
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
        TextView tvContent = (TextView) getView().findViewById(R.id.tvTitleContent);
        if(title!=null){
            tvContent.setText(title);
        }else{
            tvContent.setText("");
        }
    }

    /**
     * 左上角按钮点击回调
     *
     * @param view
     */
    protected void onClickTitleLeft(View view) {
    }

    /**
     * 右上角按钮点击回调
     *
     * @param view
     */
    protected void onClickTitleRight(View view) {
    }

    /**
     * 获取请求的标识
     *
     * @return
     */
    protected String getRequestTag() {
        // Built once per instance from the class name and the Class object's hash, so every
        // instance of one fragment class shares the same tag.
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
    protected void showToast(String content) {
        // content must be non-null. Messages containing "ETIMEDOUT" or "timeout" are dropped; for
        // example, "read timeout" is never shown.
        if(content.indexOf("ETIMEDOUT") != -1 || content.indexOf("timeout") != -1){
            return;
        }
        ToastUtils.show(content);
    }

    /**
     * 显示加载布局
     */
    protected void showLoading(final String msg) {
        // Requires the fragment to be attached, since the host activity runs the posted task and
        // owns the dialog. The dialog is built once with back-cancel and outside-touch cancel both
        // off. show is called on every request, even when the dialog is already visible.
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mDialog == null || tvContent == null){
                    View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_loading2, null);
                    tvContent = (TextView) view.findViewById(R.id.tv_content);
                    mDialog = new Dialog(getLifecycleActivity(), R.style.dialog_transparent);
                    mDialog.setContentView(view);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
                if(msg == null){
                    tvContent.setVisibility(View.GONE);
                }else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(msg);
                }
                mDialog.show();
            }
        });
    }

    /**
     * 隐藏加载布局
     */
    protected void cancelLoading() {
        // Runs on the calling thread rather than posting, so call it from the main thread. It does
        // nothing if the dialog was never built or is hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Reports false when no dialog has been built yet.
     */
    protected boolean isShowLoading(){
        if (mDialog != null) {
            return mDialog.isShowing();
        }else {
            return false;
        }
    }

    /**
     * Returns the host activity, or null when the fragment is detached; showLoading relies on it.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * ** EventBus 方法定义 *******
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(MessageEventBus.EventType eventType){
    }

    /**
     * Empty main-thread handlers; subclasses override the ones they need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MapEvent event){
    }

}
