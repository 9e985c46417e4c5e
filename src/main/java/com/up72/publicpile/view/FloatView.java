/*
 * Draggable floating button that the constructor adds to the activity's window through
 * WindowManager, starting hidden. Callers switch it with show and hide and remove it with destory.
 * Every touch is consumed. A press that never moves more than a third of the density-based size
 * counts as a click and calls onClickListener. Otherwise the window follows the finger vertically
 * within a band of the screen and is set to x 0 on release.
 */
package com.up72.publicpile.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.up72.publicpile.R;

/**
 * 可拖动的悬浮窗
 */
public class FloatView extends RelativeLayout {

    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private int screenHeight;
    private int screenWidth;
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Raw screen coordinates of the latest touch, stored at the start of every event before the
     * action is handled.
     */
    private float x;
    private float y;

    //判定点击事件和滑动事件的标记
    private boolean isScroll;

    /**
     * Must be set through setOnClickListerner before a tap ends, because ACTION_UP calls it
     * without a null check.
     */
    public onClickListener onClickListener;

    //接口
    public interface onClickListener {
        void onClick();
    }

    /**
     * 四个位置
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    /**
     * TOP and BUTTOM change only y in updateViewPosition(int). autoView passes only LEFT or RIGHT.
     */
    private static final int TOP = 3;
    private static final int BUTTOM = 4;
    /**
     * 根据屏幕密度换算的尺寸
     */
    private int dpi;

    public FloatView(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_chat, this);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // densityDpi is then replaced by a bucket size from dpi(); for example, 480 dpi becomes
        // 140. From here on the field holds a pixel size, which is the base of the drag threshold
        // and the vertical offsets.
        dpi = dm.densityDpi;

        /** 根据屏幕密度换算尺寸 **/
        dpi = dpi(dpi);
        //获得屏幕分辨率和大小
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        wmParams = new WindowManager.LayoutParams();
        // 设置LayoutParams(全局变量）相关参数
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; // 应用窗口类型
        // 设置图片格式为RGBA_8888
        wmParams.format = 1;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗显示的停靠位置为左侧置顶
        // 设置悬浮窗的长度
        wmParams.width = dp2px(context, 96);//窗口的宽和高
        wmParams.height = dp2px(context, 54);
        // For example, a 1920px height with the dpi field at 112 gives y = (1920 - 112) >> 1 =
        // 904. The shift halves the difference.
        wmParams.y = ((screenHeight - dpi) >> 1); // 默认垂直居中
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 设置悬浮窗口不获取焦点
        // 显示myFloatView图像
        wm.addView(this, wmParams);//创建View
        hide();
    }

    /**
     * 显示
     */
    public void show() {
        // isShown() is true only when this view and all its ancestors are visible and attached, so
        // show() does nothing on a view that is already showing.
        if (isShown()) {
            return;
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        this.setVisibility(GONE);
    }


    /**
     * 销毁
     */
    public void destory() {
        hide();
        // After removeViewImmediate the view is no longer in the window, so it must not be shown
        // or moved again.
        wm.removeViewImmediate(this); // 移除该悬浮窗View
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();

        int action = event.getAction();
        switch (action) {
            // These offsets inside the view are kept so that the window moves relative to the
            // point where it was grabbed.
            case MotionEvent.ACTION_DOWN:
                // 获取相对悬浮窗View的坐标
                mTouchStartX = event.getX();
                // 获取相对悬浮窗View的坐标
                mTouchStartY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否在滑动
                if (isScroll) {
                    updateViewPosition();
                } else {
                    // The threshold uses integer division, for example 112 / 3 = 37 pixels.
                    // Smaller moves return early and leave isScroll false, so the release still
                    // counts as a click. Once the threshold is passed, every later move updates
                    // the position.
                    if (Math.abs(mTouchStartX - event.getX()) > dpi / 3 || Math.abs(mTouchStartY - event.getY()) > dpi / 3) {
                        updateViewPosition();
                    } else return true;
                }
                isScroll = true;
                break;
            case MotionEvent.ACTION_UP:
                if (isScroll) {
                    autoView();
                } else {
                    onClickListener.onClick();
                }
                isScroll = false;
                // Resetting here makes the next gesture start with no drag state and no grab
                // offset.
                mTouchStartX = mTouchStartY = 0;
                break;
        }

        return true;//消耗事件
    }

    /**
     * 判断View在哪一侧
     * 拿到view位置差
     */
    private void autoView(){
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Compares the view's left edge with screenWidth/2 - width/2, which tells whether its
        // centre lies left of the screen's centre. For example, a 1080px screen and a 192px view
        // give a limit of 444.
        if(location[0]<screenWidth/2-getWidth()/2){
            updateViewPosition(LEFT);
        }else {
            updateViewPosition(RIGHT);
        }
    }

    /**
     * 根据位置贴边
     * @param location
     */
   private void updateViewPosition(int location){

       // LEFT and RIGHT change only x, and TOP and BUTTOM change only y. Any other value leaves
       // the parameters unchanged but still calls updateViewLayout.
       switch (location){
           case LEFT:
               wmParams.x = 0;
               break;
           case RIGHT:
               wmParams.x = 0;
               break;
           case TOP:
               wmParams.y = 0;
               break;
           case BUTTOM:
               wmParams.y = screenHeight-dpi;
               break;

       }
       wm.updateViewLayout(this, wmParams);

   }

    /**
     * 拖拽时更新View的位置
     */
    private void updateViewPosition() {
        wmParams.x = 0;
        //Y轴位置的设置 上下不能超过屏幕，所以加了限制
        Log.e("y轴" ,String.valueOf(y));
        // screenHeight / 25 is integer division; for 1920 it is 76, so the bands are 760 and 1520.
        // Touches at or above 760 + startY pin y to 760 - startY, and touches at or below 1520 +
        // startY pin it to 1520 - startY. Touches in between set y to rawY - startY - 76.
        if (y <= (screenHeight / 25 * 10 + mTouchStartY)) {
            wmParams.y = (int) (screenHeight / 25 * 10 - mTouchStartY);
        } else if (y >= (screenHeight / 25 * 20 + mTouchStartY)) {
            wmParams.y = (int) (screenHeight / 25 * 20 - mTouchStartY);
        } else {
            wmParams.y = (int) (y - mTouchStartY - screenHeight / 25);
        }
        // 刷新
        wm.updateViewLayout(this, wmParams);
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dp * scale + 0.5f);
    }

    public void setOnClickListerner(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * 根据屏幕密度设置不同尺寸
     *
     * @param dpi
     * @return
     */
    private int dpi(int dpi) {
        // Each threshold is inclusive, so exactly 160 dpi gives 56 and anything above 320 gives
        // 140.
        if (dpi <= 120) {
            return 36;
        } else if (dpi <= 160) {
            return 56;
        } else if (dpi <= 240) {
            return 84;
        } else if (dpi <= 320) {
            return 112;
        } else {
            return 140;
        }
    }
}
