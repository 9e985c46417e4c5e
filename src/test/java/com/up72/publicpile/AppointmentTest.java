/*
 * Follows a public-pile appointment from start to finish. It opens a station's detail sheet in
 * MainActivity, goes to its pile list and books a free pile with a plate edited through the plate
 * keyboard. It then sees the pile marked booked, cancels the appointment from the list, and checks
 * that another account has none. The static helpers make this possible under Robolectric: rowAt
 * lays out a RecyclerView so its rows exist, textView walks a view tree for matching text, and
 * nextStarted and nextForResult pick intents from the recorded starts. Each next activity is built
 * by hand from those intents.
 */
package com.up72.publicpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.common.model.UserShared;
import com.up72.publicpile.activity.PublicAppointmentActivity;
import com.up72.publicpile.activity.PublicAppointmentListActivity;
import com.up72.publicpile.activity.detail.ChargePileInfoActivity;
import com.up72.publicpile.view.StationDetailBottomDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * An appointment made from the station detail sheet (pile list, plate through the plate keyboard)
 * and then listed, and cancelled from the list.
 */
public class AppointmentTest extends AppTestBase {

    /**
     * The signed-in user is dropped after each test so the next one starts logged out.
     */
    @After
    public void logout() {
        UserShared.logout();
    }

    /**
     * An unlaid RecyclerView has no rows. Measuring it and laying it out at 1080 x 4000 px binds
     * the rows that fit, and findViewByPosition returns null for a position that did not fit or
     * does not exist.
     */
    static View rowAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Matches a TextView whose text equals the string exactly.
     */
    static View textView(View root, String text) {
        return textView(root, text::contentEquals);
    }

    /**
     * Searches depth-first with the root checked before its children, and returns the first
     * TextView whose text passes the predicate, or null if none does.
     */
    static View textView(View root, Predicate<CharSequence> match) {
        if (root instanceof TextView && match.test(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The station detail sheet that MainActivity shows for the first station in the list. */
    static Dialog openFirstStationSheet(MainActivity main) {
        // locate returns once at least ten stations are listed, so row 0 exists.
        MapTabTest.locate(main);
        RecyclerView stations = main.findViewById(R.id.station_recycler);
        rowAt(stations, 0).findViewById(R.id.station_one_line).performClick();
        // Activities of earlier tests in this JVM stay registered on the event bus and show sheets
        // too: take the one this MainActivity shows.
        Dialog[] sheet = new Dialog[1];
        // The sheet is kept in a one-element array because the lambda can only capture effectively
        // final locals.
        waitFor(() -> {
            for (Dialog one : ShadowDialog.getShownDialogs()) {
                android.content.Context owner = one.getContext();
                // A dialog's context may be a wrapper around the activity, so wrappers are peeled
                // off until an Activity or a plain context is reached, which can then be compared
                // with main.
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                // Only a showing station sheet owned by this MainActivity counts; if several
                // match, the last one seen is kept.
                if (one instanceof StationDetailBottomDialog && one.isShowing() && owner == main) {
                    sheet[0] = one;
                }
            }
            return sheet[0] != null;
        });
        return sheet[0];
    }

    /**
     * Takes recorded intents in order and skips any for other classes, which are consumed and
     * lost. It throws once the records run out without the target.
     */
    static Intent nextStarted(Activity from, Class<?> target) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(target.getName())) return intent;
        }
        throw new AssertionError("not started: " + target.getName());
    }

