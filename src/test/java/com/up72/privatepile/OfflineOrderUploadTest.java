package com.up72.privatepile;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.stub.backend.PrivatePileApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class OfflineOrderUploadTest extends PrivatePileTestBase {

    @Test
    public void historyRecordFromThePileIsUploaded() {
        pileSignIn();
        // A history reply: FF FF 00 LEN, then the body AA 0D 00 ... (bytes 4-5 hold 90 minutes).
        StringBuilder frame = new StringBuilder("FF FF 00 6B AA 0D 00 00 00 5A");
        for (int i = 6; i < 107; i++) {
            frame.append(" 00");
        }
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ORDER_HISTORY, null, frame.toString()));
        waitFor(() -> PrivatePileApi.REPORTS.stream()
                .anyMatch(r -> r.get("path").getAsString().endsWith("uploadOffLineOrder")));
        JsonObject report = PrivatePileApi.REPORTS.get(PrivatePileApi.REPORTS.size() - 1);
        assertEquals(90, report.get("time").getAsInt());
    }
}
