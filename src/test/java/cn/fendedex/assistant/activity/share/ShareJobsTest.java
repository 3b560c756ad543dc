/*
 * Checks share codes end to end. Sharing a product puts a code on the clipboard. Starting the app
 * again reads the clipboard, asks the stub server to parse the code and offers to open the
 * product. openSharePopup builds the coin product's page and opens its share popup. startApp
 * builds MainActivity and advances the main looper so that start-up work posted with a delay runs.
 * The clipboard is application-wide, so in the first test the first half fills it and the second
 * half finds it and clears it.
 */
package cn.fendedex.assistant.activity.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShareServices;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's share codes (made by the stub server, put on the clipboard, parsed on the next
 * start) and the share popup with the stand-in share service.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private static ClipboardManager clipboard() {
		// The application's clipboard, shared by every activity built in a test.
		return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	private static String clip() {
		// The text of the first clip item; throws if the clipboard holds no clip.
		return clipboard().getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** The coin product's page, loaded, with its share popup open. */
	private View openSharePopup() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinDetailActivity.class).putExtra("product_id", "10001");
		CoinDetailActivity coin = Robolectric.buildActivity(CoinDetailActivity.class, intent).setup().get();
		final TextView title = (TextView) coin.findViewById(R.id.product_name);
		// Waits for the product name so that the page has loaded before share is pressed.
		stub.await(() -> "金币 1000万".equals(title.getText().toString()));
		coin.findViewById(R.id.btn_share).performClick();
		// The popup is read from the application's shadow because it is not a dialog.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** The app's main screen, with its home tab shown. */
	private static MainActivity startApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advances the main looper 100 ms so that work posted with a delay at start-up runs before
		// the test looks for dialogs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return main;
	}

	private void awaitToast(final String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareCodeGoesToClipboardAndNextStartOpensTheProduct() {
		stub.sync();
		openSharePopup().findViewById(R.id.baidutieba).performClick();
		// A share target first shows the code dialog, and its right button copies the code.
		stub.await(() -> ShadowDialog.getLatestDialog() instanceof ShareCodeDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_right).performClick();
		String text = clip();
		// Only the fixed prefix with the product title is checked, since the code after $# can
		// differ.
		assertTrue(text, text.startsWith("复制这条信息,打开8868客户端即可看到【金币 1000万】$#"));
		awaitToast("找不到应用");

		// the next start finds the code on the clipboard
		MainActivity main = startApp();
		// On start the clipboard code turns into a parse dialog, and the clipboard is emptied.
		stub.await(() -> ShadowDialog.getLatestDialog() instanceof ParseCodeDialog);
		assertEquals("", clip());
		Dialog parsed = ShadowDialog.getLatestDialog();
		assertEquals("金币 1000万", ((TextView) parsed.findViewById(R.id.txt_content)).getText().toString());
		parsed.findViewById(R.id.btn_right).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(CoinDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("10001", opened.getStringExtra("product_id"));
	}

	@Test
	public void unknownCodeOnClipboardOpensNothing() {
		stub.sync();
		// A code the stub does not know, in the same $#...#$ form.
		clipboard().setPrimaryClip(ClipData.newPlainText("text", "看到【别处】$#NOSUCHCODE#$"));
		MainActivity main = startApp();
		// The stub records each code it is asked to parse, which shows that the app did ask.
		stub.await(() -> stub.server().area(ShareServices.class).parsed.contains("NOSUCHCODE"));
		// the answer {"ok": false} comes back and shows nothing
		long end = System.currentTimeMillis() + 500;
		stub.await(() -> System.currentTimeMillis() > end);
		// The clipboard is cleared even when the code is unknown.
		assertEquals("", clip());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ParseCodeDialog);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void sharePopupReportsTheShareServiceAnswer() {
		stub.sync();
		// The qq target goes through the share service, whose answer here ends in the failure
		// toast.
		openSharePopup().findViewById(R.id.qq).performClick();
		awaitToast("分享失败");
	}
}
