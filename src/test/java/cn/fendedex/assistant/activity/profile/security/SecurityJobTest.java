/*
 * Runs the account-security screens in one long test against a stub server, with each step
 * building on the state the one before left. A user with no mobile binds one from the settings.
 * The test then logs out, resets the password through the SMS code, and changes it again from the
 * settings before logging in with it. Last, it sets three safe questions, passes the code check
 * that guards changing them, and sets a pay password. The helpers start screens from intents that
 * earlier screens fired, and they read the SMS codes from the stub rather than from any UI.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.profile.ModifyLoginPwdActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.MoblieBoundActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountServices;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find and change the password, bind a mobile, set safe questions and the pay password; the
 * settings' security rows open the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobTest {
	/**
	 * A fresh stub server for the test; it issues the tokens and SMS codes and holds the user
	 * records the asserts read.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * setClass is applied to the given intent, so an intent taken from a previous screen keeps its
	 * extras when it is replayed here.
	 */
	private <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * Waits until the most recent toast shows this exact text.
	 */
	private void awaitToast(final String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(FragmentActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the button that sends a code to the mobile and returns the code the server sent. */
	private String sentCode(FragmentActivity activity, int button, final String mobile) {
		// The stub's account services record each SMS code they send, per mobile.
		final AccountServices accounts = stub.server().area(AccountServices.class);
		activity.findViewById(button).performClick();
		// The code is sent in the background, so the helper waits until the stub holds one for
		// this mobile before reading it.
		stub.await(() -> accounts.lastCode(mobile) != null);
		return accounts.lastCode(mobile);
	}

	/** Clicks the row of the settings and starts the screen it opens, which must be of the type. */
	private <T extends FragmentActivity> T fromSettings(int row, Class<T> type) {
		// Each call starts a new settings screen from the saved member info, so the row's target
		// reflects the current mobile and question state.
		SettingsActivity settings = start(SettingsActivity.class, new Intent());
		settings.findViewById(row).performClick();
		// getNextStartedActivity removes the intent from the queue, and the assert fails if the
		// row opened a different screen than the caller expects.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	@Test
	public void findsAndChangesPasswordBindsMobileSetsQuestionsAndPayPassword() {
		stub.sync();
		// The new user has an empty mobile and a known first password.
		Users.User user = stub.server().users.create("", "first123", "无手机用户");
		String mobile = "13812340000";

		// bind a mobile
		MemberInfo info = new MemberInfo();
		info.setUid(user.uid);
		// An empty mobile in the saved info makes the settings' mobile row open the bind screen;
		// later, with a mobile set, the same row opens the bound screen.
		info.setMobile("");
		info.setToken(stub.server().users.login(user));
		AppPrefs.saveMemberInfo(info);
		MoblieBindActivity bind = fromSettings(R.id.mobile_button, MoblieBindActivity.class);
		type(bind, R.id.phone_edit, mobile);
		// The phone is typed on the line before, so the code button has a number to send to; the
		// code it sends is then typed into the code field.
		type(bind, R.id.auth_code_edit, sentCode(bind, R.id.get_auth_code_button, mobile));
		bind.findViewById(R.id.submit_button).performClick();
		awaitToast("手机绑定成功");
		// The bind updates the server's user and the saved preferences alike.
		assertEquals(mobile, user.mobile);
		assertEquals(mobile, AppPrefs.getMobile());
		// entered from the settings, it goes on to the safe questions
		assertEquals(SetSafeQuestionActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

		// find the password from the login screen
		AppPrefs.clearUserInfo();
		// The user info was cleared just before, so the login screen starts logged out; its
		// find-password button fires the intent replayed into the identity check.
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.find_pwd_button).performClick();
		FragmentActivity find = start(cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity.class,
				shadowOf(login).getNextStartedActivity());
		type(find, R.id.auth_code_edit, sentCode(find, R.id.get_auth_code_button, mobile));
		type(find, R.id.new_password_edit, "found456");
		find.findViewById(R.id.confirm_button).performClick();
		awaitToast("密码已重置, 请用新密码登录");
		// The reset reaches the server's own user record.
		assertEquals("found456", user.password);

		// change it again from the settings, logged in; then log in with it
		info.setMobile(mobile);
		info.setToken(stub.server().users.login(user));
		AppPrefs.saveMemberInfo(info);
		// Changing the password needs the old one, which is now the one set by the reset.
		ModifyLoginPwdActivity modify = fromSettings(R.id.modify_pwd_button, ModifyLoginPwdActivity.class);
		type(modify, R.id.old_password_edit, "found456");
		type(modify, R.id.new_password_edit, "changed789");
		modify.findViewById(R.id.confirm_button).performClick();
		awaitToast("修改密码成功");
		assertEquals("changed789", user.password);
		login = start(LoginActivity.class, new Intent());
		// The bound mobile serves as the login account.
		type(login, R.id.account_edit, mobile);
		type(login, R.id.pwd_edit, "changed789");
		login.findViewById(R.id.login_button).performClick();
		awaitToast("登录成功");
		// A successful login stores the token the server holds for the user.
		assertEquals(user.token, AppPrefs.getToken());

		// safe questions from the settings
		final SetSafeQuestionActivity questions = fromSettings(R.id.safe_question_button, SetSafeQuestionActivity.class);
		// The question choices live in a popup list that the screen owns; the test waits until all
		// 5 have loaded.
		final ListView list = (ListView) questions.popup.getContentView().findViewById(R.id.lv_question);
		stub.await(() -> list.getAdapter().getCount() == 5);
		int[] rows = { R.id.rl_question1, R.id.rl_question2, R.id.rl_question3 };
		int[] answers = { R.id.et_answer1, R.id.et_answer2, R.id.et_answer3 };
		// Each row i is opened and then takes list item i, so the three questions differ; getView
		// builds a new item view, whose content click makes the pick.
		for (int i = 0; i < 3; i++) {
			questions.findViewById(rows[i]).performClick();
			list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content).performClick();
			type(questions, answers[i], "答案" + i);
		}
		questions.findViewById(R.id.confirm_button).performClick();
		awaitToast("设置完成");
		// The third row picked list item 2, and the server keeps its answer under key 3.
		assertEquals("答案2", user.answers.get(3));
		assertTrue(AppPrefs.getMemberInfo().is_set_password_question());
		// once set, the settings change them after a code sent to the bound mobile, which they show
		HasSetSafeQuestionActivity hasSet = fromSettings(R.id.safe_question_button, HasSetSafeQuestionActivity.class);
		// Once questions are set, the same settings row leads to the has-set screen, and changing
		// them first needs a code sent to the bound mobile.
		hasSet.findViewById(R.id.tv_set).performClick();
		ModifyQuestionCheckActivity check = start(ModifyQuestionCheckActivity.class, shadowOf(hasSet).getNextStartedActivity());
		type(check, R.id.auth_code_edit, sentCode(check, R.id.get_auth_code_button, mobile));
		check.findViewById(R.id.bt_next).performClick();
		// The next screen starts only after the server accepts the code, so the test waits with
		// peek, which leaves the intent in the queue for the assert below.
		stub.await(() -> shadowOf(check).peekNextStartedActivity() != null);
		assertEquals(SetSafeQuestionActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		// 13812340000 shows its first three and last three digits, with the five middle ones
		// masked.
		assertEquals("138*****000", ((TextView) fromSettings(R.id.mobile_button, MoblieBoundActivity.class)
				.findViewById(R.id.bound_mobile_text)).getText().toString());

		// pay password
		SetPayPwdActivity pay = start(SetPayPwdActivity.class, new Intent());
		// Setting the pay password needs the current login password and the six-digit pay password
		// twice.
		type(pay, R.id.edt_login_psw, "changed789");
		type(pay, R.id.edt_pay_psw, "135790");
		type(pay, R.id.edt_pay_psw_confirm, "135790");
		pay.findViewById(R.id.confirm_button).performClick();
		awaitToast("支付密码设置成功");
		assertEquals("135790", user.payPassword);
		assertTrue(AppPrefs.getMemberInfo().isSetPayPassword());
	}
}
