/*
 * Keeps a highlight rectangle in view coordinates. ensureHighlight builds it lazily as a centred
 * rect of the aspect ratio covering 80% of the picture's on-screen bounds, and setAspect and size
 * changes clear it so it is rebuilt. onDraw dims everything outside it, as a rectangle or oval,
 * and outlines it. Dragging moves it, clamped to the picture, and getCropRect maps it back through
 * the inverted image matrix into bitmap pixels.
 */
package com.up72.common.util.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.up72.common.R;

/**
 * Shows the picture to crop with a movable highlight of the wanted aspect ratio over it. The parts
 * outside the highlight are dimmed; dragging moves the highlight inside the picture.
 */
public class CropImageView extends AppCompatImageView {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outsidePaint = new Paint();
    private boolean showThirds;
    private boolean showCircle;
    private int aspectX = 1, aspectY = 1;
    /**
     * Empty means not yet computed, so ensureHighlight rebuilds it.
     */
    private final RectF highlight = new RectF();
    /**
     * Previous touch point, so each move applies only the change since the last event.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cropImageStyle);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FIT_CENTER keeps the whole picture visible with a uniform scale and centring, which is
        // the image matrix that imageBounds and getCropRect read.
        setScaleType(ScaleType.FIT_CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyle, 0);
        int highlightColor = a.getColor(R.styleable.CropImageView_highlightColor, 0xFF33B5E5);
        showThirds = a.getBoolean(R.styleable.CropImageView_showThirds, false);
        showCircle = a.getBoolean(R.styleable.CropImageView_showCircle, false);
        a.recycle();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(highlightColor);
        // Translucent dark fill for the dimmed area outside the highlight.
        outsidePaint.setColor(Color.argb(125, 50, 50, 50));
    }

    public void setAspect(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
        }
        // Clearing forces the next draw or touch to rebuild the highlight for the new ratio.
        highlight.setEmpty();
        invalidate();
    }

    /**
     * Where the picture lies on the view.
     */
    private RectF imageBounds() {
        Drawable d = getDrawable();
        if (d == null) return new RectF();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The image matrix places the drawable inside the padded area, so the mapped rect is then
        // shifted by the padding into view coordinates.
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    /**
     * The largest rect of the aspect ratio inside bounds, shrunk to 80% and centred.
     */
    static RectF centredAspect(RectF bounds, int ax, int ay, float share) {
        float w = bounds.width(), h = bounds.height();
        // Tries the full width first and falls back to the full height if that is too tall.
        // Example: bounds 1000x500 at 1:1 give ch=1000>500, so 500x500; share 0.8 gives 400x400 at
        // left 300, top 50.
        float cw = w, ch = w * ay / ax;
        if (ch > h) {
            ch = h;
            cw = h * ax / ay;
        }
        cw *= share;
        ch *= share;
        float left = bounds.left + (w - cw) / 2f, top = bounds.top + (h - ch) / 2f;
        return new RectF(left, top, left + cw, top + ch);
    }

    private void ensureHighlight() {
        if (highlight.isEmpty()) {
            RectF b = imageBounds();
            // With no drawable or no layout yet the bounds are empty, and the highlight stays
            // empty.
            if (!b.isEmpty()) highlight.set(centredAspect(b, aspectX, aspectY, 0.8f));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the image matrix, so the old highlight would sit in the wrong place.
        highlight.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureHighlight();
        // Nothing is overlaid until a highlight exists.
        if (highlight.isEmpty()) return;
        Path path = new Path();
        if (showCircle) {
            path.addOval(highlight, Path.Direction.CW);
        } else {
            path.addRect(highlight, Path.Direction.CW);
        }
        canvas.save();
        // Clipping out the path limits the dim fill to the area outside the highlight; save and
        // restore keep that clip from affecting the outline.
        canvas.clipOutPath(path);
        canvas.drawRect(0, 0, getWidth(), getHeight(), outsidePaint);
        canvas.restore();
        canvas.drawPath(path, outlinePaint);
        if (showThirds) {
            // Two vertical and two horizontal lines split the highlight into thirds.
            float dx = highlight.width() / 3, dy = highlight.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(highlight.left + dx * i, highlight.top, highlight.left + dx * i, highlight.bottom, outlinePaint);
                canvas.drawLine(highlight.left, highlight.top + dy * i, highlight.right, highlight.top + dy * i, outlinePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureHighlight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming DOWN is what makes the following MOVE events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                RectF b = imageBounds();
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                // Clamps the move so the highlight stays inside the picture. Example:
                // highlight.left 300 and b.left 0 allow dx down to -300, so a -400 drag stops at
                // the edge.
                dx = Math.max(b.left - highlight.left, Math.min(dx, b.right - highlight.right));
                dy = Math.max(b.top - highlight.top, Math.min(dy, b.bottom - highlight.bottom));
                highlight.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The highlight in the picture's own pixels. Before the view is laid out this is the centred
     * rect of the aspect ratio over the whole picture.
     */
    public Rect getCropRect(int bitmapWidth, int bitmapHeight) {
        ensureHighlight();
        RectF full = new RectF(0, 0, bitmapWidth, bitmapHeight);
        RectF r;
        if (highlight.isEmpty()) {
            r = centredAspect(full, aspectX, aspectY, 1f);
        } else {
            Matrix inverse = new Matrix();
            // Adding the padding translation before inverting turns view coordinates back into
            // drawable units.
            Matrix m = new Matrix(getImageMatrix());
            m.postTranslate(getPaddingLeft(), getPaddingTop());
            m.invert(inverse);
            r = new RectF(highlight);
            inverse.mapRect(r);
            Drawable d = getDrawable();
            Matrix toBitmap = new Matrix();
            // Scales drawable units to bitmap pixels; the factor is 1 when the intrinsic size
            // equals the bitmap size.
            toBitmap.setScale((float) bitmapWidth / d.getIntrinsicWidth(), (float) bitmapHeight / d.getIntrinsicHeight());
            toBitmap.mapRect(r);
            // intersect clips r to the bitmap, and if they do not overlap the full centred rect is
            // used.
            if (!r.intersect(full)) r = centredAspect(full, aspectX, aspectY, 1f);
        }
        Rect out = new Rect();
        // Rounds each edge to the nearest pixel.
        r.round(out);
        return out;
    }
}
