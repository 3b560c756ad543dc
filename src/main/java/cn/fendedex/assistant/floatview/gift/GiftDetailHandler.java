/*
 * Applies worker-thread results to the gift detail alert on the handler's thread. Code 10 binds
 * the loaded detail, 18 shows or copies a redemption code, 19 shows a spare code, and 20 toasts
 * errorMessage. The loading view is hidden on every message, and afterwards the action button text
 * is rebuilt from state unless a case returned early.
 */
package cn.fendedex.assistant.floatview.gift;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;

import cn.fendedex.assistant.AppHelper;

class GiftDetailHandler extends Handler {

    final GiftDetailAlert dialog;

    GiftDetailHandler(GiftDetailAlert giftDetailAlert)
    {
        dialog = giftDetailAlert;
    }

    @Override
    public void handleMessage(Message msg)
    {
        dialog.hideLoading();

        switch (msg.what) {
        case 10: // 加载详情
            dialog.bindDetail();
            break;
        case 18: // 兑换码
            // In state 1 the code was just claimed, so it is shown in LibaoCodeAlert and the
            // method returns before the button text update, since this alert is closed.
            if (dialog.state == 1) {
                dialog.state = 4;
                LibaoCodeAlert dialogs = new LibaoCodeAlert(dialog.getContext(), dialog.cardCode, dialog.callbackHandler);
                dialog.showAlert(dialogs);
                dialog.close();
                return;
            } else {
                // 复制兑换码
                dialog.state = 4;
                // The clipboard copy runs only on API level 11 or higher; below that only a toast
                // is shown, yet the alert still closes with state 4.
                if(Build.VERSION.SDK_INT >= 11){
                    ClipboardManager copy = (ClipboardManager)dialog.getContext().
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    copy.setText(dialog.cardCode.trim());
                    final String text = "复制成功";
                    AppHelper.showToast(text);
                }else{
                    final String text = "无法复制，版本不支持。";
                    AppHelper.showToast(text);
                }
                dialog.close();
            }
            break;
        case 19: // 淘号
            dialog.state = 3;
            TaoCodeAlert dialogs = new TaoCodeAlert(dialog.getContext(), dialog.cardCode, dialog.callbackHandler);
            dialog.showAlert(dialogs);
            dialog.close();
            break;
        case 20: // 错误
        	// Errors leave state as it was, so the button text below is restored to match it.
        	AppHelper.showToast(dialog.errorMessage);
            break;
        }

        // 更新按钮文本
        switch (dialog.state) {
        case 1:
            dialog.actionButton.setText("领取");
            break;
        case 2:
            dialog.actionButton.setText("提醒");
            break;
        case 3:
            dialog.actionButton.setText("淘号");
            break;
        case 4:
            dialog.actionButton.setText(  "复制兑换码");
            break;
        case 5:
            dialog.actionButton.setText("取消提醒");
            break;
        case 6:
        	dialog.actionButton.setText("查看");
        	break;
        default:
            dialog.actionButton.setText("--");
            break;
        }
    }
}
