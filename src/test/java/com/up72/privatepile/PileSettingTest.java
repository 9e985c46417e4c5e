/*
 * Renames a bound 20 kW pile from its about page. The settings page is opened for the pile, its
 * about row starts the about page, and the name dialog's confirm stores the new title in
 * preferences under pileTitle20kw while also updating the label on the page.
 */
package com.up72.privatepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.ui.PileAboutActivity;
import com.up72.privatepile.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PileSettingTest extends PrivatePileTestBase {

    @Test
    public void aboutPageRenamesThePile() {
        pileSignIn();
        Task.createKwService(Pile20kwService.class).bindingPile(PILE_20KW).blockingFirst();
        // The settings page takes the device type (2 for the 20 kW pile) and the pile number as
        // connectorId.
        Intent setting = new Intent(app(), SettingActivity.class).putExtra("deviceType", 2).putExtra("connectorId", PILE_20KW);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        settings.findViewById(R.id.layout_about).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();

        PileAboutActivity about = Robolectric.buildActivity(PileAboutActivity.class, open).setup().get();
        TextView name = about.findViewById(R.id.tv_name);
        // The current name is loaded asynchronously; the rename starts only after it has appeared.
        waitFor(() -> "我的20kW私桩".equals(name.getText().toString()));
        about.findViewById(R.id.img_modify).performClick();
        // The latest dialog is the one img_modify just opened, which holds the name input.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("车库的桩");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The new title is stored under pileTitle20kw, and the same step updates the label checked
        // next.
        waitFor(() -> "车库的桩".equals(PrefsUtil.read(about, "pileTitle20kw", "")));
        assertEquals("车库的桩", name.getText().toString());
    }
}
