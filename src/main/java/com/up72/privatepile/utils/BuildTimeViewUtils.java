/*
 * Builds bottom-anchored wheel-picker dialogs for four picker kinds: hour and minute, a single
 * text column, and a month-or-year query with three wheels. buildTimeView resets the shared
 * Calendar range, fills the column lists with the build*Data helpers, hands them to one of three
 * layout builders and then stretches the dialog window to full width at the bottom. Each layout
 * builder styles its wheels inside a CustomListener callback, passes the column lists to the
 * caller's init, and reports the chosen value through onConfirm when the confirm button is
 * clicked. buildHourData and buildMinuteData also store the wheel start positions in fields that
 * buildHMTimeView reads.
 */
package com.up72.privatepile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.up72.common.util.ScreenUtil;
import com.up72.privatepile.R;
import com.up72.wheelpickerview.wheelview.adapter.ArrayWheelAdapter;
import com.up72.wheelpickerview.wheelview.builder.TimePickerBuilder;
import com.up72.wheelpickerview.wheelview.listener.CustomListener;
import com.up72.wheelpickerview.wheelview.view.TimePickerView;
import com.up72.wheelpickerview.wheelview.view.WheelNewView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuildTimeViewUtils {
    /**
     * Type codes accepted by buildTimeView; each selects one builder, and any other value makes
     * buildTimeView return null.
     */
    public static int HH_MM = 0;
    public static int SINGLE_COLUMN = 1;
    public static int SINGLE_COLUMN_HOUR = 2;
    public static int CHARGE_RECORD = 3;

    private Activity context;
    /**
     * The three range Calendars are replaced on every buildTimeView call and passed to setDate and
     * setRangDate of each builder.
     */
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar cal;
    /**
     * Written by buildHourData and buildMinuteData and read by buildHMTimeView as initial wheel
     * positions, so the data builders must run before that view's layout callback.
     */
    private int currentHourIndex;
    private int currentMinuteIndex;

    private OnTimeViewItemSelectListener listener;

    /**
     * Callback for caller code: T is the element type of the column lists, and the wheels are
     * passed in the same left-to-right order the builder uses.
     */
    public interface OnTimeViewItemSelectListener<T> {

        /**
         * Receives the inflated root view, one list per column and the styled wheels, so callers
         * can adjust them before the dialog is shown.
         */
        void init(View view, List<List<T>> data, WheelNewView... wheelViews);

        /**
         * Gets the chosen value as a String built by the confirm handler; every call in this class
         * passes 0 as type.
         */
        void onConfirm(T data, int type, WheelNewView... wheelViews);
    }

    public BuildTimeViewUtils(Activity context) {
        this.context = context;
    }

    /**
     * 按类型构建底部弹出的选择器
     */
    public <T> TimePickerView buildTimeView(int type, OnTimeViewItemSelectListener listener) {
        // Both start and selected time become now plus 10 minutes; Calendar is lenient by default,
        // so a minute of 65 rolls over to 5 past the next hour.
        selectedDate = Calendar.getInstance();//系统当前时间
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE) + 10;
        int second = cal.get(Calendar.SECOND);

        startDate.set(year, month, day, hour, minute, second);
        selectedDate.set(year, month, day, hour, minute, second);
        //时间范围
        endDate.set(2030, 1, 1);

        TimePickerView timePickerView = null;
        // The checks are independent ifs, so exactly one matches a known code; the data lists are
        // built here as arguments, which runs buildHourData and buildMinuteData before
        // buildHMTimeView.
        if (type == HH_MM) {
            timePickerView = buildHMTimeView(listener, buildHourData(), buildMinuteData(5));
        }
        if (type == SINGLE_COLUMN) {
            timePickerView = buildSingleColumn(listener, buildRepeatTypeData());
        }
        if (type == SINGLE_COLUMN_HOUR) {
            timePickerView = buildSingleColumn(listener, buildOneDayHourData());
        }
        if (type == CHARGE_RECORD) {
            timePickerView = buildChargeRecordTimeView(listener, buildRecordQueryTypeData(), buildNearlyEightYearsData());
        }
        // An unknown type code leaves the view null, and null is returned without touching any
        // dialog.
        if (timePickerView == null) {
            return null;
        }

        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            // Anchors the picker container to the bottom with zero side margins so it spans the
            // whole width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            // Uses the slide animation, removes the decor padding and sets window width to
            // MATCH_PARENT with bottom gravity, so the dialog sits flush along the screen bottom.
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //高度
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.horizontalMargin = 0;
            dialogWindow.setAttributes(lp);

            // Sets a minimum decor width of the full display width, so the window cannot shrink
            // narrower than the screen.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.getDecorView().setMinimumWidth(width);
        }
        return timePickerView;
    }

    /**
     * 构建单列选择视图
     */
    private <T> TimePickerView buildSingleColumn(final OnTimeViewItemSelectListener<T> listener,
                                                 final List<T> dataList) {
        // Builds one visible wheel (minCustomer) from dataList, starting at the first item; all
        // six built-in time columns are switched off by setType, so only the custom wheels show.
        return new TimePickerBuilder(context, null).setDate(selectedDate)
                .setRangDate(startDate, endDate).setLayoutRes(R.layout.dialog_select_single_column, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View vPlaceholderView = v.findViewById(R.id.placeholder_view);
                        // When a navigation bar is shown, the placeholder at the bottom of the
                        // layout is sized to the bar height, which keeps the buttons above the
                        // bar; a height of 0 leaves the layout as it is.
                        if (ScreenUtil.isShowNav(context)) {
                            int navHeight = ScreenUtil.getNavigationBarHeight(context);
                            if (navHeight > 0) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, navHeight);
                                vPlaceholderView.setLayoutParams(params);//设置占位视图的高度为虚拟导航栏高度
                            }
                        }

                        final WheelNewView wheelMin = v.findViewById(R.id.minCustomer);
                        wheelMin.setVisibility(View.VISIBLE);

                        // Wraps the single list so init receives the same list-of-columns shape as
                        // the multi-column pickers.
                        final List<List<T>> data = new ArrayList<List<T>>();
                        data.add(dataList);

                        wheelMin.setAdapter(new ArrayWheelAdapter<T>(dataList));
                        // Non-cyclic, so the wheel stops at the first and last items instead of
                        // wrapping.
                        wheelMin.setCyclic(false);
                        wheelMin.setTextSize(15);
                        wheelMin.setLineSpacingMultiplier(4.0f);
                        wheelMin.setTextColorCenter(context.getResources().getColor(R.color.light_252626));
                        wheelMin.setTextColorOut(context.getResources().getColor(R.color.light_9B9DA0));
                        wheelMin.setDividerColor(context.getResources().getColor(R.color.light_F0F3F7));
                        wheelMin.setCurrentItem(0);

                        if (listener != null) {
                            listener.init(v, data, wheelMin);
                        }

                        // On confirm, the item under the wheel's current index is passed on; the
                        // cast assumes dataList holds Strings, as buildRepeatTypeData and
                        // buildOneDayHourData supply.
                        v.findViewById(R.id.btn_confirm).setOnClickListener(v1 -> {
                            int minuteIndex = wheelMin.getCurrentItem();
                            String timeData = (String) dataList.get(minuteIndex);
                            if (listener != null) {
                                ((OnTimeViewItemSelectListener) listener).onConfirm(timeData, 0, wheelMin);
                            }
                        });
                    }
                }).setContentTextSize(18)
                .setType(new boolean[]{false, false, false, false, false, false})
                .setItemVisibleCount(3)
                .isDialog(true)
                .build();
    }

    /**
     * 构建时分视图
     */
    private <T> TimePickerView buildHMTimeView(final OnTimeViewItemSelectListener<T> listener,
                                               final List<T> list1, final List<T> list2) {
        // Builds the hour and minute wheels from list1 (hours) and list2 (minutes) and opens them
        // at currentHourIndex and currentMinuteIndex.
        return new TimePickerBuilder(context, null).setDate(selectedDate)
                .setRangDate(startDate, endDate).setLayoutRes(R.layout.dialog_select_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View vPlaceholderView = v.findViewById(R.id.placeholder_view);
                        if (ScreenUtil.isShowNav(context)) {
                            int navHeight = ScreenUtil.getNavigationBarHeight(context);
                            if (navHeight > 0) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, navHeight);
                                vPlaceholderView.setLayoutParams(params);//设置占位视图的高度为虚拟导航栏高度
                            }
                        }

                        final WheelNewView wheelHour = v.findViewById(R.id.hourCustomer);
                        final WheelNewView wheelMin = v.findViewById(R.id.minCustomer);
                        wheelHour.setVisibility(View.VISIBLE);
                        wheelMin.setVisibility(View.VISIBLE);

                        // Column order is hours then minutes, matching the order of the wheels
                        // given to init.
                        final List<List<T>> data = new ArrayList<List<T>>();
                        data.add(list1);
                        data.add(list2);

                        wheelHour.setAdapter(new ArrayWheelAdapter<T>(list1));
                        wheelHour.setTextSize(15);
                        wheelHour.setLineSpacingMultiplier(4.0f);
                        wheelHour.setTextColorCenter(context.getResources().getColor(R.color.light_252626));
                        wheelHour.setTextColorOut(context.getResources().getColor(R.color.light_9B9DA0));
                        wheelHour.setDividerColor(context.getResources().getColor(R.color.light_F0F3F7));
                        wheelHour.setCurrentItem(currentHourIndex);

                        wheelMin.setAdapter(new ArrayWheelAdapter<T>(list2));
                        wheelMin.setTextSize(15);
                        wheelMin.setLineSpacingMultiplier(4.0f);
                        wheelMin.setTextColorCenter(context.getResources().getColor(R.color.light_252626));
                        wheelMin.setTextColorOut(context.getResources().getColor(R.color.light_9B9DA0));
                        wheelMin.setDividerColor(context.getResources().getColor(R.color.light_F0F3F7));
                        wheelMin.setCurrentItem(currentMinuteIndex);

                        if (listener != null) {
                            listener.init(v, data, wheelHour, wheelMin);
                        }

                        // Joins the two selected labels as "HH:mm"; for example, hour index 9 and
                        // minute index 7 give "09" and "35", so onConfirm gets "09:35".
                        v.findViewById(R.id.btn_confirm).setOnClickListener(v1 -> {
                            int hourIndex = wheelHour.getCurrentItem();
                            int minuteIndex = wheelMin.getCurrentItem();
                            String hour = String.valueOf(list1.get(hourIndex));
                            String minute = String.valueOf(list2.get(minuteIndex));
                            String selectTime = hour + ":" + minute;
                            if (listener != null) {
                                ((OnTimeViewItemSelectListener) listener).onConfirm(selectTime, 0, wheelHour, wheelMin);
                            }
                        });
                    }
                }).setContentTextSize(18)
                .setType(new boolean[]{false, false, false, false, false, false})
                .setItemVisibleCount(3)
                .isDialog(true)
                .build();
    }

    /**
     * 构建流水记录时间选择
     */
    private <T> TimePickerView buildChargeRecordTimeView(final OnTimeViewItemSelectListener<T> listener,
                                                         final List<T> list1, final List<T> list2) {
        // Builds three wheels: the query mode (list1), the year (list2) and the month; the month
        // wheel is only shown in month mode, and its list is rebuilt whenever the year changes.
        return new TimePickerBuilder(context, null).setDate(selectedDate)
                .setRangDate(startDate, endDate).setLayoutRes(R.layout.dialog_select_time_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View vPlaceholderView = v.findViewById(R.id.placeholder_view);
                        if (ScreenUtil.isShowNav(context)) {
                            int navHeight = ScreenUtil.getNavigationBarHeight(context);
                            if (navHeight > 0) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, navHeight);
                                vPlaceholderView.setLayoutParams(params);//设置占位视图的高度为虚拟导航栏高度
                            }
                        }

                        final WheelNewView wheelStart = v.findViewById(R.id.wheel_start);
                        final WheelNewView wheelCenter = v.findViewById(R.id.wheel_center);
                        final WheelNewView wheelEnd = v.findViewById(R.id.wheel_end);
                        wheelStart.setVisibility(View.VISIBLE);
                        wheelCenter.setVisibility(View.VISIBLE);
                        wheelEnd.setVisibility(View.VISIBLE);

                        // A raw list holds the columns so the month list can be put between them;
                        // after the insert below, the order is mode, months, years.
                        final List data = new ArrayList();
                        data.add(list1);
                        data.add(list2);

                        wheelStart.setAdapter(new ArrayWheelAdapter<T>(list1));
                        wheelStart.setTextSize(15);
                        wheelStart.setLineSpacingMultiplier(4.0f);
                        wheelStart.setTextColorCenter(context.getResources().getColor(R.color.light_252626));
                        wheelStart.setTextColorOut(context.getResources().getColor(R.color.light_9B9DA0));
                        wheelStart.setDividerColor(context.getResources().getColor(R.color.light_F0F3F7));
                        wheelStart.setCurrentItem(0);
                        wheelStart.setCyclic(false);

                        wheelCenter.setAdapter(new ArrayWheelAdapter<T>(list2));
                        wheelCenter.setTextSize(15);
                        wheelCenter.setLineSpacingMultiplier(4.0f);
                        wheelCenter.setTextColorCenter(context.getResources().getColor(R.color.light_252626));
                        wheelCenter.setTextColorOut(context.getResources().getColor(R.color.light_9B9DA0));
                        wheelCenter.setDividerColor(context.getResources().getColor(R.color.light_F0F3F7));
                        // Opens on the last year, which buildNearlyEightYearsData makes the
                        // current year.
                        wheelCenter.setCurrentItem(list2.size() - 1);
                        wheelCenter.setCyclic(false);

                        wheelEnd.setTextSize(15);
                        wheelEnd.setLineSpacingMultiplier(4.0f);
                        wheelEnd.setTextColorCenter(context.getResources().getColor(R.color.light_252626));
                        wheelEnd.setTextColorOut(context.getResources().getColor(R.color.light_9B9DA0));
                        wheelEnd.setDividerColor(context.getResources().getColor(R.color.light_F0F3F7));
                        wheelEnd.setCyclic(false);

                        // The month list for the selected year has one entry per elapsed month
                        // when that year is the current one, so opening on its last entry selects
                        // the current month.
                        List<String> monthList = buildMonthData((String) list2.get(wheelCenter.getCurrentItem()));
                        // With two entries, size()-1 is 1, so monthList goes in at index 1 and the
                        // year list moves to index 2.
                        data.add(data.size() - 1, monthList);
                        wheelEnd.setAdapter(new ArrayWheelAdapter<String>(monthList));
                        wheelEnd.setCurrentItem(monthList.size() - 1);

                        if (listener != null) {
                            listener.init(v, data, wheelStart, wheelCenter, wheelEnd);
                        }

                        // Builds the confirmed value from the year label and, in month mode (start
                        // index 0), the month label; monthList is read at click time, so it
                        // reflects the last year change.
                        v.findViewById(R.id.btn_confirm).setOnClickListener(v1 -> {
                            int start = wheelStart.getCurrentItem();
                            int center = wheelCenter.getCurrentItem();
                            int end = wheelEnd.getCurrentItem();
                            String year = "" + String.valueOf(list2.get(center));
                            String selectTime = year;
                            if (start == 0) {
                                // Indexes 0 to 8 are months 1 to 9 and get a leading zero: with
                                // end 2, "3月" becomes "03月"; index 9 onward already has two
                                // digits.
                                String month = end < 9 ? "0" + monthList.get(end) : monthList.get(end);
                                selectTime = year + "-" + month;
                            }
                            // Stripping the year and month characters turns "Y年-03月" into "Y-03"
                            // in month mode and "Y年" into "Y" in year mode.
                            selectTime = selectTime.replace("年", "").replace("月", "");
                            if (listener != null) {
                                ((OnTimeViewItemSelectListener) listener).onConfirm(selectTime, 0, wheelStart, wheelCenter, wheelEnd);
                            }
                        });

                        // Index 0 is the by-month entry, so choosing by-year hides the month
                        // wheel; the confirm handler ignores the month in that case.
                        wheelStart.setOnItemSelectedListener( index -> {
                            wheelEnd.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                        });
                        wheelCenter.setOnItemSelectedListener( index -> {
                            // Refills the same list object instead of replacing it, because the
                            // confirm handler and the data list passed to init hold this
                            // reference.
                            monthList.clear();
                            monthList.addAll(buildMonthData((String) list2.get(index)));
                            // Index 1 is the month column after the earlier insert; the new
                            // adapter resets the month wheel to the first month, since the old
                            // index may not exist for the new year.
                            data.set(1, monthList);
                            wheelEnd.setAdapter(new ArrayWheelAdapter<>(monthList));
                            wheelEnd.setCurrentItem(0);
                        });
                    }
                }).setContentTextSize(18)
                .setType(new boolean[]{false, false, false, false, false, false})
                .setItemVisibleCount(3)
                .isDialog(true)
                .build();
    }

    /**
     * 构建支持24小时的小时单列数据
     */
    private List<String> buildHourData() {
        // Labels 00 to 23 line up with hour values, so the current hour's index equals the hour
        // itself; for example, 14 o'clock gives index 14.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        List<String> hourList = new ArrayList<>();
        currentHourIndex = 0;
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
            if (i - currentHour == 0) {
                currentHourIndex = i;
            }
        }
        return hourList;
    }

    /**
     * 构建按间隔排列的分钟列数据（共12项）
     */
    private List<String> buildMinuteData(int interval) {
        // Makes twelve labels at interval steps (0, 5, ..., 55 for 5) and selects the first slot
        // that is 10 to 14 minutes ahead of now.
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        currentMinuteIndex = 0;
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int tempIndex = i * interval;
            if (tempIndex < 10) {
                minuteList.add("0" + tempIndex);
            } else {
                minuteList.add("" + tempIndex);
            }
            int dis = tempIndex - currentMinute;
            // For example, at minute 23 the slot 35 is 12 ahead and gives index 7; from minute 46
            // on no slot qualifies, so the index stays 0.
            if (dis > 0 && dis < 15 && dis >= 10) {
                currentMinuteIndex = i;
            }
        }
        return minuteList;
    }

    /**
     * 构建重复类型单列数据
     */
    private List<String> buildRepeatTypeData() {
        // Two options: once and every day, in that index order.
        List<String> typeList = new ArrayList<>();
        typeList.add("单次");
        typeList.add("每天");
        return typeList;
    }

    /**
     * 构建一天的小时数据
     */
    private List<String> buildOneDayHourData() {
        List<String> hours = new ArrayList<>();
        // Skipping i = 0 yields 23 labels from "1小时" to "23小时", so index 0 means one hour.
        for (int i = 0; i < 24; i++) {
            if (i > 0) hours.add(i + "小时");
        }
        return hours;
    }

    /**
     * 构建充电记录查询方式数据
     */
    private List<String> buildRecordQueryTypeData() {
        // Index 0 is by-month and index 1 is by-year; buildChargeRecordTimeView shows the month
        // wheel only for index 0.
        List<String> typeList = new ArrayList<>();
        typeList.add("按月");
        typeList.add("按年");
        return typeList;
    }

    /**
     * 获取截止到今年的最近9年的年份数据
     */
    private List<String> buildNearlyEightYearsData() {
        // Going back 9 years to Y-9 and then listing beforeYear+1 through beforeYear+9 gives nine
        // labels from Y-8 up to the current year Y, oldest first.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -9);
        calendar.add(Calendar.MONTH, 0);
        int beforeYear = calendar.get(Calendar.YEAR);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            list.add("" + (beforeYear + i + 1) + "年");
        }
        return list;
    }

    private List<String> buildMonthData(String year) {
        // Calendar.MONTH is zero-based, so 1 is added to get a count of elapsed months in the
        // current year.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        List<String> months = new ArrayList<>();
        if (!TextUtils.isEmpty(year)) {
            // A year label containing the current year's digits gets only the months so far; for
            // example, when the current month is the fifth, it gets "1月" to "5月", and any other
            // year gets all 12.
            int monthCount = year.contains("" + currentYear) ? currentMonth : 12;
            for (int i = 0; i < monthCount; i++) {
                months.add("" + (i + 1) + "月");
            }
        } else {
            // A null or empty year label also gets all twelve months.
            for (int i = 0; i < 12; i++) {
                months.add("" + (i + 1) + "月");
            }
        }

        return months;
    }
}
