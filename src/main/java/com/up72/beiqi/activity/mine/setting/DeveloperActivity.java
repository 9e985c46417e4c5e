/*
 * Developer screen that shows whether the API targets the test or the production environment and
 * lets the user switch it from a single-choice dialog. A choice stores the flag through
 * DevelopConfigUtils, logs out, clears cached Flutter engines and restarts the app.
 */
package com.up72.beiqi.activity.mine.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.up72.beiqi.R;
import com.up72.common.activity.BaseActivity;
import com.up72.common.flutterr.BaseFlutterCachesUtil;
import com.up72.common.model.UserShared;
import com.up72.common.util.DevelopConfigUtils;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;

/**
 * 开发者模式
 */
public class DeveloperActivity extends BaseActivity {
    private TextView tvEnvironment;
    /**
     * Read once in onCreate and used to preselect the dialog item; a choice restarts the app
     * instead of updating this field.
     */
    private boolean isDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initBackBtn();

        initTitle(getString(com.up72.common.R.string.developer_config));
        tvEnvironment = findViewById(R.id.tv_environment);
        findViewById(R.id.layout_environment).setOnClickListener(v -> showApiEnvironmentDialog());

        isDebug = DevelopConfigUtils.isApiDebugEnvironment();
        tvEnvironment.setText(isDebug ? com.up72.common.R.string.test_environment : com.up72.common.R.string.production_environment);
    }

    private void showApiEnvironmentDialog() {
        String[] environment = new String[]{
                getString(com.up72.common.R.string.test_environment),
                getString(com.up72.common.R.string.production_environment)};
        // Index 0 is the test environment and 1 is production, matching the order of the array
        // above.
        int selectedId = isDebug ? 0 : 1;

        new AlertDialog.Builder(this)
                .setSingleChoiceItems(environment, selectedId, (dialog, which) -> {
                    if (which == 0) {
                        DevelopConfigUtils.setApiDebugEnvironment(true);
                        tvEnvironment.setText(com.up72.common.R.string.test_environment);
                    } else {
                        DevelopConfigUtils.setApiDebugEnvironment(false);
                        tvEnvironment.setText(com.up72.common.R.string.production_environment);
                    }
                    ToastUtils.show("重新启动App生效");
                    UserShared.logout();
                    BaseFlutterCachesUtil.getInstance().clearAllEngine();
                    restartApp();
                })
                .create()
                .show();
    }

    /**
     * 重新启动app
     */
    private void restartApp() {
        // If the package has no launch intent, nothing happens here, although the setting has
        // already been stored and the user logged out.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Ends the current process after starting the launcher activity, so the app comes back
            // in a fresh process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
