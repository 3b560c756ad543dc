/*
 * Checks small utility rules against fixed values: phone and password validation, the EditText
 * length limit in which 0 means no limit, a fee computed as a percent and rounded to fen, and the
 * SDK login history that CacheDao decodes from a DataCodec frame on disk, including what a damaged
 * frame yields.
 */
package cn.fendedex.assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.util.codec.DataCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilRulesTest {

	@Test
	public void mobileAndPasswordRules() {
		// A mobile number passes only with 11 digits; a second digit of 2 fails, and so does a
		// ten-digit number.
		assertTrue(ValidateUtil.isValidMobile("13812345678"));
		assertFalse(ValidateUtil.isValidMobile("12812345678"));
		assertFalse(ValidateUtil.isValidMobile("1381234567"));
		// Passwords of 6 to 16 characters pass, and each bound is checked from both sides.
		assertTrue(ValidateUtil.isValidPassword("123456"));
		assertTrue(ValidateUtil.isValidPassword("1234567890123456"));
		assertFalse(ValidateUtil.isValidPassword("12345"));
		assertFalse(ValidateUtil.isValidPassword("12345678901234567"));
	}

	@Test
	public void maxLengthOfZeroLeavesInputUnlimited() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		// A limit of 0 sets no cap, while a later limit of 3 cuts set text down to its first three
		// characters.
		InputLimiter.setMaxLength(edit, 0);
		edit.setText("abcdef");
		assertEquals("abcdef", edit.getText().toString());
		InputLimiter.setMaxLength(edit, 3);
		edit.setText("abcdef");
		assertEquals("abc", edit.getText().toString());
	}

	@Test
	public void feeIsPercentRoundedToFen() {
		// The rate is a percent: 200 at 0.6 gives 1.2, and 9.9 at 0.7 gives 0.0693, which rounds
		// to two places as 0.07. A delta of 0 demands the exact doubles.
		assertEquals(1.2, InputLimiter.calculateFee(200, 0.6), 0);
		assertEquals(0.07, InputLimiter.calculateFee(9.9, 0.7), 0);
	}

	@Test
	public void sdkAccountsOfOneGameFromFrameAndNoneFromDamagedFrame() throws Exception {
		// Two records share account a1 for game 7, so the account list is deduplicated to one
		// entry while the history keeps all three records.
		String json = "[{\"account\":\"a1\",\"timestamp\":1,\"game_id\":\"7\",\"game_name\":\"G\"},"
				+ "{\"account\":\"a2\",\"timestamp\":2,\"game_id\":\"8\"},"
				+ "{\"account\":\"a1\",\"timestamp\":3,\"game_id\":\"7\"}]";
		byte[] frame = DataCodec.encode(json.getBytes("UTF-8"));
		FileUtils.writeBytes(frame, CacheDao.sdkLoginHistoryFile, true);
		assertEquals(Arrays.asList("a1"), CacheDao.getSdkAccountList("7"));
		assertEquals(3, CacheDao.getSdkLoginHistory().size());

		// Flipping one bit in the middle of the frame must make decoding fail quietly, giving an
		// empty list rather than an exception.
		frame[frame.length / 2] ^= 1;
		FileUtils.writeBytes(frame, CacheDao.sdkLoginHistoryFile, true);
		assertTrue(CacheDao.getSdkAccountList("7").isEmpty());
		// Removed so that the history does not carry over into other tests.
		new File(CacheDao.sdkLoginHistoryFile).delete();
	}
}
