/*
 * Walks the settings pages reached from the mine tab: password change, phone change, personal info
 * with nick and head image, the privacy page, account deletion, log-out and the version check.
 * Each test logs in with loginWithPassword, opens the page through openSettings or directly, and
 * drives it with the shared type and click helpers. Requests answer asynchronously, so results are
 * awaited with waitFor on a tip, on isFinishing or on UserShared. Picture and camera results are
 * fed back through ShadowActivity.receiveResult, and web pages are checked through ShadowWebView.
 */
package com.up72.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.up72.beiqi.MainActivity;
import com.up72.beiqi.R;
import com.up72.beiqi.activity.mine.AccountLogoutActivity;
import com.up72.beiqi.activity.mine.MIneSettingActivity;
import com.up72.beiqi.activity.mine.setting.AboutUsActivity;
import com.up72.beiqi.activity.mine.setting.ChangePhoneActivity;
import com.up72.beiqi.activity.mine.setting.ChangePhoneNextActivity;
import com.up72.beiqi.activity.mine.setting.ChangePwdActivity;
import com.up72.beiqi.activity.mine.setting.MinePersonalInfoActivity;
import com.up72.beiqi.model.UserAppModel;
import com.up72.beiqi.utils.UpdateAppService;
import com.up72.common.activity.WebViewActivity;
import com.up72.common.model.UserShared;
import com.up72.common.util.FileUtils;
import com.up72.common.util.crop.CropImageActivity;
import com.up72.stub.backend.AccountApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// One graphics mode for all account tests: they share one sandbox, so one backend stand-in.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AccountTestBase {

    /** Main screen, mine tab, settings: as the user gets there. */
    private MIneSettingActivity openSettings(String mobile, String password) throws Exception {
        loginWithPassword(mobile, password);
        MainActivity main = startMain();
        click(main, R.id.mine_btn);
        TextView name = main.findViewById(R.id.mine_name);
        // The settings tap waits for the account name, so the settings intent carries a loaded
        // account model rather than an empty one.
        waitFor(() -> name.getText().length() > 0);
        click(main, R.id.mine_setting);
        // open runs setup on the page built from the started intent, so it sees the extras the
        // mine tab put in.
        return open(MIneSettingActivity.class, nextStarted(MIneSettingActivity.class)).get();
    }

    @Test
    public void changePassword_refusedWithWrongCode_thenDone() throws Exception {
        // 13800000004 is used only by this test, so changing its password leaves the other tests'
        // accounts alone.
        MIneSettingActivity settings = openSettings("13800000004", "Secret2024");
        click(settings, R.id.reset_pwd);
        ChangePwdActivity page = open(ChangePwdActivity.class, nextStarted(ChangePwdActivity.class)).get();
        // No phone is typed: the code goes to the signed-in account's number, which is why
        // lastCode is read for 13800000004.
        click(page, R.id.send_sms_time_btn);
        waitFor(() -> AccountApi.lastCode("13800000004") != null && page.getString(R.string.get_mobile_code_is_dialog).equals(lastTip()));
        String code = AccountApi.lastCode("13800000004");
        // The wrong code can never match the real one: 000000 becomes 111111, anything else
        // becomes 000000.
        type(page, R.id.mobile_code_edit, code.equals("000000") ? "111111" : "000000");
        type(page, R.id.pwd_one, "Secret2025");
        type(page, R.id.pwd_two, "Secret2025");
        click(page, R.id.submit_btn);
        waitFor(() -> "验证码错误".equals(lastTip()));
        // A refused code must keep the user signed in and the page open for another try.
        assertTrue(UserShared.isLogin());

        // Only the code is retyped; both password fields still hold Secret2025 from the first try.
        type(page, R.id.mobile_code_edit, code);
        click(page, R.id.submit_btn);
        waitFor(page::isFinishing);
        // A changed password ends the session on the phone.
        assertFalse(UserShared.isLogin());
        // The settings page closes on REFRESH_USER_ACCOUNT.
        assertTrue(settings.isFinishing());
        // The account ends on the new password, and logging in with it shows the backend kept the
        // change.
        loginWithPassword("13800000004", "Secret2025");
    }

    @Test
    public void passwordNotMatchingRule_isRefusedOnThePhone() throws Exception {
        loginWithPassword("13800000001", "Charge2024");
        // The page is opened straight from an empty intent: this test only needs the local
        // password check, not the settings path.
        ChangePwdActivity page = open(ChangePwdActivity.class, new Intent()).get();
        type(page, R.id.mobile_code_edit, "123456");
        // Digits only fail the rule in the tip, 8 to 16 characters mixing digits and other
        // characters.
        type(page, R.id.pwd_one, "12345678");
        type(page, R.id.pwd_two, "12345678");
        click(page, R.id.submit_btn);
        // Asserted with no wait, so the refusal happens on the phone before any request.
        assertEquals("密码为8-16位的数字、字符组合", lastTip());
    }

    @Test
    public void changePhone_twoSteps() throws Exception {
        MIneSettingActivity settings = openSettings("13800000003", "Phone2024");
        click(settings, R.id.change_phone_num);
        ChangePhoneActivity first = open(ChangePhoneActivity.class, nextStarted(ChangePhoneActivity.class)).get();
        // The number is masked to its first and last three digits: 13800000003 shows as 138, five
        // stars, 003, eleven characters in all.
        assertEquals("138*****003", ((TextView) first.findViewById(R.id.mobile_tv)).getText().toString());
        click(first, R.id.send_sms_time_btn);
        waitFor(() -> AccountApi.lastCode("13800000003") != null && first.getString(R.string.code_send_succeed).equals(lastTip()));
        type(first, R.id.mobile_code, AccountApi.lastCode("13800000003"));
        click(first, R.id.next_btn);
        ChangePhoneNextActivity[] next = new ChangePhoneNextActivity[1];
        // The next button checks the code with the backend first, so the second step starts only
        // after that answer; peeking leaves the intent for nextStarted.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next[0] = open(ChangePhoneNextActivity.class, nextStarted(ChangePhoneNextActivity.class)).get();
        // A number that fails RegExUtils can't get a code.
        type(next[0], R.id.mobile_edit, "1390000");
        // Seven digits fail the phone check, so the send button takes no taps until the number is
        // valid.
        assertFalse(next[0].findViewById(R.id.send_sms_time_btn).isClickable());
        type(next[0], R.id.mobile_edit, "13900000003");
        click(next[0], R.id.send_sms_time_btn);
        waitFor(() -> AccountApi.lastCode("13900000003") != null);
        type(next[0], R.id.mobile_code, AccountApi.lastCode("13900000003"));
        click(next[0], R.id.submit_btn);
        waitFor(next[0]::isFinishing);
        // Changing the number ends the session, and the first step page closes with the second.
        assertFalse(UserShared.isLogin());
        assertTrue(first.isFinishing());
        // The account now logs in by its new number with the same password.
        loginWithPassword("13900000003", "Phone2024");
    }

    @Test
    public void personalInfo_nicknameAndHeadImageFromAlbum() throws Exception {
        MIneSettingActivity settings = openSettings("13800000001", "Charge2024");
        click(settings, R.id.person_info);
        Intent personal = nextStarted(MinePersonalInfoActivity.class);
        MinePersonalInfoActivity page = open(MinePersonalInfoActivity.class, personal).get();
        // Tapping the name opens the nick editor on this page; its field and confirm button are
        // looked up on the activity.
        click(page, R.id.user_name_view);
        type(page, R.id.edit_nick, "Driver Uno");
        click(page, R.id.btn_sure);
        waitFor(() -> "昵称修改成功".equals(lastTip()));
        // The shown nick updates after the success tip, without reopening the page.
        assertEquals("Driver Uno", ((TextView) page.findViewById(R.id.show_nick_tv)).getText().toString());

        // The album hands back a picture; it is cropped square and uploaded.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // A 300 by 200 picture is not square, so a square result can only come from the crop.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting the media permission lets the album tap start the pick straight away instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ShadowActivity shadow = shadowOf(page);
        // Draining earlier for-result starts leaves the album request as the next one read.
        while (shadow.getNextStartedActivityForResult() != null) {
            // earlier starts of this test
        }
        click(page, R.id.head_btn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.album_btn).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album's answer is the picture's file URI, handed back as if the picker returned it.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The picked picture goes to CropImageActivity, started for a result, before anything is
        // uploaded.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropPage = open(CropImageActivity.class, crop.intent).get();
        click(cropPage, com.up72.common.R.id.btn_done);
        ShadowActivity cropShadow = shadowOf(cropPage);
        // The message shows the result extras when the crop does not return RESULT_OK, to tell
        // why.
        assertEquals(String.valueOf(cropShadow.getResultIntent() == null ? null : cropShadow.getResultIntent().getExtras()),
                Activity.RESULT_OK, cropShadow.getResultCode());
        // The crop writes its picture to the file named by the output URI, which is decoded from
        // disk here.
        Uri output = cropShadow.getResultIntent().getParcelableExtra("output");
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(output.getPath());
        assertEquals(cropped.getWidth(), cropped.getHeight());

        // The crop's own result intent is handed to the personal page, which uploads the picture
        // and shows the success tip.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropShadow.getResultIntent());
        waitFor(() -> "头像修改成功".equals(lastTip()));
        // The account's new head image link serves the uploaded picture.
        String link = ((UserAppModel) personal.getSerializableExtra("appModel")).getAppUserImgUrl();
        // The link is fetched with java.net.URL; a square image there shows the upload took the
        // cropped picture, not the 300 by 200 one.
        Bitmap served = android.graphics.BitmapFactory.decodeStream(new java.net.URL(link).openStream());
        assertEquals(served.getWidth(), served.getHeight());
    }

    @Test
    public void privacyPage_showsServedHtml() throws Exception {
        MIneSettingActivity settings = openSettings("13800000001", "Charge2024");
        click(settings, R.id.privacy_protocol);
        WebViewActivity web = open(WebViewActivity.class, nextStarted(WebViewActivity.class)).get();
        // The privacy page is a WebViewActivity whose text comes from the server.
        waitForPage(web, "隐私政策");
    }

    /** Waits until the page's web view shows the served text. */
    private static void waitForPage(android.app.Activity page, String text) {
        // The web view is the first child of frame_webview, added to it at run time.
        android.webkit.WebView webView = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.frame_webview)).getChildAt(0);
        ShadowWebView shadowWeb = shadowOf(webView);
        // The page is loaded with loadDataWithBaseURL, so the shadow's record of the last such
        // call holds the served HTML to search.
        waitFor(() -> shadowWeb.getLastLoadDataWithBaseURL() != null && shadowWeb.getLastLoadDataWithBaseURL().data.contains(text));
    }

    /** Backing out of the camera crops nothing; a shot taken while the page was recreated is cropped. */
    @Test
    public void personalInfo_headImageFromTheCamera() throws Exception {
        MIneSettingActivity settings = openSettings("13800000001", "Charge2024");
        click(settings, R.id.person_info);
        ActivityController<MinePersonalInfoActivity> controller = open(MinePersonalInfoActivity.class, nextStarted(MinePersonalInfoActivity.class));
        // Granting the camera permission lets the camera tap start the capture without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity shadow = shadowOf(controller.get());
        while (shadow.getNextStartedActivityForResult() != null) {
            // earlier starts of this test
        }
        click(controller.get(), R.id.head_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.camero_id).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled capture must start no crop.
        assertNull(shadow.getNextStartedActivityForResult());

        click(controller.get(), R.id.head_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.camero_id).performClick();
        camera = shadow.getNextStartedActivityForResult();
        // The page is recreated between starting the camera and getting its answer, as a
        // configuration change would do.
        controller.recreate();
        // The shadow is taken again because recreate makes a new activity instance, and the old
        // shadow would get the result.
        shadow = shadowOf(controller.get());
        // The capture answers RESULT_OK with no data intent, and the recreated page must still
        // start the crop.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
    }

    @Test
    public void accountLogout_afterReadingTheNotice() throws Exception {
        MIneSettingActivity settings = openSettings("13800000006", "Bye2024x");
        click(settings, R.id.account_logout);
        AccountLogoutActivity page = open(AccountLogoutActivity.class, nextStarted(AccountLogoutActivity.class)).get();
        // The deletion notice is served HTML loaded into the page's web view.
        waitForPage(page, "注销须知");
        // Confirm stays off until the notice is acknowledged with the check box.
        assertFalse(page.findViewById(R.id.btn_confirm).isEnabled());
        page.findViewById(R.id.check_apply).performClick();
        assertTrue(page.findViewById(R.id.btn_confirm).isEnabled());
        click(page, R.id.btn_confirm);
        waitFor(page::isFinishing);
        assertFalse(UserShared.isLogin());
        // Deleting the account signs the user out and closes the settings page behind it.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutButton_logsOut() throws Exception {
        MIneSettingActivity settings = openSettings("13800000001", "Charge2024");
        click(settings, R.id.logout_btn);
        // The log-out asks for confirmation in a dialog; its sure button acts at once, so the
        // checks need no wait.
        ShadowDialog.getLatestDialog().findViewById(com.up72.common.R.id.sure_btn).performClick();
        assertFalse(UserShared.isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutUs_newVersion_downloadsThePackage() throws Exception {
        MIneSettingActivity settings = openSettings("13800000001", "Charge2024");
        // A new version comes out while the user is in the settings.
        AccountApi.publishVersion(999, "9.9.9", "修复若干问题");
        try {
            click(settings, R.id.about_us);
            AboutUsActivity about = open(AboutUsActivity.class, nextStarted(AboutUsActivity.class)).get();
            // The stand-in can't start a service on bind: the test hands over the one it made.
            UpdateAppService service = Robolectric.buildService(UpdateAppService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), UpdateAppService.class), service.new UpdateAppBinder());
            click(about, R.id.check_version);
            // The version answer arrives later; the update dialog counts only once its confirm
            // button exists.
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(com.up72.common.R.id.tv_confirm) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(com.up72.common.R.id.tv_confirm).performClick();
            // Idling the main looper lets the confirm tap's posted work start the service.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(bind);
            // The test hands the started intent to onBind itself, then waits for the package file
            // to fill.
            service.onBind(bind);
            // The package is saved under FileUtils.UPDATEPATH with a name built from the version
            // name, here beiqi9.9.9.apk.
            File apk = new File(FileUtils.UPDATEPATH + "//beiqi9.9.9.apk");
            String expected = AccountApi.apk("beiqi-9.9.9.apk");
            // Waiting for the full byte length means the download has finished before the content
            // is compared.
            waitFor(() -> apk.length() == expected.getBytes(StandardCharsets.UTF_8).length);
            assertEquals(expected, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Restored in finally so later tests see no new version even if this one fails.
            AccountApi.publishVersion(1, "1.0", "");
        }
    }
}
