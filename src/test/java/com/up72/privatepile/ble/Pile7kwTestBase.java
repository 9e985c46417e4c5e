package com.up72.privatepile.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import com.up72.privatepile.PrivatePileTestBase;

import org.junit.Before;

/**
 * A signed-in user with the 7 kW pile stand-in in Bluetooth range of the phone.
 */
public abstract class Pile7kwTestBase extends PrivatePileTestBase {

    protected PileRadio radio;

    @Before
    public void pileInRange() throws InterruptedException {
        // Lets the app's own start-up requests land first (one of them hands out a token of its
        // own), then signs the test user in again.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        signedInUser();
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Each test has a new Application and radio; the app's Bluetooth client is a process-wide
        // singleton, so it is dropped between tests.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.up72.privatepile.manager.ClientManager.class, "mClient", null);
        radio = new PileRadio(app());
    }
}
