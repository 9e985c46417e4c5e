/*
 * Draws an EditText as a row of maxLength rounded boxes with one character centered in each. The
 * constructor sets dp-based defaults, lets layout attributes override them and limits input length
 * to the box count. onDraw then paints each box's fill, its character if there is one, and a
 * border whose color marks a filled box, the next box to type into, or an empty box.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.up72.publicpile.R;

/**
 * 分格输入框：每个字符一个方框（车牌号输入）
 */
public class SplitEditText extends AppCompatEditText {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxLength = 8;
    private float borderSpacing;
    private float cornerRadius;
    private float strokeWidth;
    private int borderColor = 0xFFCCCCCC;
    private int inputBorderColor = 0xFF1E7BFE;
    private int focusBorderColor = 0xFF1E7BFE;
    private int boxBackgroundColor = Color.TRANSPARENT;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are given in dp and scaled by density: at density 2 that is 16 px spacing, 8 px
        // radius and 2 px stroke.
        float density = getResources().getDisplayMetrics().density;
        borderSpacing = 8 * density;
        cornerRadius = 4 * density;
        strokeWidth = 1 * density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SplitEditText);
        maxLength = a.getInt(R.styleable.SplitEditText_setMaxLength, maxLength);
        borderSpacing = a.getDimension(R.styleable.SplitEditText_setBorderSpacing, borderSpacing);
        cornerRadius = a.getDimension(R.styleable.SplitEditText_setBorderCornerRadius, cornerRadius);
        strokeWidth = a.getDimension(R.styleable.SplitEditText_setStrokeWidth, strokeWidth);
        borderColor = a.getColor(R.styleable.SplitEditText_setBorderColor, borderColor);
        inputBorderColor = a.getColor(R.styleable.SplitEditText_setInputBorderColor, inputBorderColor);
        focusBorderColor = a.getColor(R.styleable.SplitEditText_setFocusBorderColor, focusBorderColor);
        boxBackgroundColor = a.getColor(R.styleable.SplitEditText_setBoxBackgroundColor, boxBackgroundColor);
        a.recycle();
        // setFilters replaces any existing filters, so a length set elsewhere is dropped and the
        // limit always equals the box count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The platform background and cursor are hidden because the boxes are drawn here instead.
        setBackground(null);
        setCursorVisible(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        boxPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * Paints everything itself and never calls super.onDraw, so the EditText's own text layout is
     * not drawn and only the per-box characters appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: with a content width of 800 px, 8 boxes and 16 px spacing, each box is (800 -
        // 16 * 7) / 8 = 86 px wide, and box i starts at paddingLeft + i * 102.
        float boxWidth = (width - borderSpacing * (maxLength - 1)) / maxLength;
        // Top and bottom are inset by the stroke width so the border, which is stroked across its
        // path, stays inside the view.
        float top = getPaddingTop() + strokeWidth;
        float bottom = getHeight() - getPaddingBottom() - strokeWidth;
        CharSequence text = getText() == null ? "" : getText();
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down until the glyphs sit centered between top and bottom.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < maxLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + borderSpacing);
            rect.set(left + strokeWidth, top, left + boxWidth - strokeWidth, bottom);
            boxPaint.setColor(boxBackgroundColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, boxPaint);
            // Filled boxes get the input color, the first empty box gets the focus color only
            // while the view is focused, and all other boxes get the default color.
            if (i < text.length()) {
                borderPaint.setColor(inputBorderColor);
                canvas.drawText(text, i, i + 1, rect.centerX(), baseline, textPaint);
            } else if (i == text.length() && isFocused()) {
                borderPaint.setColor(focusBorderColor);
            } else {
                borderPaint.setColor(borderColor);
            }
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
