/*
 * Shows the signed-in user's message list, loaded one page at a time with pull-to-refresh and
 * load-more, plus an edit panel that can mark every message read or delete them all. Each request
 * sends the access token from UserShared. Each response writes into the shared messageOneArr list,
 * which the adapter was built with and is handed again through upMsgAdapterData after every
 * change. pageNum is shared state: a refresh sets it to 1, load-more increments it, and a failed
 * later page decrements it. Tapping an unread row sends a mark-read request and opens
 * MessageDetailActivity at once, without waiting for the reply.
 */
package com.up72.beiqi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.up72.beiqi.R;
import com.up72.beiqi.model.MessageListModel;
import com.up72.beiqi.view.MessageAdapter;
import com.up72.common.activity.BaseActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.LogUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.empty.EmptyLayoutManager;
import com.up72.common.util.view.CommenEmptyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MessageListActivity extends BaseActivity implements MessageAdapter.MsgListSelector ,View.OnClickListener{
    /**
     * Class.toString() adds a "class " prefix before the qualified name, so log tags read that
     * way.
     */
    private static final String TAG = MessageListActivity.class.toString();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageAdapter msgAdapter;
    private CommenEmptyView emptyView;
    private Button rightBtn;
    private RelativeLayout editPopUtil;
    /**
     * The 1-based page the next getAllMessageList call asks for; it is read again inside the
     * callback to decide whether to clear the list.
     */
    private int pageNum=1;
    /**
     * Holds every page loaded so far, in order; the adapter receives this same list and all
     * callbacks change it in place.
     */
    private List<MessageListModel.MessageOneModel> messageOneArr = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initBackBtn();
        initTitle(getString(com.up72.common.R.string.message_list));
        // The title bar's right button is relabelled as an edit button; its only job is to open
        // the edit panel.
        rightBtn = findViewById(R.id.right_btn);
        rightBtn.setText(getString(com.up72.common.R.string.edit));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_list);
        emptyView = findViewById(R.id.empty_recycler);
        // The edit panel starts hidden; only right_btn shows it, and the read-all, delete-all and
        // shade views all hide it.
        editPopUtil = findViewById(R.id.show_edit_v);
        editPopUtil.setVisibility(View.GONE);
        findViewById(R.id.read_all).setOnClickListener(this);
        findViewById(R.id.delete_all).setOnClickListener(this);
        findViewById(R.id.show_edit_shade).setOnClickListener(this);
        initCurrentMessage();
    }


    /**
     * Wires the refresh layout, adapter and first load; it must run after recyclerView and
     * emptyView are found because it uses both. Load-more starts disabled and is only turned on by
     * a response showing more records on the server than are loaded.
     */
    private void initCurrentMessage() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Schedules the header to close after 2000 ms even if no callback arrives; the
                // response and error handlers close it sooner.
                refreshLayout.finishRefresh(2000);
                // Resetting to 1 makes the response handler clear the list before appending, so a
                // refresh replaces rows instead of duplicating them.
                pageNum = 1;
                getAllMessageList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // For example, with pageNum 2 this asks for page 3; if that request fails, the
                // callbacks step back to 2.
                pageNum++;
                getAllMessageList();
            }
        });

        msgAdapter = new MessageAdapter(this, messageOneArr);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(msgAdapter);
        msgAdapter.setMsgListSelector(this);
        // Sets up emptyView through EmptyLayoutManager before the first request, so the screen has
        // an empty state before any data arrives.
        EmptyLayoutManager.getInstance().showEmptyView(emptyView, 4);
        getAllMessageList();
    }

    @Override
    public void msgClickListOne(int position) {
        LogUtils.d(TAG,"88888888888+========" + position);
        MessageListModel.MessageOneModel msgOOne = messageOneArr.get(position);
        if(msgOOne.getReadState() == 0){
            getReadOneMessageList(msgOOne.getId(),position);
        }
        Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
        intent.putExtra("msgOOne",msgOOne);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the two bulk actions close the panel before their
        // request is sent.
        switch (v.getId()){
            case R.id.delete_all:
                editPopUtil.setVisibility(View.GONE);
                getDeleteAllMessageList();
                break;
            case R.id.read_all:
                editPopUtil.setVisibility(View.GONE);
                getReadAllMessageList();
                break;
            case R.id.right_btn:
                editPopUtil.setVisibility(View.VISIBLE);
                break;
            case R.id.show_edit_shade:
                editPopUtil.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Fetches page pageNum. Records are appended, and load-more stays on while fewer than
     * getTotal() are loaded. For example, if pages held 10 records and getTotal() were 25, pages 1
     * and 2 give sizes 10 and 20 and keep load-more on; page 3 reaches 25 and turns it off.
     */
    private void getAllMessageList(){
        ApiRequestClient.requestService.getAllUserMessage(UserShared.getAccessToken(), pageNum).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    // Page 1 comes from a refresh or the first load, so older rows are dropped
                    // before the new ones are added.
                    if (pageNum == 1){
                        messageOneArr.clear();
                    }
                    // The data payload is parsed with the shared Gson instance into a
                    // MessageListModel, whose getRecords() and getTotal() drive the list.
                    MessageListModel msgListOne = EntityUtils.gson.fromJson(responseEntity.getData(), MessageListModel.class);
                    messageOneArr.addAll(msgListOne.getRecords());
                    msgAdapter.upMsgAdapterData(messageOneArr);

                    // Load-more is enabled only while fewer records than getTotal() are loaded.
                    // Otherwise the footer is turned off.
                    if (messageOneArr.size() < msgListOne.getTotal()) {
                        refreshLayout.setEnableLoadMore(true);
                    }else{
                        refreshLayout.setEnableLoadMore(false);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {
                    showTipDialog(responseEntity.getMsg());
                    // Rolling back makes the next load-more ask for the page that failed again;
                    // page 1 is never lowered below 1.
                    if (pageNum > 1) pageNum--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                // Runs after both branches, so a failed first load with no rows still switches to
                // the empty view.
                if(messageOneArr.size() == 0){
                    recyclerView.setVisibility(View.GONE);
                    emptyView.showEmptyView();
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.hiddentEmptyView();
                }
            }
            @Override
            public void error(int code, String msg) {
                showTipDialog(msg);
                if (pageNum > 1) pageNum--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(messageOneArr.size() == 0){
                    recyclerView.setVisibility(View.GONE);
                    emptyView.showEmptyView();
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.hiddentEmptyView();
                }
            }
        });
    }
    /**
     * Asks the server to delete all messages. On code 200 it clears the local list and switches to
     * the empty view directly instead of reloading; pageNum and the load-more setting are left
     * unchanged.
     */
    private void getDeleteAllMessageList(){
        ApiRequestClient.requestService.getDeleteAllMessage(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    messageOneArr.clear();
                    msgAdapter.upMsgAdapterData(messageOneArr);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.showEmptyView();
                } else {
                    showTipDialog(responseEntity.getMsg());
                }
            }
            @Override
            public void error(int code, String msg) {
                showTipDialog(msg);
            }
        });
    }
    /**
     * Asks the server to mark every message read. On code 200 it sets readState to 1 on each
     * loaded row in place instead of refetching. Rows on pages not yet loaded are only updated
     * when they are fetched later.
     */
    private void getReadAllMessageList(){
        ApiRequestClient.requestService.getReadAllMessage(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    for(int i=0;i<messageOneArr.size();i++){
                        MessageListModel.MessageOneModel msgModel = messageOneArr.get(i);
                        msgModel.setReadState(1);
                        messageOneArr.set(i,msgModel);
                    }
                    msgAdapter.upMsgAdapterData(messageOneArr);
                    if(messageOneArr.size() == 0){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.showEmptyView();
                    }else{
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.hiddentEmptyView();
                    }
                } else {
                    showTipDialog(responseEntity.getMsg());
                }
            }
            @Override
            public void error(int code, String msg) {
                showTipDialog(msg);
            }
        });
    }
    /**
     * Marks one message read on the server, sending messageId with the value 1. On code 200 the
     * row at positionNum, the index captured when the row was tapped, is set to read. A non-200
     * code or an error leaves the row as it was and shows nothing.
     */
    private void getReadOneMessageList(String messageId,int positionNum){
        ApiRequestClient.requestService.getReadOneMessage(UserShared.getAccessToken(),messageId,1).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity responseEntity) {
                if (responseEntity.getCode() == 200) {
                    MessageListModel.MessageOneModel msgModel = messageOneArr.get(positionNum);
                    msgModel.setReadState(1);
                    messageOneArr.set(positionNum,msgModel);
                    msgAdapter.upMsgAdapterData(messageOneArr);
                }
            }
            @Override
            public void error(int code, String msg) {
            }
        });
    }


}
