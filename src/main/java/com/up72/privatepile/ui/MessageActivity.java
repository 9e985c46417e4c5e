/*
 * Lists the user's messages for the current year in pages and opens one in MsgDetailActivity. A
 * popup on the title's right button offers mark-all-read and delete-all. queryMessage feeds pages
 * into a MessageAdapter, and pageIndex with isLoadMore chooses between creating, appending and
 * replacing. doMessage calls the bulk endpoint and then edits the loaded records locally instead
 * of reloading. An item click remembers the item and its position, so onActivityResult can write
 * back the read state that MsgDetailActivity returns.
 */
package com.up72.privatepile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.up72.common.base.BaseRecyAdapter;
import com.up72.privatepile.R;
import com.up72.privatepile.adapter.MessageAdapter;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.model.MessageModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.utils.StatusBarUtil;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity implements BaseRecyAdapter.OnItemClickListener<MessageModel.Records> {
    /**
     * Never assigned, so it holds the int default 0, which is the request code used by both
     * startActivityForResult and onActivityResult.
     */
    private static int REQUEST_MSG_DETAIL;
    private RecyclerView lvMsg;
    private MessageAdapter messageAdapter;
    private ListPopupWindow popupMenu;
    private String dateStr;
    /**
     * Next page to request, starting at 1. onNext sets it from the server's current page and
     * clamps it to the page count.
     */
    private int pageIndex = 1;
    private SmartRefreshLayout refreshView;
    private boolean isLoadMore = false;
    /**
     * Together with position, this is the last opened message and its adapter row.
     * onActivityResult updates this exact object and row, so both must match the adapter's list
     * when the detail screen returns.
     */
    private MessageModel.Records currentItem;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "消息列表", "编辑");
        // The query key is the current year alone, as digits with no month part.
        dateStr = Calendar.getInstance().get(Calendar.YEAR) + "";
        lvMsg = (RecyclerView) findViewById(R.id.lv_msg);
        refreshView = findViewById(R.id.refresh_view);
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadMore(true);
        refreshView.setEnableAutoLoadMore(true);
    }

    @Override
    protected void initData() {
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before the call so the response is appended rather than replacing the list.
                isLoadMore = true;
                queryMessage(pageIndex, dateStr);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // tvRight, inherited from the base class, anchors the menu, and onClickTitleRight toggles
        // it.
        popupMenu = buildMenu(tvRight);
        showLoading("加载中...");
        queryMessage(pageIndex, dateStr);
    }

    @Override
    protected void onClickTitleRight(View v) {
        super.onClickTitleRight(v);
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.show();
        }
    }

    @Override
    public void onItemClick(View view, List<MessageModel.Records> list, MessageModel.Records item, int position) {
        currentItem = item;
        this.position = position;
        Intent intent = new Intent(this, MsgDetailActivity.class);
        intent.putExtra("message_info", currentItem);
        startActivityForResult(intent, REQUEST_MSG_DETAIL);
    }

    private ListPopupWindow buildMenu(View anchor) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAnchorView(anchor);
        // Offsets and width are given in dp and converted to pixels. This places the 100 dp menu
        // to the left of the anchor and below it.
        listPopupWindow.setHorizontalOffset(StatusBarUtil.dip2px(this, -70.0F));
        listPopupWindow.setVerticalOffset(StatusBarUtil.dip2px(this, 20.0F));
        listPopupWindow.setWidth(StatusBarUtil.dip2px(this, 100.0F));
        List<String> data = new ArrayList<>();
        data.add("全部已读");
        data.add("全部删除");
        // Row order matters: doMessage reads position 0 as mark-all-read and any other position as
        // delete-all.
        listPopupWindow.setAdapter(new ArrayAdapter<>(this,
                R.layout.item_msg_menu, data));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                // Checked after dismissing, so the menu closes even when nothing is sent.
                if (!NetUtils.IsHaveInternet()) {
                    ToastUtils.show("无法连接网络");
                    return;
                }
                doMessage(position);
            }
        });
        return listPopupWindow;
    }

    private void queryMessage(int pageIndex, String dateStr) {
        Task.createKwService(Pile20kwService.class).queryMessage(pageIndex, dateStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MessageModel messageModel) {
                        // Example: with pages 3, server current 3 gives 4, which is clamped to 3
                        // and turns load-more off for the rest of this screen, since nothing here
                        // turns it back on. Current 1 gives 2, which stays. This runs first, so
                        // the append test below sees the new index.
                        MessageActivity.this.pageIndex = messageModel.getCurrent() + 1;
                        if (MessageActivity.this.pageIndex > messageModel.getPages()) {
                            MessageActivity.this.pageIndex = messageModel.getPages();
                            refreshView.setEnableLoadMore(false);
                        }
                        // The first response builds the adapter and hooks up item clicks. Later
                        // responses are appended during load-more and otherwise replace the list.
                        if (messageAdapter == null) {
                            messageAdapter = new MessageAdapter(MessageActivity.this, messageModel.getRecords());
                            lvMsg.setAdapter(messageAdapter);
                            messageAdapter.setOnItemClickListener(MessageActivity.this);
                        } else if (isLoadMore && MessageActivity.this.pageIndex > 1) {
                            messageAdapter.insertData(messageModel.getRecords());
                        } else {
                            messageAdapter.refreshData(messageModel.getRecords());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on both end paths so the next result replaces the list by
                        // default.
                        isLoadMore = false;
                        cancelLoading();
                        refreshView.finishLoadMore();
                        ToastUtils.show("加载失败");
                    }

                    @Override
                    public void onComplete() {
                        isLoadMore = false;
                        cancelLoading();
                        refreshView.finishLoadMore();
                    }
                });
    }

    public void doMessage(int type) {
        showLoading("处理中...");
        Observable<Response<Void>> o;
        // The type is the popup row: 0 marks everything read, and any other value deletes
        // everything.
        if (type == 0) {
            o = Task.createKwService(Pile20kwService.class).doAllRead();
        } else {
            o = Task.createKwService(Pile20kwService.class).doAllDelete();
        }
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Void> voidResponse) {
                        // An HTTP error status arrives here as an unsuccessful Response rather
                        // than in onError, so it gets its own failure toast. onComplete still
                        // hides the loading dialog afterwards.
                        if (!voidResponse.isSuccessful()) {
                            ToastUtils.show("处理失败");
                            return;
                        }
                        ToastUtils.show("处理成功");
                        // Instead of reloading, the loaded records are set to read state 1, or the
                        // list is emptied, and then the whole list is redrawn.
                        if (type == 0) {
                            if (messageAdapter != null && messageAdapter.getTotalData() != null) {
                                for (MessageModel.Records records : messageAdapter.getTotalData()) {
                                    records.setReadState(1);
                                }
                                messageAdapter.notifyDataSetChanged();
                            }
                        } else if (messageAdapter != null && messageAdapter.getTotalData() != null) {
                            messageAdapter.getTotalData().clear();
                            messageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        ToastUtils.show("处理失败");
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing readState extra counts as 0. Only the remembered row is redrawn, through
        // notifyItemChanged on its stored position.
        if (requestCode == REQUEST_MSG_DETAIL
                && resultCode == RESULT_OK
                && data != null) {
            int readState = data.getIntExtra("readState", 0);
            if (currentItem != null) {
                currentItem.setReadState(readState);
                messageAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the dialog, the footer and the popup when the screen leaves view. Running requests
        // are not cancelled.
        cancelLoading();
        refreshView.finishLoadMore();
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }
}
