/*
 * Shows a confirm dialog with an optional title, a message and one or two buttons. The
 * constructors only store strings, and onCreate inflates the layout, fills in the texts and wires
 * the buttons, so the strings must be set before the dialog is first shown. A CommontDialogPresent
 * bound through bindCommentPresent is called when the confirm button is tapped, and the dialog
 * closes afterwards.
 */
package com.up72.common.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.up72.common.R;
import com.up72.common.util.StringJWUtil;

public class CommonDialog extends Dialog {
    private Context mContext;
    private TextView dialogContent;
    private TextView sureBtn;
    private TextView cancelBtn;
    private View btn_Line;
    private TextView titleTV;//标题
    private String contentStr;
    /**
     * Empty defaults keep the layout's own confirm text, and an empty cancel text hides the cancel
     * button.
     */
    private String sureStr = "";
    private String cancelStr = "";
    private String titleStr;
    private CommontDialogPresent mPresent;

    public CommonDialog(Context context, String content) {
        super(context);
        this.mContext = context;
        contentStr = content;
    }

    public CommonDialog(Context context, String content, String surebtn) {
        super(context);
        this.mContext = context;
        contentStr = content;
        sureStr = surebtn;
    }

    public CommonDialog(Context context, String content, String surebtn, String cancelBtn) {
        super(context);
        this.mContext = context;
        contentStr = content;
        sureStr = surebtn;
        cancelStr = cancelBtn;
    }

    public CommonDialog(Context context, String title, String content, String surebtn, String cancelBtn) {
        super(context);
        titleStr = title;
        this.mContext = context;
        contentStr = content;
        sureStr = surebtn;
        cancelStr = cancelBtn;
    }

    public interface CommontDialogPresent {
        void clickSureBtnAction();
    }

    /**
     * Call this before the confirm button is tapped for the callback to fire; binding again
     * replaces the earlier presenter.
     */
    public void bindCommentPresent(CommontDialogPresent present) {
        mPresent = present;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);

        dialogContent = (TextView) findViewById(R.id.dialog_content);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        btn_Line = findViewById(R.id.btn_line);
        titleTV = (TextView) findViewById(R.id.title_tv);
        // Only the five-argument constructor sets a title; otherwise the layout's title text is
        // kept.
        if (!StringJWUtil.isEmpty(titleStr)) {
            titleTV.setText(titleStr);
        }
        dialogContent.setText(contentStr);
        if (!StringJWUtil.isEmpty(sureStr)) {
            sureBtn.setText(sureStr);
        }
        // With no cancel text the dialog has a single button, so the divider between the buttons
        // is hidden together with the cancel button.
        if (StringJWUtil.isEmpty(cancelStr)) {
            cancelBtn.setVisibility(View.GONE);
            btn_Line.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelStr);
            cancelBtn.setVisibility(View.VISIBLE);
            btn_Line.setVisibility(View.VISIBLE);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a bound presenter the confirm button just closes the dialog; with one,
                // the callback runs first and the dialog closes after it.
                if (mPresent == null) {
                    CommonDialog.this.dismiss();
                } else {
                    mPresent.clickSureBtnAction();
                    CommonDialog.this.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
