/*
 * Updates GoodsPublishConfirmView from messages on its handler, including those sent by
 * SmsCountdownTask. Whatever the code, each message first hides the progress view and re-enables
 * the confirm button.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SelectedImages;

class PublishHandler extends Handler {
    
    final GoodsPublishConfirmView publishView;
    
    PublishHandler(GoodsPublishConfirmView view) {
        publishView = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        publishView.progressView.setVisibility(View.GONE);
        publishView.confirmButton.setEnabled(true);
        switch (msg.what) {
        // Countdown tick, where arg1 is the seconds left. Above zero the auth-code button is
        // disabled and its label gets the count appended, so 42 shows the label followed by (42).
        // At zero the button is enabled again with its plain label.
        case 0:
            int count = msg.arg1;
            if (count > 0) {
                publishView.authCodeButton.setEnabled(false);
                publishView.authCodeButton.setText(publishView.getResources().getString(R.string.get_auth_code) 
                        + "(" + count + ")");
            }
            else {
                publishView.authCodeButton.setEnabled(true);
                publishView.authCodeButton.setText(R.string.get_auth_code);
            }
            break;
        case 1:
            // SmsCountdownTask sends this once the code has been sent, before its first tick.
            publishView.submitButton.setEnabled(false);
            break;
        case 2:
            // SmsCountdownTask sends this when the code send failed. The button becomes usable
            // again so the user can retry.
            publishView.authCodeButton.setEnabled(true);
            publishView.authCodeButton.setTextColor(publishView.getResources().getColor(R.color.blue_text));
            AppHelper.showToast("获取短信验证码失败");
            break;
        case 3:
            // The shared image selection is cleared before the success view opens, so the next
            // publish starts with no images.
            SelectedImages.selectedPaths.clear();
            SelectedImages.selectedUrls.clear();
            FvAlertPublishSucc succView = new FvAlertPublishSucc(publishView.getContext());
            publishView.openView(succView);
            break;
        case 4:
            AppHelper.showToast("提交失败");
            break;
        case 5:
            publishView.authCodeButton.setTextColor(publishView.getResources().getColor(R.color.blue_text));
            publishView.authCodeButton.setEnabled(true);
            break;
        case 18:
            // Picker result: obj holds the display text and arg1 its id, and both are stored on
            // the view's fields. Code 19 does the same for the time choice.
            publishView.bindText = (String)msg.obj;
            publishView.bindView.setText(publishView.bindText);
            publishView.bindId = msg.arg1;
            break;
        case 19:
            publishView.timeText = (String)msg.obj;
            publishView.timeView.setText(publishView.timeText);
            publishView.timeId = msg.arg1;
        }
    }
}
