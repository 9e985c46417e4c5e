/*
 * Draws a thin circular progress ring centred in the view, with a percentage label in its middle.
 * setProgress turns a 0-to-1 fraction into sweep degrees plus label text, then requests a redraw.
 * onDraw then paints a full background circle and draws an arc over it, starting from the top.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;

public class RoundProgressView extends View {

    /**
     * The number of degrees in a full turn. Progress is stored in degrees and divided back by this
     * value in getProgress.
     */
    private static final int COMPLETE = 360;

    private Context mContext;

    private Paint paint;

    private int circleOutsideColor;

    private int circleProgressColor;

    private float circleProgressR;

    private float progressW;

    private RectF progressRect;

    private String progressText;

    private int cX;

    private int cY;

    private int eX;
    private int sX;
    private int mX;

    private int sY;

    private int okSpeed = 3;


    private float progress;

    private Path okPath;

    private OnProgressListener onProgressListener;

    public RoundProgressView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        paint = new Paint();
        // These are fixed colour values. The first paints the background circle, and the second
        // paints the progress arc and the label.
        circleOutsideColor = 0xfff0f3f7;
        circleProgressColor = 0xff1e7bfe;
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void setProgress(float progress) {

        // The fraction is scaled to degrees and capped at a full circle, so 0.25 stores 90 and 1.5
        // stores 360. The label uses the raw fraction, truncated to an int, giving 25% and 150%.
        float degrees = progress * COMPLETE;
        if (degrees >= COMPLETE) {
            this.progress = COMPLETE;
        } else {
            this.progress = degrees;
        }
        progressText = ((int) (progress * 100)) + "%";
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The style is reset to STROKE on every draw because drawing the label leaves the paint in
        // FILL.
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(circleOutsideColor);
        progressW = 2;
        paint.setStrokeWidth(progressW);//设置画笔宽度
        // The geometry is fixed: a 52 px diameter and 2 px stroke give a radius of (52 - 2) / 2 =
        // 25 and an arc rect 50 px across, centred in the view.
        float bgR = 52;//背景默认直径
        circleProgressR = (bgR - progressW) / 2;//圆环半径

        // The arc bounds are rebuilt from the current width and height on every draw, so the ring
        // stays centred after a resize.
        progressRect = new RectF(getWidth() / 2.0F - circleProgressR, getHeight() / 2.0F - circleProgressR,
                getWidth() / 2.0F + circleProgressR, getHeight() / 2.0F + circleProgressR);

        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, circleProgressR, paint);

        paint.setColor(circleProgressColor);
        // A start angle of -90 puts the start of the sweep at the top, and it runs clockwise for
        // progress degrees.
        canvas.drawArc(progressRect, -90, progress, false, paint);
        if (!StringJWUtil.isEmpty(progressText)) {

            // With the origin moved to the centre, drawing at minus half the text width centres
            // the label horizontally.
            canvas.translate(getWidth() / 2, getHeight() / 2);

            paint.setTextSize(ScreenUtil.sp2px(mContext, 14));
            float textW = paint.measureText(progressText);
            // Half the absolute sum of ascent and descent lowers the baseline so the text is
            // vertically centred. For example, ascent -40 and descent 10 give a baseline 15 px
            // below the centre.
            float textH = Math.abs(paint.ascent() + paint.descent()) / 2;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(progressText, -textW / 2, textH, paint);


        }


    }


    /**
     * 获取当前进度
     */
    public float getProgress() {
        // Converts the stored degrees back to a fraction, so 180 returns 0.5.
        return progress / COMPLETE;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    /**
     * 进度条完成监听器
     */
    public interface OnProgressListener {
        void complete();
    }

}
