package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

/**
 * Opens the customer service verification page, which explains the check, without a QQ number.
 */
class VerificationHelpClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    VerificationHelpClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UILoader.openTitledPage((Activity) adapter.context, AppPrefs.getKefuVerifyUrl(),
                adapter.context.getString(R.string.kefu_verify));
    }
}
