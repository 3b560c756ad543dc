/*
 * Asks whether a pending download should go on, using a dialog-styled activity whose two buttons
 * call continueOnWifiOnly or continueOnMobileData on the shared DownloadManager and then finish.
 * An optional running_package extra names another app to launch when leaving. A back press
 * launches it through GameLauncher and clears the field. onDestroy launches it through the
 * application context if it is still set, so the launch happens only once.
 */
package cn.fendedex.assistant.activity.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.download.manager.DownloadManager;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.LogHelper;

public class DialogActivity extends BaseActivity {

    /**
     * Package from the running_package extra; null when the extra is absent, and reset to null
     * once a back press has launched it.
     */
    private String runningPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_style);

        runningPackage = this.getIntent().getStringExtra("running_package");

        setupViews();
    }

    private void setupViews() {
        // 标题
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.download_dialog_title);

        // 内容
        TextView dialogText = (TextView) findViewById(R.id.content_text);
        dialogText.setText(R.string.wifi_tips);

        // 按钮1
        Button yesButton = (Button) findViewById(R.id.positiveButton);
        yesButton.setText(R.string.wifi_go_on);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons only notify the manager and finish; any launch of the running
                // package then happens in onDestroy.
                DownloadManager.getInstance().continueOnWifiOnly();
                finish();
            }
        });

        // 按钮2
        Button noButton = (Button) findViewById(R.id.negativeButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadManager.getInstance().continueOnMobileData();
                finish();
            }
        });
        noButton.setText(R.string.tuhao_go_on);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Skips this app's own package so it never relaunches itself; clearing the field
        // afterwards stops onDestroy from launching the same package a second time.
        if (runningPackage != null && !getPackageName().equals(runningPackage)) {
            LogHelper.debug(tag, "onBackPressed", "跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
            runningPackage = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (runningPackage != null && !getPackageName().equals(runningPackage)) {
            LogHelper.debug(tag, "onDestroy", "即将跳转回游戏: " + runningPackage);
            returnToGame(this, runningPackage);
        }
    }

    private void returnToGame(Context context, String runningGameName) {
        if (!StringUtils.isEmpty(runningGameName)) {
            // Uses the application context from AppState rather than the activity being destroyed;
            // a package with no launcher intent is skipped without any message.
            Intent i = AppState.appContext.getPackageManager().getLaunchIntentForPackage(runningGameName);
            if (i != null) {
                AppState.appContext.startActivity(i);
            }
        }
    }
}
