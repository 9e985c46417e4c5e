/*
 * Checks the mine tab in its three states. Signed in, the tab shows the account's nick and balance
 * from the backend and passes the loaded account model to the settings page; signed out, its
 * entries lead to log-in; with a stored token the backend rejects, the app drops the user and asks
 * for a new log-in.
 */
package com.up72.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.up72.beiqi.MainActivity;
import com.up72.beiqi.R;
import com.up72.beiqi.activity.mine.MIneSettingActivity;
import com.up72.beiqi.model.UserAppModel;
import com.up72.common.activity.login.LoginActivity;
import com.up72.common.model.UserInfoModel;
import com.up72.common.model.UserShared;

import org.junit.Test;

// One graphics mode for all account tests: they share one sandbox, so one backend stand-in.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MineTabTest extends AccountTestBase {

    @Test
    public void loggedIn_showsAccountAndOpensSettings() throws Exception {
        loginWithPassword("13800000005", "Mine2024");
        MainActivity main = startMain();
        click(main, R.id.mine_btn);
        TextView name = main.findViewById(R.id.mine_name);
        // The name fills in only after the tab's account request answers, so the test waits for it
        // before reading the balance.
        waitFor(() -> "Driver Five".equals(name.getText().toString()));
        assertEquals("128.50", ((TextView) main.findViewById(R.id.mine_presonal_balance)).getText().toString());

        click(main, R.id.mine_setting);
        Intent intent = nextStarted(MIneSettingActivity.class);
        // The settings page receives the account model the tab loaded, as a serializable extra
        // named appModel.
        assertEquals("Driver Five", ((UserAppModel) intent.getSerializableExtra("appModel")).getAppUserNick());
    }

    @Test
    public void loggedOut_entriesLeadToLogin() {
        MainActivity main = startMain();
        click(main, R.id.mine_btn);
        click(main, R.id.mine_message);
        // nextStarted throws if the next started activity is not LoginActivity, so the message
        // entry must not open the message list while signed out.
        nextStarted(LoginActivity.class);
    }

    @Test
    public void answer4000_leadsToNewLogin() {
        // A token the backend no longer knows.
        UserInfoModel model = new UserInfoModel();
        model.setAccessToken("expired-token");
        model.setUser(new UserInfoModel.UserModel());
        // A stored token and an empty user model are enough for UserShared to count as signed in,
        // so the tab sends its request with this token.
        UserShared.login(model);
        MainActivity main = startMain();
        click(main, R.id.mine_btn);
        // The backend's answer to the unknown token clears the stored user, and only then is the
        // log-in page started.
        waitFor(() -> !UserShared.isLogin());
        nextStarted(LoginActivity.class);
    }
}
