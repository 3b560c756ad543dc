/*
 * Drives the profile screens end to end against a stub server under Robolectric. The first test
 * launches the whole app as user 2001 and walks from the game page to the user centre and on to
 * the settings. The second test seeds user 2002 straight into the app's preferences, then edits
 * the profile, restarts the settings screen to check its ticks, and sends feedback. Each step acts
 * through the real views and then checks the server's records or the latest toast, so the steps
 * must run in this order.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.homepage.UserCenterActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.AppPrefs;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ProfileServices;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The user centre from the game page; change the profile and the settings (kept across a
 * restart of the screen), send feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
	/**
	 * Each test gets its own stub server from this rule; its sync, loginAs, await and server()
	 * calls seed state and wait for background work.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * setup() takes the activity through create, start and resume, so its views and any loads they
	 * start exist when this returns.
	 */
	private <T extends FragmentActivity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * Blocks through the stub's await until the most recent toast has exactly this text.
	 */
	private void awaitToast(final String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static EditText edit(FragmentActivity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	@Test
	public void gamePagesMeShowsTheUserCentreWhoseEntriesOpenTheirScreens() {
		// Logs user 2001 in on the stub, so the launched app starts as that user.
		stub.loginAs(2001);
		final AppRunner app = new AppRunner(null);
		app.launch();
		// The waits give the app's startup and the tab switch time to start the next activity
		// before the test touches it.
		app.runUntil(() -> app.last(GameInfoActivity.class) != null, 20000);
		app.last(GameInfoActivity.class).findViewById(R.id.main_tab_rd_user).performClick();
		app.runUntil(() -> app.last(UserCenterActivity.class) != null, 10000);
		// One more run lets pending work finish, so the centre has shown its loaded data before
		// its text is read.
		app.run();
		UserCenterActivity centre = app.last(UserCenterActivity.class);
		// The expected fragment is the label followed by an indented count of 1, as texts() lays
		// out a grid cell.
		String shown = AppRunner.texts(centre.getWindow().getDecorView());
		// the logged-in user and the grids with the counts of his orders and goods
		assertTrue(shown, shown.contains("个人中心") && shown.contains("老张游戏店") && shown.contains("等待付款\n    1\n"));
		centre.findViewById(R.id.setting).performClick();
		app.runUntil(() -> app.last(SettingsActivity.class) != null, 10000);
	}

	@Test
	public void changesProfileAndSettingsAndSendsFeedback() {
		// The member info saved below makes the screens treat user 2002 as logged in with a
		// server-issued token, without using the login screen.
		stub.sync();
		Users.User user = stub.server().users.byUid(2002);
		MemberInfo info = new MemberInfo();
		info.setUid(user.uid);
		info.setNickname(user.nickname);
		info.setQq(user.qq);
		info.setToken(stub.server().users.login(user));
		AppPrefs.saveMemberInfo(info);

		ModifyProfileActivity profile = start(ModifyProfileActivity.class);
		// The nickname field is prefilled from user 2002's record.
		assertEquals("星海商行", edit(profile, R.id.nickname_edit).getText().toString());
		edit(profile, R.id.nickname_edit).setText("星海新店");
		edit(profile, R.id.qq_edit).setText("123456");
		profile.findViewById(R.id.confirm_button).performClick();
		awaitToast("资料修改成功");
		// user is the server's own record object, so these checks see the change the server made.
		assertEquals("星海新店", user.nickname);
		assertEquals("123456", user.qq);
		// A new profile screen shows the new name, so the saved profile also reaches what the
		// screen loads.
		assertEquals("星海新店", edit(start(ModifyProfileActivity.class), R.id.nickname_edit).getText().toString());

		SettingsActivity settings = start(SettingsActivity.class);
		((CheckBox) settings.findViewById(R.id.cb_no_disturb)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.cb_gift_remind)).setChecked(false);
		// Finishing and then starting a new instance proves the ticks outlive the screen; the
		// untouched system reminder stays ticked.
		settings.finish();
		settings = start(SettingsActivity.class);
		assertTrue(((CheckBox) settings.findViewById(R.id.cb_no_disturb)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.cb_gift_remind)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.cb_system_remind)).isChecked());

		FeedbackActivity feedback = start(FeedbackActivity.class);
		// Submitting with no content only brings up the prompt toast; the real submit follows.
		feedback.findViewById(R.id.submit_button).performClick();
		awaitToast("请输入反馈内容");
		edit(feedback, R.id.content_edit).setText("希望增加更多游戏");
		feedback.findViewById(R.id.submit_button).performClick();
		awaitToast("感谢您的反馈");
		// The stub's first recorded feedback carries the sender's uid and the typed text.
		JsonObject sent = stub.server().area(ProfileServices.class).feedback().get(0).getAsJsonObject();
		assertEquals(2002, sent.get("uid").getAsInt());
		assertEquals("希望增加更多游戏", sent.get("content").getAsString());
	}
}
