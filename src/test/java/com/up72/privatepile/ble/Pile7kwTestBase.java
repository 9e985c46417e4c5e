package com.up72.privatepile.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.up72.privatepile.PrivatePileTestBase;

import org.junit.Before;

/**
 * A signed-in user with the 7 kW pile stand-in in Bluetooth range of the phone.
 */
public abstract class Pile7kwTestBase extends PrivatePileTestBase {

    protected PileRadio radio;

    @Before
    public void pileInRange() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        radio = new PileRadio(app());
    }
}
