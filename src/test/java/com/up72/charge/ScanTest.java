/*
 * Exercises the scanner page reached from main's scan button. The cases are a QR code picked from
 * the album, a typed pile number, an empty number, a user with an unpaid order, and a pile out of
 * service. Each test gets main built and agreed before it signs in, then opens the scanner and
 * waits for whatever activity the scanner's request leads to. QR images are real PNGs drawn with
 * ZXing, so the album path decodes actual pixels.
 */
package com.up72.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.up72.beiqi.MainActivity;
import com.up72.common.R;
import com.up72.common.charge.OpenChargeActivity;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.network.model.ChargePileGunModel;
import com.up72.common.scan.BaseScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Native graphics mode makes Bitmap hold and compress real pixels, which the album path needs in
 * order to decode the QR image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends ChargeTestBase {
    private MainActivity main;

    @Before
    public void openMain() {
        // The permissions are granted on the application before any activity is built, so they
        // hold for the scanner and the album pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each test signs in after this point, so main is started signed out.
        tapAgree();
    }

    /** MainActivity's scan button opens the scanner; the camera this machine lacks stays dark. */
    private BaseScanActivity openScanner() {
        main.findViewById(com.up72.beiqi.R.id.scan_btn).performClick();
        Intent intent = nextStarted(main);
        assertEquals(BaseScanActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BaseScanActivity.class, intent).setup().get();
    }

    private static Uri qrImage(String content) throws Exception {
        // Encodes the content as a 300x300 matrix; each true cell becomes a black pixel and each
        // false one white, with x as column and y as row.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Every call overwrites the same qr.png in the cache directory, and its file Uri stands as
        // the picked image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Intent waitForStart(Activity activity) {
        // Uses a one-slot array because getNextStartedActivity removes the intent it returns.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    @Test
    public void qrPhotoFromAlbumDecodesToThePile() throws Exception {
        login(DRIVER_ONE);
        BaseScanActivity scan = openScanner();
        scan.findViewById(R.id.album_Img_btn).performClick();
        Intent pick = nextStarted(scan);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the scanner the album's answer as if a photo had been picked:
        // RESULT_OK, with the image Uri as data.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrImage("pile:10010001")));

        Intent open = waitForStart(scan);
        assertEquals(OpenChargeActivity.class.getName(), open.getComponent().getClassName());
        // The decoded string reaches OpenChargeActivity as scanStr, and the pile list holds
        // exactly one pile.
        assertEquals("pile:10010001", open.getStringExtra("scanStr"));
        ArrayList<ChargePileGunModel> piles = open.getParcelableArrayListExtra("chargePileGunArr");
        assertEquals(1, piles.size());
        assertEquals("10010001", piles.get(0).getEquipmentId());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void typedPileNumberReachesTheSamePage() throws Exception {
        login(DRIVER_ONE);
        BaseScanActivity scan = openScanner();
        scan.findViewById(R.id.input_pilenum_v).performClick();
        ((EditText) scan.findViewById(R.id.ed_number)).setText("10010001");
        scan.findViewById(R.id.btn_sure).performClick();

        Intent open = waitForStart(scan);
        assertEquals(OpenChargeActivity.class.getName(), open.getComponent().getClassName());
        ArrayList<ChargePileGunModel> piles = open.getParcelableArrayListExtra("chargePileGunArr");
        assertEquals("10010001", piles.get(0).getEquipmentId());
        // Pile 10010001 has two connectors, the two guns shown on the start page.
        assertEquals(2, piles.get(0).getConnectorList().size());
    }

    @Test
    public void emptyPileNumberSendsNothing() throws Exception {
        login(DRIVER_ONE);
        BaseScanActivity scan = openScanner();
        scan.findViewById(R.id.input_pilenum_v).performClick();
        scan.findViewById(R.id.btn_sure).performClick();
        // An empty number only shows a prompt dialog. After a second of looper time nothing has
        // started, and the typed-input panel stays visible.
        assertTrue(latestDialogText().contains("请输入桩编号"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(nextStarted(scan));
        assertEquals(android.view.View.VISIBLE, scan.findViewById(R.id.input_public_pilenumV).getVisibility());
    }

    @Test
    public void userWithAnUnpaidOrderIsSentToTheOrderPage() throws Exception {
        login(UNPAID_ORDER);
        BaseScanActivity scan = openScanner();
        scan.findViewById(R.id.input_pilenum_v).performClick();
        ((EditText) scan.findViewById(R.id.ed_number)).setText("10010002");
        scan.findViewById(R.id.btn_sure).performClick();

        // With an unpaid order, the order page is started from main rather than from the scanner,
        // and the scanner finishes. The route names the same order that MainChargeStatusTest
        // expects.
        Intent order = waitForStart(main);
        assertEquals(BaseFlutterActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("chargeOrderDetail?id=O-10011-1", order.getStringExtra(BaseFlutterActivity.PARAM_KEY_ROUTE));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void pileOutOfServiceShowsTheServerMessage() throws Exception {
        login(DRIVER_ONE);
        BaseScanActivity scan = openScanner();
        scan.findViewById(R.id.input_pilenum_v).performClick();
        ((EditText) scan.findViewById(R.id.ed_number)).setText("20010001");
        scan.findViewById(R.id.btn_sure).performClick();

        // For this pile number the server's out-of-service message appears in a dialog, and no
        // start page opens.
        waitFor(() -> latestDialogText().contains("暂停服务"));
        assertNull(nextStarted(scan));
        assertNotNull(scan);
    }
}
