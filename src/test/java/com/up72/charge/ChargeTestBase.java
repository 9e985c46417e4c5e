package com.up72.charge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.up72.AppTestBase;
import com.up72.common.model.UserShared;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signs a user in on the app's log-in page (a password log-in; the app stores the user and hears
 * LOGIN_SUCCESS_CODE), and signs out after each test.
 */
public abstract class ChargeTestBase extends AppTestBase {
    /** Seeded accounts: one for jobs that leave no order behind, and one per charge job that does. */
    protected static final String[] DRIVER_ONE = {"13800000001", "Charge2024"};
    protected static final String[] CHARGES = {"13800000008", "Fast2024"};
    protected static final String[] CHARGE_WAITS = {"13800000009", "Wait2024"};
    protected static final String[] NO_BALANCE = {"13800000010", "Empty2024"};
    protected static final String[] UNPAID_ORDER = {"13800000011", "Owe2024x"};

    protected static void login(String[] account) {
        loginWithPassword(account[0], account[1]);
    }

    @After
    public void logout() {
        UserShared.logout();
    }

    /** The next activity started from the given one, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown in the latest dialog, joined. */
    protected static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Clicks the view with the given text in the latest dialog. */
    protected static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in dialog: " + latestDialogText());
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
