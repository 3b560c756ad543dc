package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.FvHelpTextUrl;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

/**
 * Opens the float view help page named in the installed games' title row.
 */
class TitleClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    TitleClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FvHelpTextUrl help = AppPrefs.getFvHelpTextUrl();
        String title = TextUtils.isEmpty(help.text) ? adapter.context.getString(R.string.fv_help) : help.text;
        // An empty url opens nothing.
        UILoader.openTitledPage((Activity) adapter.context, help.url, title);
    }
}
