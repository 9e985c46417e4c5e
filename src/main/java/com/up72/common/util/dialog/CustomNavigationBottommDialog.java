/*
 * Bottom-sheet dialog with two map options and a cancel button. The caller registers a
 * NavigationBottomPresent through bindPresent. Picking an option reports 1 or 2 to it and then
 * dismisses the dialog. Cancel only dismisses.
 */
package com.up72.common.util.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.up72.common.R;

public class CustomNavigationBottommDialog extends BottomSheetDialog {

    /**
     * Optional listener. While it is null, the option buttons just close the dialog without
     * reporting anything.
     */
    private NavigationBottomPresent present;

    public CustomNavigationBottommDialog(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_navigation_local, null);
        setContentView(view);
        //处理内容背景透明问题
        View bottomSheet = getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // This runs after setContentView because the sheet container is only in the window once
        // content is set. Clearing its background leaves only the inflated layout's background
        // visible.
        bottomSheet.setBackgroundResource(R.color.transparent);
        // Listeners are attached after setContentView because findViewById searches the content
        // that was just set.
        initNavigationBottom();
    }

    public void bindPresent(NavigationBottomPresent present) {
        this.present = present;
    }


    /**
     * Receives 1 for the first map button and 2 for the second. Cancel sends nothing.
     */
    public interface NavigationBottomPresent {
        void clickNavigatioonAction(int type);
    }

    //地图导航
    private void initNavigationBottom(){
        findViewById(R.id.baidu_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (present!=null){
                    present.clickNavigatioonAction(1);
                }
                dismiss();
            }
        });

        findViewById(R.id.gaode_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (present!=null){
                    present.clickNavigatioonAction(2);
                }
                dismiss();
            }
        });

        findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
