/*
 * Fills the 20 kW bind form from the scan page's manual entry. With the camera permission granted,
 * the scan icon starts the scan activity for a result; entering the pile number there and
 * confirming returns RESULT_OK, and delivering that result back to the add page puts the number
 * into its pile field.
 */
package com.up72.privatepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.up72.privatepile.ui.Add20kwDeviceActivity;
import com.up72.privatepile.ui.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScanPileNumberTest extends PrivatePileTestBase {

    @Test
    public void typedPileNumberFromTheScanPageFillsTheBindForm() {
        // Granting the camera permission lets the scan tap start the scan page rather than ask for
        // the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Add20kwDeviceActivity add = Robolectric.buildActivity(Add20kwDeviceActivity.class).setup().get();
        add.findViewById(R.id.ivScan).performClick();
        // The scan page is started for a result, so its intent is read from the for-result record.
        Intent open = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), open.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, open).setup().get();
        // Switches the scan page to typing the number by hand, since no camera frames exist here.
        scan.findViewById(com.up72.common.R.id.input_pilenum_v).performClick();
        ((EditText) scan.findViewById(com.up72.common.R.id.ed_number)).setText(PILE_20KW);
        scan.findViewById(com.up72.common.R.id.btn_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Robolectric does not return results by itself; receiveResult hands the scan page's
        // result intent to the add page's onActivityResult.
        shadowOf(add).receiveResult(open, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals(PILE_20KW, ((EditText) add.findViewById(R.id.etPileNumber)).getText().toString());
    }
}
