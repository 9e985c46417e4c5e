/*
 * Shows a consent dialog with a line of two clickable agreement titles and accept and decline
 * buttons, reporting every tap to a ProtocolDialogPresent. onCreate blocks dismissal by back key
 * or outside touch, wires the buttons, then builds the styled link text in initAgreement. The
 * presenter has to be bound through bindProtocalPrensent before the dialog is shown, since every
 * handler calls it.
 */
package com.up72.common.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.up72.common.R;

/**
 * 描述:用户协议和隐私政策dialog
 */

public class ProtocalDialog extends Dialog {
    private Context mContext;
    private TextView dialogContent;
    private ProtocolDialogPresent mPresent;

    public ProtocalDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public interface ProtocolDialogPresent {
        void clickBtnAction(int index);

        void clickPrivacyUrl(String index);
    }

    public void bindProtocalPrensent(ProtocolDialogPresent present) {
        mPresent = present;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        dialogContent = (TextView) findViewById(R.id.dialog_content);
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sure button reports 1 and the cancel button 0; neither closes the dialog,
                // which is left to the presenter.
                mPresent.clickBtnAction(1);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresent.clickBtnAction(0);
            }
        });
        initAgreement();
    }

    private void initAgreement() {
        // The text is 16 characters: the first title takes 8, the two spaces 2 and the second
        // title 6, so index 10 splits the two links and the spaces belong to the first.
        String tip = "《用户服务协议》" + "  " + "《隐私政策》";
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps on the first title, or the spaces after it, report "1"; the second title
                // reports "2".
                mPresent.clickPrivacyUrl("1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the underline is turned off and the default link style is not applied, so
                // the colour comes from the separate ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.defualt_primary_blue)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mPresent.clickPrivacyUrl("2");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 10, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.defualt_primary_blue)), 10, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the text to the ClickableSpans.
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialogContent.setText(style);
    }
}
