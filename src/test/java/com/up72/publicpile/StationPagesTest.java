/*
 * Opens the first station's detail sheet from the map tab and follows its five links in turn. Each
 * page is built from the intent the main activity fired and checked for what it shows. Every page
 * is started by the same MainActivity, so each AppointmentTest.nextStarted call picks up the
 * intent of the link just clicked, and the checks must follow the order of the clicks. The sheet's
 * pile-count line is awaited first, as the sign that the station's data has loaded.
 */
package com.up72.publicpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.up72.AppTestBase;
import com.up72.beiqi.MainActivity;
import com.up72.publicpile.activity.detail.ChargeDoBussinessActivity;
import com.up72.publicpile.activity.detail.ChargeParkInfoActivity;
import com.up72.publicpile.activity.detail.FindPIleInfoActivity;
import com.up72.publicpile.activity.detail.PriceInfoActivity;
import com.up72.publicpile.activity.detail.StationPIleSceneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The station pages the detail sheet opens, each showing what the backend holds for the station.
 */
public class StationPagesTest extends AppTestBase {

    @Test
    public void sheetOpensThePricesGuideHoursParkingAndScenePages() {
        MainActivity main = MapTabTest.startMain();
        Dialog sheet = AppointmentTest.openFirstStationSheet(main);
        View root = sheet.getWindow().getDecorView();
        waitFor(() -> AppointmentTest.textView(root, "快充 闲3/总4    慢充 闲2/总2") != null);

        // Prices: one row per time band, the band in force marked, the fees shown as amounts.
        AppointmentTest.textView(root, "价格").performClick();
        PriceInfoActivity prices = Robolectric.buildActivity(PriceInfoActivity.class,
                AppointmentTest.nextStarted(main, PriceInfoActivity.class)).setup().get();
        RecyclerView priceList = prices.findViewById(R.id.recycler_list);
        // The price list fills asynchronously, so the row loop below runs only once at least one
        // row exists.
        waitFor(() -> priceList.getAdapter().getItemCount() > 0);
        // Counts the rows whose current-band marker is visible. Exactly one band must be marked,
        // whatever time of day the test runs.
        int now = 0;
        for (int i = 0; i < priceList.getAdapter().getItemCount(); i++) {
            if (AppointmentTest.rowAt(priceList, i).findViewById(R.id.show_now_img).getVisibility() == View.VISIBLE) now++;
        }
        assertEquals(1, now);
        // The first row's text must match exactly, including the two spaces between the
        // electricity fee and the service fee.
        assertEquals("电费：¥0.35  服务费：¥0.40", ((TextView) AppointmentTest.rowAt(priceList, 0).findViewById(R.id.price_info)).getText().toString());

        // Guide: the station's text with its inline styles removed.
        AppointmentTest.textView(root, "指引").performClick();
        FindPIleInfoActivity guide = Robolectric.buildActivity(FindPIleInfoActivity.class,
                AppointmentTest.nextStarted(main, FindPIleInfoActivity.class)).setup().get();
        WebView web = guide.findViewById(R.id.web_view);
        // The guide reaches the WebView through loadDataWithBaseURL, and the shadow records the
        // last call. Its data field holds the HTML that was passed.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("从东长安街1号入口进入"));
        // The guide keeps its text but loses the inline color style.
        assertFalse(html.contains("color:red"));

        AppointmentTest.textView(root, "营业").performClick();
        ChargeDoBussinessActivity hours = Robolectric.buildActivity(ChargeDoBussinessActivity.class,
                AppointmentTest.nextStarted(main, ChargeDoBussinessActivity.class)).setup().get();
        // The hours page and the parking page both put their single text in a view with the
        // show_tv id.
        assertEquals("00:00-24:00", ((TextView) hours.findViewById(R.id.show_tv)).getText().toString());

        AppointmentTest.textView(root, "停车").performClick();
        ChargeParkInfoActivity park = Robolectric.buildActivity(ChargeParkInfoActivity.class,
                AppointmentTest.nextStarted(main, ChargeParkInfoActivity.class)).setup().get();
        assertEquals("停车前2小时免费", ((TextView) park.findViewById(R.id.show_tv)).getText().toString());

        // The seeded station has no scene pictures: the page shows its empty view.
        AppointmentTest.textView(root, "实景").performClick();
        StationPIleSceneActivity scene = Robolectric.buildActivity(StationPIleSceneActivity.class,
                AppointmentTest.nextStarted(main, StationPIleSceneActivity.class)).setup().get();
        assertEquals(View.VISIBLE, scene.findViewById(R.id.show_noImg).getVisibility());
    }
}
