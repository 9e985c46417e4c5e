/*
 * Covers the private-pile message list: it loads two messages, opening the first shows its
 * content, and leaving the detail returns RESULT_OK with a readState of 1. A second test calls
 * doMessage directly and expects the list to empty with a 处理成功 toast.
 */
package com.up72.privatepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.privatepile.adapter.MessageAdapter;
import com.up72.privatepile.ui.MessageActivity;
import com.up72.privatepile.ui.MsgDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageTest extends PrivatePileTestBase {

    @Test
    public void messageOpensItsDetailWhichMarksItRead() {
        pileSignIn();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.lv_msg);
        // The list is read only once the adapter holds the two messages.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Layout creates the row views that getChildAt reads.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        assertEquals("充电完成", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rv.getChildAt(0).performClick();
        // Robolectric records the started intent; the detail activity is built from it by hand.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), open.getComponent().getClassName());
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
        assertEquals("您的车辆已充满", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // onBackPressed is called on every poll and the result is read each time, so the wait
        // passes once the read state has come back as 1 in the result intent.
        waitFor(() -> {
            detail.onBackPressed();
            return shadowOf(detail).getResultIntent().getIntExtra("readState", 0) == 1;
        });
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void deleteAllEmptiesTheList() {
        pileSignIn();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.lv_msg);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // doMessage is called directly with 1; the wait expects the adapter's total data to become
        // empty afterwards.
        list.doMessage(1);
        waitFor(() -> ((MessageAdapter) rv.getAdapter()).getTotalData().isEmpty());
        assertEquals("处理成功", latestToast());
    }
}
