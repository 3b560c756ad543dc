/*
 * Click handler that opens the red packet help page, built from the app web base URL, as a titled
 * page over the red packet list activity.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

/**
 * 帮助点击
 */
class HelpClickListener implements View.OnClickListener {
    final RedpacketActivity activity;

    HelpClickListener(RedpacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UILoader.openTitledPage(activity, AppPrefs.getAppWebUrl() + "public/help_hongbao.html", "什么是红包");
    }
}
