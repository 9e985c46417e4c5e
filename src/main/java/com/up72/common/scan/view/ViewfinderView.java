/*
 * Draws and animates the scan overlay by itself: each onDraw sets the frame, draws the mask, laser
 * and hint, moves the laser down and schedules another draw 16ms later, so the loop lasts while
 * the view is drawn. setScanConfig prepares paints and an optional line bitmap in advance; without
 * a config, a white 2dp line runs in a centered square with no hint.
 */
package com.up72.common.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.up72.common.scan.model.MNScanConfig;
import com.up72.common.scan.utils.StatusBarUtil;

/**
 * 取景框：扫描区域、扫描线（线或网格）和提示文字，扫描线自上而下循环移动
 */
public class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private MNScanConfig scanConfig;
    private Bitmap lineBitmap;
    private int scanColor = Color.WHITE;
    /**
     * Top edge of the laser in pixels; it starts at 0 and is brought into the frame after the
     * first draw.
     */
    private int laserTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanConfig(MNScanConfig config) {
        this.scanConfig = config;
        if (config == null) {
            return;
        }
        scanColor = parseColor(config.getScanColor(), Color.WHITE);
        textPaint.setColor(parseColor(config.getScanHintTextColor(), Color.WHITE));
        textPaint.setTextSize(StatusBarUtil.dip2px(getContext(), config.getScanHintTextSize() > 0 ? config.getScanHintTextSize() : 14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The bitmap is decoded once here, not on every frame; resetting it first means a config
        // with resource 0 does not keep an earlier config's bitmap.
        lineBitmap = null;
        if (config.getLineBitmapResId() != 0) {
            lineBitmap = BitmapFactory.decodeResource(getResources(), config.getLineBitmapResId());
        }
        invalidate();
    }

    private static int parseColor(String color, int def) {
        try {
            return TextUtils.isEmpty(color) ? def : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (scanConfig != null && scanConfig.isFullScreenScan()) {
            frame.set(0, 0, width, height);
        } else {
            // Outside full screen the frame is a centered square 70% of the shorter side, e.g.
            // 1080x1920 gives 756 at (162, 582)-(918, 1338); the four rects mask everything around
            // it.
            int size = (int) (Math.min(width, height) * 0.7f);
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            frame.set(left, top, left + size, top + size);
            paint.setColor(0x60000000);
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, width, height, paint);
        }
        drawLaser(canvas);
        if (scanConfig != null && !TextUtils.isEmpty(scanConfig.getScanHintText())) {
            // The text baseline sits two text heights under the frame, capped one text height
            // above the view bottom; in full screen the frame bottom is the view bottom, so the
            // cap applies.
            canvas.drawText(scanConfig.getScanHintText(), width / 2f, Math.min(height - textPaint.getTextSize(), frame.bottom + textPaint.getTextSize() * 2), textPaint);
        }
        // The laser moves 3dp per frame and goes back to the frame top once it passes the bottom
        // or lies above the top.
        laserTop += StatusBarUtil.dip2px(getContext(), 3);
        if (laserTop >= frame.bottom || laserTop < frame.top) {
            laserTop = frame.top;
        }
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    private void drawLaser(Canvas canvas) {
        int lineHeight = StatusBarUtil.dip2px(getContext(), 2);
        if (scanConfig != null && scanConfig.getLaserStyle() == MNScanConfig.LaserStyle.Grid) {
            paint.setColor(scanColor);
            paint.setAlpha(80);
            // Columns default to 30, and step is both the column and the row spacing, e.g. 25.2px
            // for a 756px frame.
            int columns = scanConfig.getGridScanLineColumn() > 0 ? scanConfig.getGridScanLineColumn() : 30;
            float step = frame.width() / (float) columns;
            int gridBottom = laserTop;
            // The grid ends at the laser and starts gridScanLineHeight pixels above it, never
            // above the frame top; with no height set it fills from the frame top.
            int gridTop = scanConfig.getGridScanLineHeight() > 0 ? Math.max(frame.top, gridBottom - scanConfig.getGridScanLineHeight()) : frame.top;
            for (int i = 0; i <= columns; i++) {
                float x = frame.left + i * step;
                canvas.drawLine(x, gridTop, x, gridBottom, paint);
            }
            for (float y = gridBottom; y >= gridTop; y -= step) {
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
            paint.setAlpha(255);
        } else if (lineBitmap != null) {
            // The bitmap is stretched to the frame width and keeps its own height.
            Rect dst = new Rect(frame.left, laserTop, frame.right, laserTop + lineBitmap.getHeight());
            canvas.drawBitmap(lineBitmap, null, dst, paint);
        } else {
            paint.setColor(scanColor);
            canvas.drawRect(frame.left, laserTop, frame.right, laserTop + lineHeight, paint);
        }
    }
}
