/*
 * Binds a phone number to the logged-in account, or replaces the current one when AppPrefs already
 * holds a mobile number. initViews chooses the mode and shows the old-phone fields only in replace
 * mode. registerListeners adds an SMS receiver that fills in the code, but only in bind mode.
 * Clicks request voice or SMS codes through AccountRequester and disable the matching button. The
 * ResultListener callbacks pass send results to sendSmsCodeAsync, which posts them to handler on
 * the main thread to re-enable the buttons. Submitting validates input and calls bindMobile or
 * changeBindMobile, whose result arrives as request code 1009.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.security.SetSafeQuestionActivity;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.service.SmsReceiver;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.KeyboardUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.ValidateUtil;

import org.json.JSONObject;

// 绑定手机
public class MoblieBindActivity extends BaseProfileActivity implements OnClickListener, ResultListener {
    /**
     * Intent extra read in initViews; a caller passing STATE_SECURITY gets the security tip and,
     * after a successful bind, a jump to SetSafeQuestionActivity.
     */
    public static final String EXTRA_STATE = "state";//状态，通过该状态判断由那个Activity启动
    public static final int STATE_SECURITY = 100;

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_OTHER = 3;

    /**
     * Tab values tested in sendSmsCodeAsync: 1 and 4 skip the three-second wait. authType and
     * oldAuthType hold 1 for voice and 0 for SMS.
     */
    private static final int CODE_TYPE_VOICE = 1;
    private static final int CODE_TYPE_SMS = 2;
    private static final int CODE_TYPE_RESEND = 4;
    /**
     * The handler restores the old-phone controls only when arg1 equals 10. The 11 passed for
     * request codes 1006 and 1012 goes to the new-phone controls.
     */
    private final int OLD_CODE_TYPE_VOICE = 10;
    private final int OLD_CODE_TYPE_SMS = 11;

    // 旧手机
    private EditText oldPhoneEdit;
    private EditText oldAuthCodeEdit;
    Button oldGetAuthCodeButton;
    private Button submitButton;
    // 旧验证码方式
    private ImageView oldAuthSwitchButton;

    // 新手机
    EditText phoneEdit;
    EditText authCodeEdit;
    Button getAuthCodeButton;
    // 新验证码方式
    private ImageView authSwitchButton;

    private ImageButton backButton;
    private TextView voiceTipsView;
    private TextView authSwitchText, oldAuthSwitchText;
    /**
     * Created and registered only when there is no old mobile, and onDestroy unregisters it under
     * the same test, so hasOldMobile must not change after initViews.
     */
    private SmsReceiver smsReceiver;
    // 当前选择语音认证
    private int authType = CODE_TYPE_VOICE;
    // 旧手机当前选择语音认证
    private int oldAuthType = CODE_TYPE_VOICE;

    /**
     * Built with this activity as its ResultListener, so each request's outcome returns through
     * onSuccess, onError or onCancelled with its request code.
     */
    private AccountRequester userApi = new AccountRequester(this);
    private int state = -1;  //-1默认，代表没有指定那个类启动
    LinearLayout authSwitchLayout, oldAuthSwitchLayout;
    /**
     * Set in initViews when AppPrefs has a non-empty mobile; it switches the screen to replace
     * mode and decides whether smsReceiver exists.
     */
    private Boolean hasOldMobile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initViews() {
        // A missing extra yields -1, which matches no state, so neither the security tip nor the
        // post-bind redirect happens.
        state = getIntent().getIntExtra(EXTRA_STATE, -1);
        if (state == STATE_SECURITY) {
            findViewById(R.id.tv_security_tip).setVisibility(View.VISIBLE);
        }

        //判断旧手机
        if (StringUtils.isNotEmpty(AppPrefs.getMobile()))
            hasOldMobile = true;

        //旧手机布局
        if (hasOldMobile) {
            findViewById(R.id.old_mobile_text_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.old_auth_code_text_layout).setVisibility(View.VISIBLE);
            oldPhoneEdit = (EditText) findViewById(R.id.old_phone_edit);
            String old = AppPrefs.getMobile();
            if (!StringUtils.isEmpty(old)) {//旧手机号码不为空
                // Masks the middle five digits, e.g. 13812345678 becomes 138 + ***** + 678; the
                // stored number needs at least 8 characters for substring(8).
                old = old.substring(0, 3) + "*****" + old.substring(8, old.length());
                oldPhoneEdit.setText(old);
                // The field only displays the number; the code requests below read
                // AppPrefs.getMobile rather than this masked text.
                oldPhoneEdit.setEnabled(false);
            }
            oldAuthCodeEdit = (EditText) findViewById(R.id.old_auth_code_edit);
            oldGetAuthCodeButton = (Button) findViewById(R.id.old_get_auth_code_button);
            oldGetAuthCodeButton.setOnClickListener(this);

            oldAuthSwitchLayout = (LinearLayout) findViewById(R.id.old_auth_switch_layout);
            oldAuthSwitchText = (TextView) findViewById(R.id.old_auth_switch_textview);
            oldAuthSwitchText.setOnClickListener(this);

            oldAuthSwitchButton = (ImageView) findViewById(R.id.old_auth_switch_button);
            oldAuthSwitchButton.setOnClickListener(this);

            InputLimiter.setMaxLength(oldPhoneEdit, 11);
            InputLimiter.setMaxLength(oldAuthCodeEdit, 6);
        }


        // 顶部导航
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        getAuthCodeButton = (Button) findViewById(R.id.get_auth_code_button);
        getAuthCodeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        // 语音提示文字
        voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);

        authSwitchLayout = (LinearLayout) findViewById(R.id.auth_switch_layout);
        authSwitchText = (TextView) findViewById(R.id.auth_switch_textview);
        authSwitchText.setOnClickListener(this);

        // 用户切换短信/语音验证码
        authSwitchButton = (ImageView) findViewById(R.id.auth_switch_button);
        authSwitchButton.setOnClickListener(this);

        InputLimiter.setMaxLength(phoneEdit, 11);
        InputLimiter.setMaxLength(authCodeEdit, 6);

        // 设置语音提示文字
        String tip = getResources().getString(R.string.voice_code_tip_start)
                + AppPrefs.getVoiceVcodePhone()
                + getResources().getString(R.string.voice_code_tip_end);
        voiceTipsView.setText(tip);

        setTitleText("绑定手机号");
    }

    /**
     * Reads hasOldMobile, which initViews sets, so it relies on initViews having run first. In
     * bind mode it listens for SMS_RECEIVED broadcasts and copies any non-empty code from
     * SmsReceiver into authCodeEdit.
     */
    @Override
    protected void registerListeners() {
        // 如果有手机号码,不注册短信监听
        if (!hasOldMobile) {
            // 注册短信监听
            smsReceiver = new SmsReceiver(new SmsReceiver.smsListener() {
                public void onMessageResponse(String vcode) {
                    if (vcode.length() > 0)
                        authCodeEdit.setText(vcode);
                }
            });
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            registerReceiver(smsReceiver, filter);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Code-request branches hide the keyboard, validate the number, then grey out and disable the
     * button before calling the API. The button stays inert until onError or the handler
     * re-enables it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.old_get_auth_code_button:// 旧获取验证码
                KeyboardUtil.hideKeyboard(this);
                // Uses the stored full number, not the masked text shown in oldPhoneEdit.
                String phone = AppPrefs.getMobile();
                if (TextUtils.isEmpty(phone))
                    AppHelper.showToast("旧手机号码不能为空");
                else if (!ValidateUtil.isMobile(phone))
                    AppHelper.showToast("旧手机号码格式错误");
                else {
                    oldGetAuthCodeButton.setEnabled(false);
                    oldGetAuthCodeButton.setTextColor(Color.LTGRAY);
                    userApi.sendOldMobileVoiceCode(phone, OLD_CODE_TYPE_VOICE);// 获取语音验证码
                }
                break;
            case R.id.old_auth_switch_textview:// 旧语音/短信切换
                KeyboardUtil.hideKeyboard(this);
                // An empty stored number returns from onClick with no toast, unlike the other
                // validation failures.
                phone = AppPrefs.getMobile();
                if (TextUtils.isEmpty(phone))
                    return;
                else if (!ValidateUtil.isMobile(phone))
                    AppHelper.showToast(R.string.tip_error_account_format);
                else {
                    // Hides the switch row and shows the disabled button; the handler swaps them
                    // back once the send result arrives.
                    oldAuthSwitchLayout.setVisibility(View.GONE);
                    oldGetAuthCodeButton.setVisibility(View.VISIBLE);
                    oldGetAuthCodeButton.setEnabled(false);
                    oldGetAuthCodeButton.setTextColor(Color.LTGRAY);
                    if (oldAuthType == CODE_TYPE_VOICE) {
                        AppHelper.showToast("语音验证");
                        userApi.sendOldMobileVoiceCode(phone, OLD_CODE_TYPE_VOICE);// 获取语音验证码
                    } else {//短信接收
                        AppHelper.showToast("短信验证");
                        userApi.sendOldMobileSmsCode(phone, "bindmobile", OLD_CODE_TYPE_VOICE);
                    }
                }
                break;
            case R.id.old_auth_switch_button:// 旧短信/语音验证切换
                // Toggles oldAuthType between 1 (voice) and 0 (SMS). The value decides which
                // request the switch text sends and is passed to changeBindMobile.
                if (oldAuthType == CODE_TYPE_VOICE) {
                    oldAuthType = 0;
                    oldAuthSwitchText.setText("短信验证码");
                    voiceTipsView.setVisibility(View.GONE);
                } else {
                    oldAuthType = CODE_TYPE_VOICE;
                    oldAuthSwitchText.setText("语音验证码");
                    voiceTipsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.get_auth_code_button:// 获取验证码
                KeyboardUtil.hideKeyboard(this);
                phone = phoneEdit.getText().toString();
                // Checks stop at the first failure; the third rejects a number equal to the
                // member's current mobile.
                if (TextUtils.isEmpty(phone))
                    AppHelper.showToast(R.string.hint_input_mobile);
                else if (!ValidateUtil.isMobile(phone))
                    AppHelper.showToast(R.string.tip_error_account_format);
                else if (phone.equals(AppPrefs.getMemberInfo().getMobile()))
                    AppHelper.showToast(R.string.tip_input_different_mobile);
                else {
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeButton.setTextColor(Color.LTGRAY);
                    userApi.sendVoiceCode(phone);// 获取语音验证码
                }
                break;
            case R.id.auth_switch_textview:// 语音/短信切换
                KeyboardUtil.hideKeyboard(this);
                phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone))
                    AppHelper.showToast(R.string.hint_input_mobile);
                else if (!ValidateUtil.isMobile(phone))
                    AppHelper.showToast(R.string.tip_error_account_format);
                else {
                    authSwitchLayout.setVisibility(View.GONE);
                    getAuthCodeButton.setVisibility(View.VISIBLE);
                    getAuthCodeButton.setEnabled(false);
                    getAuthCodeButton.setTextColor(Color.LTGRAY);
                    if (authType == CODE_TYPE_VOICE) {
                        AppHelper.showToast("语音验证");
                        userApi.sendVoiceCode(phone);// 获取语音验证码
                    } else {
                        AppHelper.showToast("短信验证");
                        userApi.sendSmsCode(phone, "bindmobile");
                    }
                }
                break;
            case R.id.auth_switch_button:// 短信/语音验证切换
                // Same toggle as the old-phone switch, applied to authType, which both bindMobile
                // and changeBindMobile receive.
                if (authType == CODE_TYPE_VOICE) {
                    authType = 0;
                    authSwitchText.setText("短信验证码");
                    voiceTipsView.setVisibility(View.GONE);
                } else {
                    authType = CODE_TYPE_VOICE;
                    authSwitchText.setText("语音验证码");
                    voiceTipsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.submit_button:// 手机绑定
                // Replace mode sends both codes and both auth types, while bind mode sends only
                // the new code and authType. showLoading is ended by destroyLoading in each
                // callback.
                if (hasOldMobile) {
                    String newPhone = phoneEdit.getText().toString();
                    String newCode = authCodeEdit.getText().toString();
                    String oldCode = oldAuthCodeEdit.getText().toString();
                    if (validateInput(newPhone, newCode) && validateInput(newPhone, oldCode)) {
                        showLoading();
                        userApi.changeBindMobile(AppPrefs.getMemberInfo().getUid(), newPhone, newCode, oldCode, oldAuthType, authType);
                    }
                } else {
                    phone = phoneEdit.getText().toString();
                    String code = authCodeEdit.getText().toString();
                    if (validateInput(phone, code)) {
                        showLoading();
                        userApi.bindMobile(AppPrefs.getMemberInfo().getUid(), phone, code, authType);
                    }
                }
                break;
        }
    }

    /**
     * Shows a toast for the first failing check and returns false. It returns true only for a
     * non-empty, valid phone that differs from the member's current mobile, paired with a
     * non-empty code.
     */
    public boolean validateInput(String phone, String authCode) {
        boolean result = false;
        if (TextUtils.isEmpty(phone))
            AppHelper.showToast(R.string.hint_input_mobile);
        else if (!ValidateUtil.isMobile(phone))
            AppHelper.showToast(R.string.tip_error_account_format);
        else if (phone.equals(AppPrefs.getMemberInfo().getMobile()))
            AppHelper.showToast(R.string.tip_input_different_mobile);
        else if (TextUtils.isEmpty(authCode))
            AppHelper.showToast(R.string.tip_input_auth_code);
        else
            result = true;
        return result;
    }

    @Override
    protected void onDestroy() {
        // Uses the same hasOldMobile test as registerListeners, so the receiver is only
        // unregistered when it was registered.
        super.onDestroy();
        //没有旧手机号码时才注册过短信接收器，此时注销
        if (!hasOldMobile)
            unregisterReceiver(smsReceiver);
    }

    /**
     * Loading is dismissed for any request code; only 1009 also shows a failure toast.
     */
    @Override
    public void onCancelled(int requestCode, Object... params) {
        destroyLoading();
        switch (requestCode) {
            case 1009:
                AppHelper.showToast("手机绑定失败");
                break;
        }
    }

    /**
     * Dispatches on request code. 1009 carries a Boolean bind result and 1006 and 1012 a
     * SendSmsCodeModel. 1017 and 1018 carry a JSONObject that is converted to a SendSmsCodeModel,
     * and every send result goes on to sendSmsCodeAsync.
     */
    @Override
    public void onSuccess(int requestCode, Object response, Object... params) throws Exception {
        destroyLoading();
        switch (requestCode) {
            case 1009:
                boolean isBind = (Boolean) response;
                if (isBind) {
                    // Saves the new number, which initViews reads next time to pick replace mode
                    // and build the masked display.
                    AppPrefs.setMobile(phoneEdit.getText().toString());
                    //从安全设置进入时，跳到设置安全问题
                    AppHelper.showToast("手机绑定成功");
                    // Only a caller that passed STATE_SECURITY continues to
                    // SetSafeQuestionActivity; both paths close this screen.
                    if (state == STATE_SECURITY)
                        startActivity(new Intent(this, SetSafeQuestionActivity.class));
                    finish();
                } else {
                    AppHelper.showToast("手机绑定失败");
                }
                break;
            case 1006:// 发送成功
                SendSmsCodeModel bindMobileSmsCode = (SendSmsCodeModel) response;
                // A null model skips sendSmsCodeAsync, so the handler never runs and the button
                // stays disabled.
                if (bindMobileSmsCode != null)
                    sendSmsCodeAsync(bindMobileSmsCode, OLD_CODE_TYPE_SMS);
                break;
            case 1012:// 发送成功
                SendSmsCodeModel oldBindMobileSmsCode = (SendSmsCodeModel) response;
                if (oldBindMobileSmsCode != null)
                    sendSmsCodeAsync(oldBindMobileSmsCode, OLD_CODE_TYPE_SMS);
                break;
            case 1017: { // 语音发送结果
                if (response != null) {
                    JSONObject bindTip = (JSONObject) response;
                    SendSmsCodeModel sendSmsCodeModel = new SendSmsCodeModel();
                    // A missing key makes JSONObject throw JSONException, which leaves through
                    // onSuccess's throws clause. The response's tab value decides the wait and
                    // which button group the handler restores.
                    sendSmsCodeModel.setIs_send(bindTip.getBoolean("is_send"));
                    sendSmsCodeModel.setMsg(bindTip.getString("msg"));
                    sendSmsCodeAsync(sendSmsCodeModel, bindTip.getInt("tab"));
                }
            }
            break;
            case 1018: { // 旧语音发送结果
                if (response != null) {
                    JSONObject bindTip = (JSONObject) response;
                    SendSmsCodeModel sendSmsCodeModel = new SendSmsCodeModel();
                    sendSmsCodeModel.setIs_send(bindTip.getBoolean("is_send"));
                    sendSmsCodeModel.setMsg(bindTip.getString("msg"));
                    sendSmsCodeAsync(sendSmsCodeModel, bindTip.getInt("tab"));
                }
            }
            break;
        }
    }

    /**
     * 异步3秒之后，提示发送结果
     * tab标签， 1:语音 其他:新发送短信
     */
    private void sendSmsCodeAsync(final SendSmsCodeModel sendSmsCodeModel, final int tab) {
        // Runs on a worker thread so the optional sleep does not block the UI. The result is then
        // handed to handler, because views must be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps only when tab is neither 1 nor 4. For example, tab 11 from codes 1006
                    // and 1012 waits 3000 ms, while tab 1 posts at once.
                    if (CODE_TYPE_VOICE != tab && // 语音
                            CODE_TYPE_RESEND != tab) // 重发短信
                    {
                        // 等待通话完成
                        Thread.sleep(3 * 1000);
                    }
                    Message message = handler.obtainMessage();
                    message.obj = sendSmsCodeModel;
                    message.arg1 = tab;
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Re-enables the button whose request failed: 1006 and 1012 the new-phone button, 1018 the
     * old-phone one. 1009 and 1017 only show the exception message.
     */
    @Override
    public void onError(int requestCode, Exception e, Object... params) {
        destroyLoading();
        switch (requestCode) {
            case 1009:
                AppHelper.showToast(e.getMessage());
                break;
            case 1006:
            case 1012:
                getAuthCodeButton.setEnabled(true);
                // Opaque near-white text, undoing the LTGRAY set when the request started.
                getAuthCodeButton.setTextColor(0xFFFEFEFE);
                AppHelper.showToast(e.getMessage());
                break;
            case 1017:
                AppHelper.showToast(e.getMessage());
                break;
            case 1018:
                oldGetAuthCodeButton.setEnabled(true);
                oldGetAuthCodeButton.setTextColor(0xFFFEFEFE);
                AppHelper.showToast(e.getMessage());
                break;
        }
    }

    /**
     * Created on the main thread with the default constructor, so it handles messages on the main
     * looper. For what 0 it restores one button group chosen by arg1, then shows the model's
     * message.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    final SendSmsCodeModel sendSmsCodeModel = (SendSmsCodeModel) msg.obj;
                    // Only tab 10 reaches the old-phone group; any other value, including 1, 4 and
                    // 11, restores the new-phone controls.
                    if (msg.arg1 == OLD_CODE_TYPE_VOICE) {
                        oldAuthSwitchLayout.setVisibility(View.VISIBLE);
                        oldGetAuthCodeButton.setVisibility(View.GONE);
                        oldGetAuthCodeButton.setEnabled(true);
                        oldGetAuthCodeButton.setTextColor(0xFFFEFEFE);
                    }
                    else{
                        // 设置显示
                        authSwitchLayout.setVisibility(View.VISIBLE);
                        getAuthCodeButton.setVisibility(View.GONE);
                        getAuthCodeButton.setEnabled(true);
                        getAuthCodeButton.setTextColor(0xFFFEFEFE);
                    }

                    AppHelper.showToast(sendSmsCodeModel.getMsg());
                    break;
            }
        }
    };
}
