/*
 * After KeyboardView draws the keyboard normally, paints over each key whose first code is
 * KEYCODE_CANCEL with a solid grey rectangle and draws its label, if any, centred in white. Other
 * keys keep their default look.
 */
package com.up72.common.util.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.List;

/**
 * 车牌键盘视图：在系统 KeyboardView 的基础上把删除键(KEYCODE_CANCEL)画成深色底，便于区分
 */
public class CustomKeyBoardView extends KeyboardView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre alignment makes the x passed to drawText the middle of the label.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        List<Keyboard.Key> keys = keyboard.getKeys();
        for (Keyboard.Key key : keys) {
            // Keys with no codes are skipped so codes[0] cannot go out of range.
            if (key.codes.length > 0 && key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                // Key coordinates are relative to the padded area, so the padding is added to
                // reach canvas coordinates.
                Rect rect = new Rect(key.x + getPaddingLeft(), key.y + getPaddingTop(),
                        key.x + getPaddingLeft() + key.width, key.y + getPaddingTop() + key.height);
                paint.setColor(Color.parseColor("#9B9DA0"));
                canvas.drawRect(rect, paint);
                if (key.label != null) {
                    paint.setColor(Color.WHITE);
                    // Text height is 40% of the key height; for example, a 150 px key gets 60 px
                    // text.
                    paint.setTextSize(key.height * 0.4f);
                    // Adding a third of the text size to the centre puts the baseline low enough
                    // that the label looks vertically centred.
                    canvas.drawText(key.label.toString(), rect.centerX(), rect.centerY() + paint.getTextSize() / 3, paint);
                }
            }
        }
    }
}
