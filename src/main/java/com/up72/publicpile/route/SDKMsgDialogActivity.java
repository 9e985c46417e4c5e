/*
 * Dialog-style screen with a title and two buttons; pressing either button, or releasing a touch
 * anywhere on the screen, closes it.
 */
package com.up72.publicpile.route;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.up72.publicpile.R;

public class SDKMsgDialogActivity extends AppCompatActivity {

    private TextView tvTitle,tvCancel,tvConfirm;
    private String msg="";
    private String id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_msg_dialog);
        // getStringExtra returns null when the extra is absent, so the empty-string defaults of
        // msg and id are replaced by null in that case.
        msg = getIntent().getStringExtra("msg");
        id = getIntent().getStringExtra("id");

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //任意触摸抬起时关闭弹窗
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch release finishes the screen before the event is passed on, so a tap outside
        // the buttons also closes it. The event still reaches the child views through super.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }
}
