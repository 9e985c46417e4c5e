/*
 * Lists the plug-and-play entries passed in the intent and lets the user open a detail screen or
 * switch each entry on or off. Tapping a switch stores the row in item and position, and a
 * confirmation dialog then calls controlDevice. On success, controlDevice flips that row's isOpen
 * and redraws the row. The help text is fetched silently once from initData and kept in
 * functionPromptStr. The title's right button shows the stored text, or fetches it again with a
 * loading indicator if it is still empty.
 */
package com.up72.privatepile.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.common.util.view.MessageDialog;
import com.up72.privatepile.R;
import com.up72.privatepile.adapter.PlugAndPlayAdapter;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.model.PlugAndPlayModel;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.Rxlife;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 即插即充
 */
public class PlugAndPlayActivity extends BaseActivity {

    private RecyclerView lvDevice;
    private PlugAndPlayAdapter adapter;
    private MessageDialog dialog, promptDialog;
    /**
     * Row whose switch was last tapped, together with position; the switch listener sets both
     * before the dialog opens, and the dialog's confirm action and controlDevice's callbacks read
     * them to update and redraw that row.
     */
    private PlugAndPlayModel item;
    private int position;
    /**
     * Help text from the server; null or empty means it has not been loaded yet, and the title
     * button then fetches it again.
     */
    private String functionPromptStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plug_and_play;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "即插即充", R.mipmap.ic_question_mark);
        lvDevice = (RecyclerView) findViewById(R.id.lv_device);
        // A zero change duration stops the item animator from cross-fading a row each time
        // notifyItemChanged redraws it after a switch.
        lvDevice.getItemAnimator().setChangeDuration(0);
        // The value sent is derived from item at the moment of confirming: a checked row sends 0
        // and an unchecked row sends 1.
        dialog = new MessageDialog.Builder(this).setConfirmListener(view -> controlDevice(item.getId(), item.getConnectorId(), !item.isChecked() ? 1 : 0)).build();
        promptDialog = new MessageDialog.Builder(this).setHideCancel(true).setConfirmStr("知道了").build();
    }

    @Override
    protected void initData() {
        ArrayList<PlugAndPlayModel> list = getIntent().getParcelableArrayListExtra("plug_and_play_list");
        adapter = new PlugAndPlayAdapter(this, list);
        lvDevice.setAdapter(adapter);
        adapter.setOnItemClickListener((view, holder, item, position) -> {
            Intent intent = new Intent(this, PlugAndPlayDetailActivity.class);
            intent.putExtra("plug_and_play_model", item);
            startActivity(intent);
        });
        adapter.setOnSwitchListener((item, position) -> {
            this.item = item;
            this.position = position;
            // The wording follows the current state, so a checked row asks to close and an
            // unchecked row asks to open.
            dialog.showWithContent("您确定要" + (item.isChecked() ? "关闭" : "打开") + "车辆的即插即充功能吗？");
        });
        // Silent preload: with false, no loading indicator is shown and a failure shows no toast.
        getPlugAndPlayText(false);
    }

    @Override
    protected void onClickTitleRight(View view) {
        super.onClickTitleRight(view);
        if (!TextUtils.isEmpty(functionPromptStr)) {
            promptDialog.showWithContent(functionPromptStr);
        } else {
            getPlugAndPlayText(true);
        }
    }

    /**
     * isOpen is the target state chosen by the dialog; the result updates the shared item and
     * position rather than the arguments.
     */
    private void controlDevice(String id, String connectorId, int isOpen) {
        showLoading("加载中...");
        Task.createKwService(Pile20kwService.class).openOrClosePlugAndPlay(id, connectorId, isOpen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("操作成功");
                        // Toggles the stored state between 0 and 1; any other value is left as it
                        // is, while the row is still redrawn.
                        if (item.getIsOpen() == 0) {
                            item.setIsOpen(1);
                        } else if (item.getIsOpen() == 1) {
                            item.setIsOpen(0);
                        }
                        // The loading indicator is hidden in onComplete, not here.
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("操作失败");
                        cancelLoading();
                        // Redraws the row from the unchanged model so its switch again shows the
                        // stored state.
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }

    /**
     * isShowPrompt chooses between a user request (loading indicator, dialog, failure toasts) and
     * a silent preload that only fills the cache.
     */
    private void getPlugAndPlayText(boolean isShowPrompt) {
        if (isShowPrompt) showLoading("加载中...");
        Task.createKwService(Pile20kwService.class).getPlugAndPlayText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(Rxlife.life(this))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // An empty reply is still stored, and because it counts as empty, the next
                        // title click fetches again.
                        functionPromptStr = s;
                        if (isShowPrompt) {
                            if (!TextUtils.isEmpty(functionPromptStr))
                                promptDialog.showWithContent(functionPromptStr);
                            else ToastUtils.show("加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isShowPrompt) {
                            cancelLoading();
                            ToastUtils.show("加载失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isShowPrompt)
                            cancelLoading();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any loading indicator and both dialogs when the screen stops, so none is still
        // showing when the user comes back.
        cancelLoading();
        dialog.dismiss();
        promptDialog.dismiss();
    }
}
