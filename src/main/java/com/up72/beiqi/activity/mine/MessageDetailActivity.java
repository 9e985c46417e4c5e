/*
 * Shows one message's title, time and content, taken from the MessageOneModel passed in the
 * msgOOne extra.
 */
package com.up72.beiqi.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.up72.beiqi.R;
import com.up72.beiqi.model.MessageListModel;
import com.up72.common.activity.BaseActivity;
import com.up72.common.util.ScreenUtil;

public class MessageDetailActivity extends BaseActivity {

    private TextView titleTv;
    private TextView timeTv;
    private TextView detailTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ScreenUtil.setStatusBarHeight(this,R.id.status_bar);
        initBackBtn();
        initTitle(getString(com.up72.common.R.string.message_detail));
        initMsgView();
    }

    private void initMsgView(){
        // The caller must put a MessageOneModel under msgOOne; without it msgOOne is null and the
        // getTitle call below throws.
        MessageListModel.MessageOneModel msgOOne = (MessageListModel.MessageOneModel)getIntent().getSerializableExtra("msgOOne");
        titleTv = findViewById(R.id.msg_title_tv);
        timeTv = findViewById(R.id.msg_time_tv);
        detailTv = findViewById(R.id.msg_detail_tv);

        // Each field is shown as the model holds it, with the time string not reformatted.
        titleTv.setText(msgOOne.getTitle());
        timeTv.setText(msgOOne.getAddTime());
        detailTv.setText(msgOOne.getContent());

    }
}
