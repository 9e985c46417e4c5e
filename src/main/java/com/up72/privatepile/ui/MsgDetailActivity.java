/*
 * Shows one message, passed in as a parcelable under "message_info", and reports to the server
 * that it was opened. initData fills the title and content from the extra and calls getNewsDetail,
 * whose emitted item sets readState to 1. Both the title back button and the system back key
 * return RESULT_OK with readState, so MessageActivity can update the list row.
 */
package com.up72.privatepile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.model.MessageModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MsgDetailActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * Starts as the passed item's state and becomes 1 only after the detail request emits. If the
     * request fails, the original state is sent back.
     */
    private int readState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "消息详情");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ((TextView) findViewById(R.id.tv_time)).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        MessageModel.Records messageInfo = getIntent().getParcelableExtra("message_info");
        tvTitle.setText(messageInfo.getTitle());
        tvContent.setText(messageInfo.getMsgInfo());
        readState = messageInfo.getReadState();
        getNewsDetail(messageInfo.getId());
    }

    @Override
    protected void onClickTitleLeft(View v) {
        // Builds the same result as onBackPressed, so either exit path reports the read state.
        Intent data = new Intent();
        data.putExtra("readState", readState);
        setResult(RESULT_OK, data);
        finish();
    }

    public void getNewsDetail(String id) {
        showLoading("加载中...");
        Task.createKwService(Pile20kwService.class).getNewsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The response body is not read; any emission counts as the message having
                        // been read.
                        readState = 1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelLoading();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("readState", readState);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
