/*
 * Checks the charge-record page of a bound 20 kW pile. The page is opened with the pile number and
 * read once its list has an adapter. With no charges it shows a single empty row and 0.00度 in
 * total. After one hour of charging, driven through the pile service and the backend clock offset,
 * a freshly opened page shows the charged energy and time.
 */
package com.up72.privatepile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.privatepile.adapter.ChargeRecordAdapter;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.ui.ChargeRecordActivity;
import com.up72.stub.backend.PrivatePileApi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChargeRecordTest extends PrivatePileTestBase {

    private ChargeRecordActivity open() {
        // The page is keyed by the pile number passed as connectorId.
        Intent intent = new Intent(app(), ChargeRecordActivity.class).putExtra("connectorId", PILE_20KW);
        ChargeRecordActivity page = Robolectric.buildActivity(ChargeRecordActivity.class, intent).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.lv_record);
        waitFor(() -> list.getAdapter() != null);
        return page;
    }

    @Test
    public void monthWithoutChargesShowsTheEmptyRow() {
        pileSignIn();
        Pile20kwService service = Task.createKwService(Pile20kwService.class);
        // Binds through the service directly; blockingFirst waits for the bind to complete so the
        // page sees a bound pile.
        service.bindingPile(PILE_20KW).blockingFirst();
        ChargeRecordActivity page = open();
        RecyclerView list = page.findViewById(R.id.lv_record);
        // Even with no records the adapter has one item: the empty row whose text is checked
        // below.
        assertEquals(1, list.getAdapter().getItemCount());
        // Layout is needed so the list creates its row view before getChildAt(0) can read it.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(ChargeRecordAdapter.EMPTY_TEXT, ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("0.00度", ((TextView) page.findViewById(R.id.tv_charge_value)).getText().toString());

        service.startCharge(PILE_20KW).blockingFirst();
        // Moving the backend clock forward 60 minutes between start and stop gives the record a
        // one-hour length.
        PrivatePileApi.clockOffsetMs += 60 * 60_000L;
        service.stopCharge(PILE_20KW).blockingFirst();
        // A new page is opened because the first one loaded its records before the charge existed.
        page = open();
        list = page.findViewById(R.id.lv_record);
        assertEquals(1, list.getAdapter().getItemCount());
        // One hour at the 20 kW the assertions imply gives 20 × 1 = 20.00度, shown as 1小时0分钟.
        assertEquals("20.00度", ((TextView) page.findViewById(R.id.tv_charge_value)).getText().toString());
        assertEquals("1小时0分钟", ((TextView) page.findViewById(R.id.tv_charge_time)).getText().toString());
    }
}
