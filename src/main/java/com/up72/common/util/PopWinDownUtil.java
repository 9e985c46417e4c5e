/*
 * Wraps a PopupWindow that drops down below an anchor view, with chainable setters for size,
 * background, focus and anchor. On API 24 exactly it places the popup with showAtLocation at
 * screen coordinates and dims the host activity; on other versions it uses showAsDropDown without
 * dimming. The dismiss listener set up in init restores window opacity and then forwards to any
 * OnDismissListener the caller set. An anchor must be set, through the three-argument constructor
 * or setAnchorView, before either show method is called.
 */
package com.up72.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗工具类，在Android 7.0上使用showAtLocation显示
 */
public class PopWinDownUtil {

    private static final String TAG = PopWinDownUtil.class.getSimpleName();

    /**
     * Caller callback, invoked from the popup's own dismiss listener after the dim is removed; may
     * stay null.
     */
    private OnDismissListener mOnDismissListener;
    private View contentView;
    private View anchorView;
    private PopupWindow popupWindow;
    private Context mContext;
    /**
     * When false, or when the context is not an Activity, showing never changes the host window's
     * alpha.
     */
    private boolean mIsTranslucentBackground = true;

    /**
     * 构造函数
     *
     * @param context     context
     * @param contentView contentView
     */
    public PopWinDownUtil(Context context, View contentView) {
        // This constructor leaves anchorView null, so setAnchorView must run before show.
        this.contentView = contentView;
        this.mContext = context;
        init();
    }

    /**
     * 构造函数
     *
     * @param context     context
     * @param contentView contentView
     * @param anchorView  anchorView
     */
    public PopWinDownUtil(Context context, View contentView, View anchorView) {
        this.contentView = contentView;
        this.anchorView = anchorView;
        this.mContext = context;
        init();
    }

    /**
     * 设置宽度
     *
     * @param widthPx 设置宽度
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setWidth(int widthPx) {
        popupWindow.setWidth(widthPx);
        return this;
    }

    /**
     * 设置高度
     *
     * @param height 设置高度
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setHeight(int height) {
        popupWindow.setHeight(height);
        return this;
    }

    private void init() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Built focusable, with a transparent background and outside touch enabled, so by default
        // a touch outside the popup dismisses it.
        popupWindow = new PopupWindow(contentView, width, height, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        // The popup window is resized when the soft keyboard appears.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from hide or an outside touch, so any dim
                // applied by show is undone before the caller is notified.
                setTranslucentBackground(false);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(PopWinDownUtil.this);
                }
            }
        });
    }

    /**
     * set contentView
     *
     * @param view view
     */
    public void setContentView(View view) {
        // Replaces the popup's content; the contentView field still holds the original view.
        popupWindow.setContentView(view);
    }

    /**
     * 获取PopupWindow
     *
     * @return popupWindow
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 设置点击外部是否被消费
     *
     * @param touchable 是否被消费
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        return this;
    }

    /**
     * Set the flag on popup to indicate that it can receive focus
     *
     * @param focusable focusable flag
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return this;
    }

    /**
     * 设置背景
     *
     * @param background 背景
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setBackground(Drawable background) {
        popupWindow.setBackgroundDrawable(background);
        return this;
    }

    /**
     * 设置锚点
     *
     * @param anchorView 锚点
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setBackgroundColor(int color) {
        ColorDrawable dw = new ColorDrawable(color);
        popupWindow.setBackgroundDrawable(dw);
        return this;
    }

    /**
     * 设置是否透明背景
     *
     * @param is true 是透明
     */
    public PopWinDownUtil setIsTranslucentBackground(boolean is) {
        mIsTranslucentBackground = is;
        return this;
    }

    /**
     * show popupWindow
     */
    public void show() {
        // API 24 exactly: the popup's left edge goes to the anchor's screen x and its top to the
        // anchor's bottom, e.g. an anchor at (40, 200) that is 60px tall puts the popup at (40,
        // 260).
        if (Build.VERSION.SDK_INT == 24) {
            int[] a = new int[2];
            anchorView.getLocationOnScreen(a);
            popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP,
                    a[0], a[1] + anchorView.getHeight());
            setTranslucentBackground(true);
        } else {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    /**
     * show popupWindow with offset
     *
     * @param gravity gravity
     * @param xoff    xoff
     * @param yoff    yoff
     */
    public void show(int gravity, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24) {
            int[] a = new int[2];
            anchorView.getLocationOnScreen(a);
            // On API 24 the offsets go straight to showAtLocation, so they are measured from the
            // gravity edge of the window, not from the anchor.
            popupWindow.showAtLocation(anchorView, gravity, xoff, yoff);
            setTranslucentBackground(true);
        } else {
            // Subtracting the anchor height measures yoff from the anchor's top rather than its
            // bottom: a 60px anchor with yoff 100 becomes a drop-down offset of 40.
            int anchorHeight = anchorView.getHeight();
            popupWindow.showAsDropDown(anchorView, xoff, yoff - anchorHeight, gravity);
        }
    }

    /**
     * Sets the alpha of the whole activity window, 0.7 when showing and 1.0 when dismissed, and
     * adds FLAG_DIM_BEHIND each time.
     */
    private void setTranslucentBackground(boolean atop) {
        if (mContext instanceof Activity && mIsTranslucentBackground) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            if (atop) {
                //0.7是黑色半透明遮罩
                layoutParams.alpha = 0.7f;
            } else {
                layoutParams.alpha = 1.0f;
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * hide popupWindow
     */
    public void hide() {
        // Does nothing when the popup is not showing, so calling it twice is harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * popupWindow 消失监听
     *
     * @param onDismissListener OnDismissListener
     * @return PopWinDownUtil
     */
    public PopWinDownUtil setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * 弹窗消失回调接口
     */
    public interface OnDismissListener {
        /** dismiss */
        void onDismiss(PopWinDownUtil popWinDownUtil);
    }

    /**
     * show status
     *
     * @return true is show
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
