/*
 * Builds its own content in the constructor and passes each choice to the UpdateHeadImgPresent
 * that the caller gives it.
 */
package com.up72.beiqi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.up72.beiqi.R;

/**
 * Bottom sheet for a new head image: type 1 takes a photo, type 2 picks from the album; cancel
 * reports nothing. The sheet closes itself after each choice.
 */
public class UpdateHeadImgBottomDialog extends BottomSheetDialog {

    private final UpdateHeadImgPresent present;

    public UpdateHeadImgBottomDialog(Context context, UpdateHeadImgPresent present) {
        super(context, com.up72.common.R.style.BottomSheetDialogStyle);
        this.present = present;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_headimg_update, null);
        setContentView(view);
        //处理内容背景透明问题
        View bottomSheet = getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(com.up72.common.R.color.transparent);
        initHeadImgBottom();
    }

    public interface UpdateHeadImgPresent {
        void clickUpdateType(int type);
    }

    private void initHeadImgBottom() {
        //拍照
        findViewById(R.id.camero_id).setOnClickListener(v -> {
            // The sheet closes before the callback, so whatever the callback opens is not covered
            // by it; with a null present a tap only closes the sheet.
            dismiss();
            if (present != null) {
                present.clickUpdateType(1);
            }
        });
        //相册
        findViewById(R.id.album_btn).setOnClickListener(v -> {
            dismiss();
            if (present != null) {
                present.clickUpdateType(2);
            }
        });
        findViewById(R.id.cancle_btn).setOnClickListener(v -> dismiss());
    }
}
