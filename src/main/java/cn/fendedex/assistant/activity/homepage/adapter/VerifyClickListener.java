package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.UILoader;

/**
 * Checks the QQ number typed in the verification row against the official customer service.
 */
class VerifyClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    VerifyClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The button carries its row's holder as the tag.
        HomeAdapter.VerificationHolder holder = (HomeAdapter.VerificationHolder) v.getTag();
        String qq = holder.qqInput.getText().toString().trim();
        if (TextUtils.isEmpty(qq))
        {
            AppHelper.showToastResource(R.string.please_input_qq);
            return;
        }
        adapter.inputMethodManager.hideSoftInputFromWindow(holder.qqInput.getWindowToken(), 0);
        UILoader.openQqVerification((Activity) adapter.context, qq);
    }
}
