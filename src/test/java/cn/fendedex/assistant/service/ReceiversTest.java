/*
 * Drives the app's background receivers under Robolectric. Each test either sends a broadcast
 * through the application or calls a receiver directly, runs the main looper so that the delivery
 * and anything it posts take place, and then checks the result: the started service or activity,
 * the service's watcher thread, a filled field or the saved login. JUnit builds the StubServerRule
 * field again for each test. The SMS test relies on that rule's server to hand out a verification
 * code and record it before the SMS carrying the code is broadcast.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import stubserver.AccountServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background receivers, each given its broadcast. (The mobile-network prompt of
 * NetWorkChangeReceiver runs in DownloadJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	/**
	 * The SMS test reads the code this rule's server issued through area(AccountServices.class).
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Receivers and the work they post run on the main looper, so every send or direct call is
	 * followed by this before any assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootBindsTheFloatViewService() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Reads the receivers the manifest declares for BOOT_COMPLETED, and the first must be
		// BootCompletedReceiver, so a boot broadcast would reach it.
		List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(boot, 0);
		assertEquals(BootCompletedReceiver.class.getName(), receivers.get(0).activityInfo.name);

		FloatViewService service = Robolectric.setupService(FloatViewService.class);
		Intent bind = new Intent("cn.fendedex.assistant.service.FLOAT_VIEW_SERVICE");
		// Tells Robolectric which binder a bindService to FloatViewService gets back, so the
		// receiver's binding lands on this very service instance.
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), FloatViewService.class), service.onBind(bind));
		BootCompletedReceiver receiver = new BootCompletedReceiver();
		receiver.onReceive(app(), boot);
		idle();
		// The receiver both starts the service with the FLOAT_VIEW_SERVICE action and binds it,
		// keeping the bound instance in its floatViewService field.
		assertEquals(bind.getAction(), shadowOf(app()).getNextStartedService().getAction());
		assertSame(service, receiver.floatViewService);
		StubServerRule.stopWatcher(service);
	}

	/**
	 * Reads the service's private monitorThread by reflection; the screen test treats null as no
	 * watcher.
	 */
	private static Thread watcher(FloatViewService service) throws Exception {
		Field field = FloatViewService.class.getDeclaredField("monitorThread");
		field.setAccessible(true);
		return (Thread) field.get(service);
	}

	@Test
	public void screenOffAndOnStopAndRestartTheWatcher() throws Exception {
		// setupService runs onCreate, after which the service must answer screen broadcasts sent
		// through the application.
		FloatViewService service = Robolectric.setupService(FloatViewService.class);
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		// After screen off the field must be null, and after screen on it must hold a live thread.
		assertNull(watcher(service));
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertTrue(watcher(service).isAlive());
		StubServerRule.stopWatcher(service);
	}

	/** A GSM SMS-DELIVER PDU with a UCS2 body. */
	private static byte[] pdu(String from, String body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no service centre
		out.write(0x04); // SMS-DELIVER
		// The address length counts digits, not octets: for "1069000" it is 7, while four octets
		// follow.
		out.write(from.length());
		out.write(0x81);
		// Digits are stored as swapped nibbles, padded with F when their count is odd: "1069000"
		// becomes "1069000F" and is written as 0x01, 0x96, 0x00, 0xF0.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0x00); // protocol
		out.write(0x08); // UCS2
		byte[] time = {0x42, 0x50, 0x10, 0x01, 0x00, 0x00, 0x00}; // 24-05-01 10:00:00
		out.write(time, 0, time.length);
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// A UCS2 user data length counts octets, two per character here, and it goes into one
		// byte, so a body must stay within 127 characters.
		out.write(text.length);
		out.write(text, 0, text.length);
		return out.toByteArray();
	}

	@Test
	public void smsWithTheCodeFillsTheRegisterScreen() {
		stub.sync();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.rb_sms_code).performClick();
		((EditText) register.findViewById(R.id.phone_edit)).setText("13712345678");
		register.findViewById(R.id.get_auth_code_button).performClick();
		final AccountServices accounts = stub.server().area(AccountServices.class);
		// Asking for a code is not finished when the click returns, so the test waits until the
		// stub server holds a code for that number.
		stub.await(() -> accounts.lastCode("13712345678") != null);
		String code = accounts.lastCode("13712345678");

		// The PDUs go in the "pdus" extra as an array of byte arrays. The body holds another
		// number, 8868, before the code, so the assertion shows that the receiver picks out the
		// code and not the first digits it meets.
		app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {pdu("1069000", "【8868】您的验证码是" + code + "，10分钟内有效")}));
		idle();
		assertEquals(code, ((EditText) register.findViewById(R.id.auth_code_edit)).getText().toString());
	}

	@Test
	public void registeActionLogsOutAndOpensRegistration() {
		// A saved login whose token the logout must replace or clear.
		MemberInfo info = new MemberInfo();
		info.setUid(2001);
		info.setToken("sometoken");
		AppPrefs.saveMemberInfo(info);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app(), MainActivity.class);
		// MainActivity is on top of the only task, so the register screen that opens carries that
		// activity's package as running_package.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		AppHelper.sendRegisterBroadcast();
		idle();
		// Only checks that the token is no longer the saved one, so both a cleared token and a
		// changed token pass.
		assertFalse("sometoken".equals(AppPrefs.getToken()));
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(app().getPackageName(), opened.getStringExtra("running_package"));
	}

	@Test
	public void tokenExpiredWithNoRunningTaskOpensLogin() {
		// With no task to take a top activity from, a screen still opens, but running_package
		// stays unset.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());

		app().sendBroadcast(new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED"));
		idle();
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
		assertNull(opened.getStringExtra("running_package"));
	}
}