    /** The next activity started for a result; the started-activity records are app-wide. */
    static Intent nextForResult(Activity from, Class<?> target) {
        // The array carries the intent out of the polling lambda.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            // Every record read in a poll is consumed, so a poll that misses the target drops the
            // others it passed.
            while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The listener getter on KeyboardView is not public, so it is reached by reflection. onKey is
     * then called as a key tap would call it, with the code as its only key code.
     */
    private static void key(KeyboardView keyboard, int code) throws Exception {
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(code, new int[]{code});
    }

    @Test
    public void appointmentMadeFromTheStationSheetIsListedAndCanBeCancelled() throws Exception {
        MainActivity main = MapTabTest.startMain();
        // Signing in after MainActivity is running gives the account whose plate fills the booking
        // page.
        loginWithPassword("13800000005", "Mine2024");
        Dialog sheet = openFirstStationSheet(main);
        // The pile page opens with the counts of the station detail the sheet loaded (its price shows
        // once loaded): 天安门东充电站 has 3 of 4 fast piles free.
        waitFor(() -> {
            View root = sheet.getWindow().getDecorView();
            return textView(root, "快充 闲3/总4    慢充 闲2/总2") != null && textView(root, t -> t.toString().endsWith("元/度")) != null;
        });
        textView(sheet.getWindow().getDecorView(), "充电桩").performClick();
        ChargePileInfoActivity piles = Robolectric.buildActivity(ChargePileInfoActivity.class,
                nextStarted(main, ChargePileInfoActivity.class)).setup().get();
        // The pile page shows the sheet's free fast count, 3.
        assertEquals("空3/", ((TextView) piles.findViewById(R.id.fast_free_num)).getText().toString());
        RecyclerView pileList = piles.findViewById(R.id.recycler_list);
        // 4 fast and 2 slow piles from the sheet's totals make 6 rows.
        waitFor(() -> pileList.getAdapter() != null && pileList.getAdapter().getItemCount() == 6);

        // Pile 02 is free: the check passes and the booking page opens with the account's plate.
        rowAt(pileList, 1).performClick();
        // Tapping a free pile runs an asynchronous check before the booking page is started for a
        // result, so the intent is polled.
        Intent book = nextForResult(piles, PublicAppointmentActivity.class);
        PublicAppointmentActivity booking = Robolectric.buildActivity(PublicAppointmentActivity.class, book).setup().get();
        EditText plate = booking.findViewById(R.id.input_car_number);
        // The account's plate arrives asynchronously.
        waitFor(() -> "京A12345".equals(plate.getText().toString()));
        assertEquals("天安门东充电站", ((TextView) booking.findViewById(R.id.tv_station_name)).getText().toString());

        // Touching the plate opens the plate keyboard; the last character is replaced through it.
        long now = SystemClock.uptimeMillis();
        // A touch-down on the plate field is enough to open the plate keyboard dialog.
        plate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog keyboardDialog = ShadowDialog.getLatestDialog();
        assertTrue(keyboardDialog.isShowing());
        KeyboardView keyboard = keyboardDialog.findViewById(com.up72.common.R.id.keyboard_view);
        // With the cursor at the end, KEYCODE_CANCEL removes the last character and '8' takes its
        // place, so 京A12345 becomes 京A12348.
        plate.setSelection(plate.length());
        key(keyboard, Keyboard.KEYCODE_CANCEL);
        key(keyboard, '8');
        assertEquals("京A12348", plate.getText().toString());
        booking.findViewById(R.id.btn_submit).performClick();
        // The booking page finishes once the submit succeeds, and its result code is then
        // available.
        waitFor(booking::isFinishing);

        // The pile page reloads: pile 02 is now booked.
        shadowOf(piles).receiveResult(book, shadowOf(booking).getResultCode(), null);
        // After the booking's result reaches the pile page, the page reloads, and row 1's status
        // is polled until it shows booked.
        waitFor(() -> "已预约".contentEquals(((TextView) rowAt(pileList, 1).findViewById(R.id.charge_status)).getText()));

        // The appointment list (the mine tab's entry) shows it, newest first; tapping it opens it
        // for cancelling.
        PublicAppointmentListActivity list = Robolectric.buildActivity(PublicAppointmentListActivity.class).setup().get();
        RecyclerView records = list.findViewById(R.id.rv_appointment);
        // The adapter is set only after the list has loaded.
        waitFor(() -> records.getAdapter() != null);
        // Row 0 is the newest appointment, the one just made.
        View first = rowAt(records, 0);
        assertEquals("天安门东充电站", ((TextView) first.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("预约中", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        first.performClick();
        // An appointment opens the same booking page for a result, filled with its saved plate;
        // submitting it there cancels.
        Intent open = nextForResult(list, PublicAppointmentActivity.class);
        PublicAppointmentActivity cancel = Robolectric.buildActivity(PublicAppointmentActivity.class, open).setup().get();
        EditText cancelPlate = cancel.findViewById(R.id.input_car_number);
        waitFor(() -> "京A12348".equals(cancelPlate.getText().toString()));
        cancel.findViewById(R.id.btn_submit).performClick();
        // Cancelling asks for confirmation in the common dialog.
        ShadowDialog.getLatestDialog().findViewById(com.up72.common.R.id.tv_confirm).performClick();
        waitFor(cancel::isFinishing);
        shadowOf(list).receiveResult(open, shadowOf(cancel).getResultCode(), null);
        // The status is read straight after the result is delivered, without polling.
        assertEquals("已取消", ((TextView) rowAt(records, 0).findViewById(R.id.tv_status)).getText().toString());

        // Another account has appointments of its own: none.
        loginWithPassword("13800000001", "Charge2024");
        PublicAppointmentListActivity other = Robolectric.buildActivity(PublicAppointmentListActivity.class).setup().get();
        waitFor(() -> textView(other.getWindow().getDecorView(), "暂无预约信息～") != null);
        // With no appointments, the empty text shows and the list never gets an adapter.
        assertEquals(null, ((RecyclerView) other.findViewById(R.id.rv_appointment)).getAdapter());
    }
}
