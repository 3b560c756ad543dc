/*
 * Login screen that validates account and password, sends the login through AccountRequester and
 * handles the outcome in the ResultListener callbacks, where request id 1001 is the account login
 * and 1002 the QQ one. With non-null data, a success stores the member info, records the account
 * in login history, starts a member sync, replays unexpired stored push messages, flags
 * NewMyGameFragment for refresh and finishes. QQ login goes through the static Tencent instance,
 * which onActivityResult feeds. When a running_package extra names another app, that app is
 * launched again as the screen is left.
 */
package cn.fendedex.assistant.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.entity.client.UserPushMsgBean;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.api.MemberSyncRequest;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.KeyboardUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.SlideToUnlockBar;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 登录界面
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener,
        LoginHistoryFragment.OnAccountSelectedListener, ResultListener
{

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOGGING_IN = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;
    private static final int DELAY_MS = 2000;

    /*** 标题栏 */
    private TextView titleView;

    /*** 返回按钮 */
    private ImageButton backButton;
    @SuppressWarnings("unused")
    private ImageView qqLoginView;

    /** 快速注册控件 */
    private TextView quickRegisterView;

    /*** 忘记密码按钮实例 */
    private TextView findPwdView;

    /*** 用户名输入框 */
    EditText accountEdit;

    /*** 密码输入框 */
    private EditText pwdEdit;

    /*** 登录按钮 */
    private Button loginButton;

    /*** 清空帐号按钮 */
    private ImageButton clearButton;

    /*** 选择帐号历史列表按钮 */
    private ImageView dropdownButton;
    @SuppressWarnings("unused")
    private SlideToUnlockBar slideUnlockBar;
    LinearLayout loginHistoryLayout;
    /**
     * Tag passed to Logger calls in this class.
     */
    static final String TAG = LoginActivity.class.getSimpleName();
    LoginHistoryFragment loginHistoryFragment;
    /**
     * Package from the "running_package" extra, or null when absent. onBackPressed clears it after
     * relaunching so that onDestroy does not launch the same app a second time.
     */
    private String runningPackage;
    TranslateAnimation showDropdownAnimation;
    TranslateAnimation hideDropdownAnimation;

    /**
     * The toggle reveals the password while this is true, so starting at true means the first tap
     * shows it; the flag flips after each tap.
     */
    private boolean pwdVisible = true;//设置密码是否可见的变量
    private ImageView showPwdButton;//设置密码是否可见的按钮

    /*** QQ用户信息 */
    private UserInfo qqUserInfo;

    /*** Fragment管理器 */
    private FragmentManager fragmentManager;

    /*** 帐号登录Presenter */
    AccountRequester loginPresenter = new AccountRequester(this);
    Handler handler = new LoginHandler(this);

    IUiListener qqLoginListener = new QqLoginListener(this);
    IUiListener qqUserInfoListener = new UserInfoListener(this);
    /**
     * Static, so it can outlive this activity. It is only assigned when the QQ button is tapped,
     * so it may be null or left over from an earlier instance, hence the null checks around it.
     */
    public static Tencent qqTencent;
    Animation.AnimationListener animationListener = new AnimationEndListener(this);

    /**
     * Only delegates; BaseLoginActivity.onCreate sets the layout from getLayoutId and runs
     * initViews, initData and initListeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.i("---LoginActivity---", "onResume");
    }

    @Override
    protected void onPause()
    {
        // Hides the soft keyboard every time the screen pauses, including when finish() closes it
        // after a login.
        KeyboardUtil.hideKeyboard(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands activity results to the QQ SDK only when a Tencent instance exists.
        if (qqTencent != null) {
            qqTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId()
    {
        // 当前已经登录，直接关闭界面
        if (!TextUtils.isEmpty(AppPrefs.getToken()))
        {
            // finish() only schedules the close, so the layout is still returned and initViews
            // still runs on it.
            finish();
        }
        return R.layout.activity_login;
    }

    @Override
    protected void initViews()
    {
        Intent intent = getIntent();
        // A null extra disables the return-to-app step in onBackPressed and onDestroy.
        runningPackage = intent.getStringExtra("running_package");

        fragmentManager = getSupportFragmentManager();
        this.titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.login);

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        this.qqLoginView = (ImageView) findViewById(R.id.qq_login_view);
        qqLoginView.setOnClickListener(this);

        this.quickRegisterView = (TextView) findViewById(R.id.quick_register_view);
        quickRegisterView.setOnClickListener(this);

        this.findPwdView = (TextView) findViewById(R.id.find_pwd_button);
        findPwdView.setOnClickListener(this);

        this.accountEdit = (EditText) findViewById(R.id.account_edit);

        this.accountEdit.setOnFocusChangeListener(new LoginFocusListener(this));
        this.accountEdit.addTextChangedListener(new LoginTextWatcher(this));

        this.pwdEdit = (EditText) findViewById(R.id.pwd_edit);

        this.loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);

        this.clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        this.dropdownButton = (ImageView) findViewById(R.id.dropdown_button);
        dropdownButton.setOnClickListener(this);

        loginHistoryLayout = (LinearLayout) findViewById(R.id.login_history_layout);

        // The fragment must be declared in activity_login; selecting a row calls back into
        // onAccountSelected.
        loginHistoryFragment = (LoginHistoryFragment) fragmentManager.findFragmentById(R.id.login_history_fragment);
        loginHistoryFragment.setOnAccountSelectedListener(this);

        // Starts one own height above its place (-1f relative to self) and slides down in 200 ms;
        // the hide animation below runs the same path in reverse.
        showDropdownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        showDropdownAnimation.setDuration(200);

        hideDropdownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        hideDropdownAnimation.setDuration(200);
        // Only the hide animation carries animationListener; the show path sets VISIBLE directly
        // before animating.
        hideDropdownAnimation.setAnimationListener(animationListener);

        this.showPwdButton = (ImageView) findViewById(R.id.show_pwd);
        showPwdButton.setOnClickListener(this);

        this.slideUnlockBar = (SlideToUnlockBar) findViewById(R.id.slide_to_unlock_bar);

        slideUnlockBar.setOnUnlockListener(new SlideUnlockListener(this));

        // 帐号限制11位长度
        InputLimiter.setMaxLength(accountEdit, 11);
        // 密码限制16长度
        InputLimiter.setMaxLength(pwdEdit, 16);

        MemberInfo info = AppPrefs.getMemberInfo();
        String mobile = info.getMobile();
        if(StringUtils.isNotEmpty(mobile))
        {
            accountEdit.setText(mobile);
        }
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initListeners()
    {

    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            // 密码显示按钮
            case R.id.show_pwd:
                togglePwdVisibility();
                break;
            // 清空帐号
            case R.id.clear_button:
                accountEdit.setText("");
                break;
            // 帐号历史列表
            case R.id.dropdown_button:
                // Tapping the arrow toggles the list: a visible list animates out, and a hidden
                // one is shown only when there is something to pick.
                if(loginHistoryLayout.getVisibility() == View.VISIBLE)
                {
                    this.loginHistoryLayout.startAnimation(hideDropdownAnimation);
                }
                else
                {
                    // 避免没有数据时显示的动画
                    if(loginHistoryFragment.displayedHistory != null && loginHistoryFragment.displayedHistory.size() > 1)
                    {
                        // Requires more than one entry, so with a displayedHistory of size 1 the
                        // dropdown stays closed.
                        loginHistoryLayout.setVisibility(View.VISIBLE);
                        this.loginHistoryLayout.startAnimation(showDropdownAnimation);
                    }
                }
                break;
            // 登录
            case R.id.login_button:
                attemptLogin();
                break;
            // 快速注册按钮
            case R.id.quick_register_view:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("fromLogin", true);
                startActivity(intent);
                break;
            // 找回密码按钮
            case R.id.find_pwd_button:
                intent = new Intent(LoginActivity.this, IdentityCheckActivity.class);
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
            // QQ登录
            case R.id.qq_login_view:
                // A Tencent instance is created on each tap with the app id from resources; if its
                // session is already valid, only a toast appears and no login starts.
                qqTencent = Tencent.createInstance(this.getString(R.string.qq_app_id), this);
                if (!qqTencent.isSessionValid())
                {
                    qqTencent.login(this, "all", qqLoginListener);
                } else
                {
                    AppHelper.showToastResource(R.string.logined);
                }
                break;
            // 返回
            case R.id.activity_back_btn:
                exit();
                break;
        }
    }

    @Override
    public void onAccountSelected(String account)
    {
        accountEdit.setText(account);
        // Picking an account fills the field and closes the dropdown with the hide animation.
        this.loginHistoryLayout.startAnimation(hideDropdownAnimation);
    }

    /**
     * 检验并执行登录
     */
    final void attemptLogin()
    {
        String user = accountEdit.getText().toString();
        String pswd = pwdEdit.getText().toString();
        boolean result = validateInput(user, pswd);
        // Valid input shows the loading dialog and starts the request, whose outcome arrives in
        // onSuccess, onError or onCancelled. Invalid input resets the slide bar so the user can
        // slide again.
        if (result)
        {
            showLoading(getString(R.string.logining));

            loginPresenter.login(user, pswd);
        } else
        {
            slideUnlockBar.reset();
        }
    }

    /**
     * Fades from fully transparent to opaque over duration milliseconds; it is not attached to any
     * view here.
     */
    public static AlphaAnimation createFadeInAnimation(long duration) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 执行qq登录完成后，更新用户信息
     */
    private void requestQqUserInfo()
    {
        // Needs a valid QQ session; the fetched profile is delivered to qqUserInfoListener.
        if (qqTencent != null && qqTencent.isSessionValid())
        {
            qqUserInfo = new UserInfo(this, qqTencent.getQQToken());
            qqUserInfo.getUserInfo(qqUserInfoListener);
        }
    }

    /**
     * 检查输入是否合法
     */
    public boolean validateInput(String account, String pwd)
    {
        boolean mobile;
        // Returns true only when both fields are non-empty. The account is checked before the
        // password and only the first empty field is toasted; for example, with both empty only
        // the account prompt appears.
        if (TextUtils.isEmpty(account))
        {
            mobile = false;
            AppHelper.showToastResource(R.string.tip_input_account);
        } else if (TextUtils.isEmpty(account))
        {
            mobile = false;
            AppHelper.showToastResource(R.string.tip_error_account_format);
        } else if (TextUtils.isEmpty(pwd))
        {
            mobile = false;
            AppHelper.showToastResource(R.string.tip_input_password);
        } else if (TextUtils.isEmpty(pwd))
        {
            mobile = false;
            AppHelper.showToastResource(R.string.tip_error_password_format);
        } else
        {
            mobile = true;
        }

        return mobile;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs on every destroy, including the finish() after a successful login, so the calling
        // app is reopened then too; this app's own package is never relaunched.
        if(runningPackage != null && !this.getPackageName().equals(runningPackage))
        {
            Logger.debug(LoginActivity.TAG, "onDestroy", "即将跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
        }
    }

    @Override
    public void onBackPressed() {
        // super ends in exit(), which finishes the activity; the calling app is then launched and
        // runningPackage cleared.
        super.onBackPressed();
        if(runningPackage != null && !this.getPackageName().equals(this.runningPackage))
        {
            Logger.debug(LoginActivity.TAG, "onBackPressed", "跳转回游戏: " + runningPackage);
            GameLauncher.launch(this, runningPackage);
            runningPackage = null;
        }
    }

    /**
     * 控制密码可见和不可见
     */
    private void togglePwdVisibility() {
        // A true flag reveals the text with HideReturnsTransformationMethod and a false flag masks
        // it with PasswordTransformationMethod; the icon follows each change.
        if (pwdVisible) {
            // Show password
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdButton.setImageResource(R.drawable.password_visible);

        } else {
            // Hide password
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPwdButton.setImageResource(R.drawable.password_invisible);
        }
        pwdVisible = !pwdVisible;
        // Requests a redraw after the transformation change.
        pwdEdit.postInvalidate();
        // Move cursor to the end
        InputLimiter.moveCursorToEnd(pwdEdit);
    }

    @Override
    public void onCancelled(int reqId, Object... param) {
        // Loading is dismissed first for every request id.
        destroyLoading();
        switch (reqId) {
            case 1001:
                AppHelper.showToastResource(R.string.login_failure);
                break;

            case 1002:
                // For the QQ request, a still-valid session is logged out so that no QQ session
                // outlives the failed login.
                if(qqTencent != null && qqTencent.isSessionValid())
                {
                    qqTencent.logout(this);
                }
                AppHelper.showToastResource(R.string.login_failure);
                break;
        }
    }

    @Override
    public void onSuccess(int reqId, Object data, Object... param) throws Exception
    {
        // Both request ids share handleLoginSuccess; null data skips it, and on a normal return
        // loading is dismissed afterwards either way.
        switch (reqId)
        {
            case 1001:
                if (data != null)
                {
                    LoginModel loginModel = (LoginModel) data;
                    handleLoginSuccess(loginModel);
                }
                break;
            case 1002:
                if (data != null)
                {
                    LoginModel qqLoginModel = (LoginModel) data;
                    handleLoginSuccess(qqLoginModel);
                }
                break;
        }
        destroyLoading();
    }

    @Override
    public void onError(int reqId, Exception e, Object... param)
    {
        // Errors show the exception's message as a toast; the account request also resets the
        // slide bar, and the QQ request logs out a valid QQ session as in onCancelled.
        switch (reqId)
        {
            case 1001:
                destroyLoading();
                this.slideUnlockBar.reset();
                AppHelper.showToast(e.getMessage());
                break;
            case 1002:
                destroyLoading();
                if (qqTencent != null && qqTencent.isSessionValid())
                {
                    qqTencent.logout(this);
                }
                AppHelper.showToast(e.getMessage());
                break;
        }
    }

    /**
     * 处理登录成功时的事件
     */
    private void handleLoginSuccess(LoginModel data) {
        // Copies the server's login fields into a new MemberInfo, which is then saved as the
        // current member.
        MemberInfo info = new MemberInfo();
        info.setUid(data.getUid());
        info.setToken(data.getToken());
        info.setNickname(data.getNickname());
        info.setMobile(data.getMobile());
        info.setSetPayPassword(data.isIs_set_pay_passwd());
        info.setPasswordQuestion(data.is_set_pwd_question());
        info.setQq(data.getQq());
        // 保存帐户信息
        AppPrefs.saveMemberInfo(info);
        String account = accountEdit.getText().toString();
        // 保存历史登录帐号
        if (account == null || account.equals("")) {

        } else {
            // Upsert by account: the first matching row gets a new timestamp, otherwise a new row
            // is saved; any further matching rows are left unchanged.
            List<SdkLoginHistory> records = DataSupport.where("account = ?", account).find(SdkLoginHistory.class);
            if (records != null && records.size() > 0) {
                SdkLoginHistory record = records.get(0);
                record.setTimestamp(System.currentTimeMillis());
                record.update(record.getId());
            } else {
                SdkLoginHistory record = new SdkLoginHistory();
                record.setAccount(account);
                record.setTimestamp(System.currentTimeMillis());
                record.save();
            }
        }

        // 异步同步帐户信息
        new MemberSyncRequest(this).sync(true);

        try
        {
            // 加载并执行未过期的推送消息
            Date now = new Date();
            String nowDate = DateUtils.format(now);
            // Selects this user's stored messages whose expiryTime is later than now, formatted by
            // DateUtils, and dispatches each again as JSON. A parse or dispatch failure stops the
            // loop and skips the remaining messages, but the login still completes.
            List<UserPushMsgBean> userPushMsgBeans = DataSupport.where("uid=? and expiryTime>?", "" + data.getUid(), nowDate).find(UserPushMsgBean.class);
            if (userPushMsgBeans != null && userPushMsgBeans.size() > 0)
            {
                for (UserPushMsgBean bean : userPushMsgBeans)
                {
                    JSONObject jsonObject = new JSONObject(bean.getMsg());
                    PushMessageHandler.getInstance().dispatch(jsonObject);
                }
            }
        }
        catch (Exception ex)
        {
            Logger.error(LoginActivity.TAG, "LoginSuccess Exception", ex.toString());
        }


        // Static flag that marks NewMyGameFragment for refresh after a login.
        NewMyGameFragment.needRefresh = true;

        AppHelper.showToast(getString(R.string.login_success));

        // 关闭登录界面
        finish();
    }
}
