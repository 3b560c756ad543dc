package cn.fendedex.assistant.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.util.AppPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountServices;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the sell job tests share: a logged-in seller, waiting for toasts and started screens, the
 * SMS code and the server's products.
 */
public abstract class SellTestSupport {
	@Rule
	public StubServerRule stub = new StubServerRule();

	protected void loginAs(int uid) {
		stub.loginAs(uid);
		// the seller once ticked "don't show again" on the publish notice
		AppPrefs.setPublishWeixinNoNotice(true);
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	protected void awaitToast(final String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected Intent awaitStarted(Activity activity) {
		final ShadowActivity shadow = shadowOf(activity);
		stub.await(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity();
	}

	/** Picks the server through the screen's server row (the picker answers as SelectServerActivity does). */
	protected static void pickServer(Activity page, int rowId, String serverId, String serverName) {
		page.findViewById(rowId).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("server_id", serverId).putExtra("server_name", serverName));
	}

	/** Asks for the SMS code on the screen and types the one the server sent. */
	protected void enterSmsCode(Activity page, final String mobile) {
		page.findViewById(R.id.auth_code_button).performClick();
		final AccountServices accounts = stub.server().area(AccountServices.class);
		stub.await(() -> accounts.lastCode(mobile) != null);
		((EditText) page.findViewById(R.id.auth_code_edit)).setText(accounts.lastCode(mobile));
	}

	/** The server's newest product of the seller with this title, or null. */
	protected JsonObject product(int sellerUid, String title) {
		JsonObject found = null;
		for (JsonElement e : stub.server().seed().getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("seller_uid").getAsInt() == sellerUid && title.equals(p.get("title").getAsString())) {
				found = p;
			}
		}
		return found;
	}

	protected static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}
}
