/*
 * Exercises the HTTP request layer against the stub server. Each network test first calls
 * stub.sync(), then sends requests through HttpRequester or AccountRequester with a
 * StubServerRule.Result as the listener, and waits on stub.await before reading its requestCode,
 * result or error. The cases cover model parsing, error codes turned into messages, the
 * token-expired broadcast and the SMS code's life from sending to being spent. A last test checks
 * that DataCodec refuses a frame after one bit is flipped.
 */
package cn.fendedex.assistant.http;

import android.content.Intent;

import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.RegisterModel;
import cn.fendedex.assistant.http.vo.param.other.TextLinkByTagParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.codec.DataCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.AccountServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void requestReachesStubServerAndModelReachesListener() {
		stub.sync();
		// After sync, the app's stored server URL must be the stub's base URL plus /api.
		assertEquals(stub.server().baseUrl() + "/api", AppPrefs.getServerUrl());

		TextLinkByTagParam param = new TextLinkByTagParam();
		param.setTag("usercenter");
		StubServerRule.Result r = new StubServerRule.Result();
		// 77 is an arbitrary request code that must come back unchanged to the listener.
		new HttpRequester(r).request(77, "other.get_text_link_list", param, TextLinkByTagModel.class);
		stub.await(r);

		assertEquals(77, r.requestCode);
		List<TextLinkByTagModel.TextLink> links = ((TextLinkByTagModel) r.result).getLinks();
		assertEquals(1, links.size());
		assertEquals("客服在线时间 9:00-24:00", links.get(0).title);
	}

	@Test
	public void nonZeroCodeReachesOnError2WithMessage() {
		stub.sync();
		StubServerRule.Result r = new StubServerRule.Result();
		new AccountRequester(r).login("13900000001", "wrong-password");
		stub.await(r);

		assertEquals(AccountRequester.LOGIN, r.requestCode);
		// On an error the listener gets no model, only the error with the server's message.
		assertNull(r.result);
		assertEquals("用户名或密码错误", r.error.getMessage());
	}

	@Test
	public void unknownTokenGets5xxAndSendsTokenExpired() {
		stub.sync();
		// A token the stub does not know makes it answer with a server error.
		AppPrefs.saveToken("no-such-token");
		StubServerRule.Result r = new StubServerRule.Result();
		new AccountRequester(r).checkToken();
		stub.await(r);

		assertTrue(r.error != null);
		boolean sent = false;
		// Scans every broadcast sent so far rather than only the latest one.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent |= "cn.fendedex.assistant.action.TOKEN_EXPIRED".equals(intent.getAction());
		}
		assertTrue(sent);
	}

	@Test
	public void smsCodeRegistersOnceAndWrongCodeIsRefused() {
		stub.sync();
		String mobile = "13700000009";
		StubServerRule.Result sent = new StubServerRule.Result();
		AccountRequester requester = new AccountRequester(sent);
		requester.sendSmsCode(mobile, "register");
		stub.await(sent);
		String code = stub.server().area(AccountServices.class).lastCode(mobile);

		StubServerRule.Result wrong = new StubServerRule.Result();
		// Picks a code that surely differs from the real one: if the real code is 000000, 111111
		// is sent instead.
		new AccountRequester(wrong).register(mobile, "secret01", code.equals("000000") ? "111111" : "000000", "", 0);
		stub.await(wrong);
		assertEquals("验证码错误或已失效", wrong.error.getMessage());

		StubServerRule.Result ok = new StubServerRule.Result();
		new AccountRequester(ok).register(mobile, "secret01", code, "", 0);
		stub.await(ok);
		assertEquals(mobile, ((RegisterModel) ok.result).getMobile());

		// Registration has spent the code, so verifying it again must report false.
		StubServerRule.Result spent = new StubServerRule.Result();
		new AccountRequester(spent).verifySmsCode(mobile, code);
		stub.await(spent);
		assertFalse(((BooleanModel) spent.result).getOk());
	}

	@Test
	public void dataCodecRefusesDamagedFrame() {
		byte[] frame = DataCodec.encode("{\"code\":0}".getBytes());
		assertTrue(DataCodec.isValid(frame));
		// Flipping the lowest bit of byte 9 must make the frame invalid; the frame needs at least
		// ten bytes.
		frame[9] ^= 0x01;
		assertFalse(DataCodec.isValid(frame));
		// The AssertionError is not an IllegalArgumentException, so the catch does not swallow it
		// and the test fails if decoding succeeds.
		try {
			DataCodec.decode(frame);
			throw new AssertionError("damaged frame decoded");
		} catch (IllegalArgumentException expected) {
		}
	}
}
