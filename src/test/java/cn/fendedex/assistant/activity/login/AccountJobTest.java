/*
 * Drives the account screens through Robolectric against the stub server held by StubServerRule.
 * Activities are built and set up directly, and the intent one screen starts is replayed as the
 * start of the next. Asynchronous results are awaited through the rule before anything is
 * asserted. The state the tests check is the token in AppPrefs, the LitePal table of
 * SdkLoginHistory, and the stub server's users and account services. The tests that use the
 * server's accounts begin with stub.sync().
 */
package cn.fendedex.assistant.activity.login;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.profile.ModifyProfileActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.AccountServices;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user registers with the code the server sent, logs out and logs in again; an expired
 * token and the login history.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
	/**
	 * Gives each test its stub server; server(), sync() and await() in this file are all reached
	 * through this field.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * The mobile the first test registers and later logs in with; the stub server files the new
	 * user under it, which is how byName(MOBILE) finds them.
	 */
	private static final String MOBILE = "13712345678";

	/**
	 * Builds and sets up an activity of the given class from any intent, so an intent another
	 * screen started, extras included, can be replayed as the real start; setClass overwrites the
	 * intent's component with type.
	 */
	private <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * Waits until the text of the latest toast equals text; earlier toasts are not looked at.
	 */
	private void awaitToast(final String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills the EditText with the given id; a view of another kind fails with ClassCastException.
	 */
	private static void type(FragmentActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void registersWithSentCodeLogsOutAndLogsInAgain() {
		stub.sync();
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.quick_register_view).performClick();
		// If the login screen started nothing, getNextStartedActivity returns null and start fails
		// on it, so this also checks that the quick-register link opened a screen.
		RegisterActivity register = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
		// Chooses the SMS-code way of registering before the mobile is typed and the code
		// requested.
		register.findViewById(R.id.rb_sms_code).performClick();
		type(register, R.id.phone_edit, MOBILE);
		register.findViewById(R.id.get_auth_code_button).performClick();
		// The code the stub server sent is read back from its account services; the request runs
		// asynchronously, so the test waits until a code for this mobile exists before typing it.
		final AccountServices accounts = stub.server().area(AccountServices.class);
		stub.await(() -> accounts.lastCode(MOBILE) != null);
		type(register, R.id.auth_code_edit, accounts.lastCode(MOBILE));
		type(register, R.id.pwd_edit, "secret12");
		// The agreement checkbox is ticked before register is pressed.
		register.findViewById(R.id.protocal_checkbox).performClick();
		register.findViewById(R.id.register_button).performClick();
		awaitToast("注册成功");
		// After the success toast, the token saved in AppPrefs must be the one the server holds
		// for the new user, and the next screen started must be MainActivity.
		Users.User user = stub.server().users.byName(MOBILE);
		assertEquals(user.token, AppPrefs.getToken());
		assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

		// Logging out from settings leaves the saved token as the empty string, not null.
		start(SettingsActivity.class, new Intent()).findViewById(R.id.logout_button).performClick();
		assertEquals("", AppPrefs.getToken());

		login = start(LoginActivity.class, new Intent());
		// The login screen pre-fills the account field with the mobile used last.
		assertEquals(MOBILE, ((EditText) login.findViewById(R.id.account_edit)).getText().toString());
		// With no password typed, pressing login gives the enter-password toast.
		login.findViewById(R.id.login_button).performClick();
		awaitToast("请输入密码");
		type(login, R.id.pwd_edit, "wrong123");
		login.findViewById(R.id.login_button).performClick();
		// A wrong password gives the error toast and leaves the token empty.
		awaitToast("用户名或密码错误");
		assertEquals("", AppPrefs.getToken());
		type(login, R.id.pwd_edit, "secret12");
		// the eye shows the password, a second tap hides it again
		EditText pwd = (EditText) login.findViewById(R.id.pwd_edit);
		AppRunner.tap(login.findViewById(R.id.show_pwd));
		assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		AppRunner.tap(login.findViewById(R.id.show_pwd));
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		login.findViewById(R.id.login_button).performClick();
		// A successful login saves the same token the registration got, finishes the login screen
		// and leaves exactly one history row for this mobile.
		awaitToast("登录成功");
		assertEquals(user.token, AppPrefs.getToken());
		assertTrue(login.isFinishing());
		assertEquals(1, DataSupport.where("account = ?", MOBILE).find(SdkLoginHistory.class).size());
	}

	@Test
	public void expiredTokenLogsOutAndOpensLoginForTheRunningGame() {
		stub.sync();
		// Saves member info for user 2001 with the token from one server login, as the app would
		// after logging in.
		Users.User user = stub.server().users.byUid(2001);
		MemberInfo info = new MemberInfo();
		info.setUid(user.uid);
		info.setNickname(user.nickname);
		info.setToken(stub.server().users.login(user));
		AppPrefs.saveMemberInfo(info);
		stub.server().users.login(user); // a login elsewhere: the app's token is no longer known
		// A fake task whose top activity is in another package stands for the game in front; the
		// ActivityManager shadow returns it as the only running task.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.game", "com.example.game.Main");
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));

		// Confirming the profile calls the server with the stale token; LoginActivity is then
		// started through the application, so the intent is read off the application shadow and
		// not the profile screen's.
		ModifyProfileActivity profile = start(ModifyProfileActivity.class, new Intent());
		profile.findViewById(R.id.confirm_button).performClick();
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		stub.await(() -> app.peekNextStartedActivity() != null);
		Intent next = app.getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The package of the top task is handed to login as the running_package extra.
		assertEquals("com.example.game", next.getStringExtra("running_package"));
		assertEquals("", AppPrefs.getToken());
	}

	@Test
	public void historyShowsFiveNewestAccountsOnceEachUntilMoreIsTapped() {
		// Seven records with the first account repeated last, at timestamps 1000 to 1006:
		// 13700000001 is therefore newest (1006), and 13700000002 (1001) is the oldest distinct
		// account.
		String[] accounts = { "13700000001", "13700000002", "13700000003", "13700000004", "13700000005",
				"13700000006", "13700000001" };
		for (int i = 0; i < accounts.length; i++) {
			SdkLoginHistory record = new SdkLoginHistory();
			record.setAccount(accounts[i]);
			record.setTimestamp(1000 + i);
			record.save();
		}
		LoginActivity login = start(LoginActivity.class, new Intent());
		// The list is held by reference, so the check after tapping more expects this same list
		// object to have grown.
		List<SdkLoginHistory> shown = login.loginHistoryFragment.displayedHistory;
		// Five distinct accounts newest first: 01 (its record at 1006), 06, 05, 04, 03; the older
		// 01 record at 1000 is not shown again.
		assertEquals(5, shown.size());
		assertEquals("13700000001", shown.get(0).getAccount());
		assertEquals("13700000006", shown.get(1).getAccount());
		// More reveals the sixth distinct account, 02 at 1001; seven records give six rows because
		// 01 counts once.
		login.findViewById(R.id.more_data_view).performClick();
		assertEquals(6, shown.size());
		assertEquals("13700000002", shown.get(5).getAccount());
	}

	@Test
	public void refusedCodeRequestEnablesTheGetCodeButtonAgain() {
		stub.sync();
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		register.findViewById(R.id.rb_sms_code).performClick();
		// the user asks for a code for a mobile that is already registered
		type(register, R.id.phone_edit, stub.server().users.byUid(2001).mobile);
		View getCode = register.findViewById(R.id.get_auth_code_button);
		// The button is disabled as soon as it is pressed, before the server answers; the refusal
		// toast then re-enables it, so waiting for the toast orders the second check after the
		// answer.
		getCode.performClick();
		assertFalse(getCode.isEnabled());
		awaitToast("该手机号已注册");
		assertTrue(getCode.isEnabled());
	}
}
