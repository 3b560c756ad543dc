/*
 * Dialog that sets or recovers the pay password. init must run after show; it binds the fields and
 * buttons and picks the title from whether a pay password already exists. Confirm checks the three
 * fields in order and sends user.set_pay_password with this dialog as the listener. On a true
 * reply it saves the flag in AppPrefs, dismisses, and asks the pay page to refresh.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 设置或找回支付密码: 用登录密码验证身份后设置新的6位数字支付密码, 成功后让支付页面刷新支付方式.
 * 先 show 再 init.
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener, ResultListener {
    private final PayCallback callback;
    private EditText loginPasswordEdit;
    private EditText payPasswordEdit;
    private EditText confirmEdit;

    public PayPasswordDialog(Context context, int theme, PayCallback callback) {
        super(context, theme);
        this.callback = callback;
        // The layout is set here, but views are looked up only in init.
        setContentView(R.layout.dialog_pay_password);
    }

    public void init() {
        ((TextView) findViewById(R.id.title)).setText(AppPrefs.getMemberInfo().isSetPayPassword()
                ? R.string.find_pay_password : R.string.set_pay_password);
        loginPasswordEdit = (EditText) findViewById(R.id.edt_login_psw);
        payPasswordEdit = (EditText) findViewById(R.id.edt_pay_psw);
        confirmEdit = (EditText) findViewById(R.id.edt_pay_psw_confirm);
        ((Button) findViewById(R.id.positiveButton)).setOnClickListener(this);
        ((Button) findViewById(R.id.negativeButton)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without any validation or request.
        if (v.getId() == R.id.negativeButton) {
            dismiss();
            return;
        }
        String loginPassword = loginPasswordEdit.getText().toString();
        String payPassword = payPasswordEdit.getText().toString();
        // Checks stop at the first failure and show one toast. For example, "12345" fails the
        // six-digit rule, and "123456" with a confirmation of "123465" fails the match.
        if (StringUtils.isEmpty(loginPassword)) {
            AppHelper.showToast(getContext().getString(R.string.please_input_login_password));
        } else if (!payPassword.matches("\\d{6}")) {
            AppHelper.showToast(getContext().getString(R.string.pay_password_six_digits));
        } else if (!payPassword.equals(confirmEdit.getText().toString())) {
            AppHelper.showToast(getContext().getString(R.string.pay_password_not_same));
        } else {
            SetPayPasswordParam param = new SetPayPasswordParam();
            param.uid = AppPrefs.getMemberInfo().getUid();
            param.password = loginPassword;
            param.pay_passwd = payPassword;
            // Request code 0 is not read by the callbacks. A new requester is created on each tap.
            new HttpRequester(this).request(0, "user.set_pay_password", param, BooleanModel.class);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        // A null or false reply leaves the dialog open with no message, so the user can try again.
        if (result != null && ((BooleanModel) result).getOk()) {
            AppPrefs.setSetPayPwd(true);
            AppHelper.showToast(getContext().getString(R.string.pay_password_set_success));
            dismiss();
            // Runs after the flag is saved, so the pay page redraws with the password marked as
            // set.
            callback.refreshPayState();
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... obj) {
        // The exception message is shown as-is, and the dialog stays open.
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
    }

    /**
     * Request body holding the member uid, the login password used for verification, and the new
     * pay password.
     */
    static class SetPayPasswordParam extends BaseParam {
        int uid;
        String password;
        String pay_passwd;
    }
}
