/*
 * Reports this text field's text to one OnInputerListener after every edit and again whenever it
 * gains focus. It also remembers the last text set through setContentText, so callers can tell
 * text set in code from typed text. Each constructor registers the view as its own TextWatcher and
 * focus listener, so both paths reach the same listener.
 */
package com.up72.publicpile.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class InputerEditTextView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    public interface OnInputerListener {
        void onInputText(InputerEditTextView inputerView, CharSequence inputContent);
    }

    /**
     * Changes only in setContentText; typing leaves it untouched, so isInputContent turns false
     * once the user edits.
     */
    private CharSequence mContentText;

    private OnInputerListener onInputerListener;

    public InputerEditTextView(Context context) {
        super(context);
        initListener();
    }

    public InputerEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListener();
    }

    public InputerEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initListener();
    }

    /**
     * The value is stored before setText because setText fires afterTextChanged at once, and the
     * listener must already see isInputContent return true for this text.
     */
    public void setContentText(CharSequence contentText) {
        this.mContentText = contentText;

        setText(mContentText);
    }

    /**
     * TextUtils.equals compares content and treats two nulls as equal.
     */
    public boolean isInputContent(CharSequence content) {
        return TextUtils.equals(mContentText, content);
    }

    private void initListener() {
        addTextChangedListener(this);
        // A view holds one focus listener, so a later outside call to setOnFocusChangeListener
        // replaces this one and ends the focus report.
        setOnFocusChangeListener(this);
    }

    public void setOnInputerListener(OnInputerListener onInputerListener) {
        this.onInputerListener = onInputerListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (onInputerListener != null) {
            onInputerListener.onInputText(this, s);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus reports the text as a String; losing focus reports nothing.
        if (hasFocus) {
            if (onInputerListener != null) {
                onInputerListener.onInputText(this, getText().toString());
            }
        }
    }
}
