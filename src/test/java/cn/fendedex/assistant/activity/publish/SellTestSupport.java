package cn.fendedex.assistant.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.util.AppPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountServices;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the sell job tests share: a logged-in seller, waiting for toasts and started screens, the
 * server picker, the SMS code and the server's products.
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

	/** Opens the picker from the screen's server row, taps a group, then the named server, and hands back its answer. */
	protected void pickServer(Activity page, int rowId, final int group, final String server) {
		page.findViewById(rowId).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		SelectServerActivity picker = Robolectric.buildActivity(SelectServerActivity.class, pick).setup().get();
		final ListView groups = (ListView) picker.findViewById(R.id.lv_area);
		final GridView servers = (GridView) picker.findViewById(R.id.child_server_gridview);
		// the first group's servers are shown before a group is tapped
		stub.await(() -> groups.getCount() > group && servers.getCount() > 0);
		groups.performItemClick(null, group, group);
		stub.await(() -> position(servers, server) >= 0);
		servers.performItemClick(null, position(servers, server), 0);
		shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static int position(GridView servers, String name) {
		for (int i = 0; i < servers.getCount(); i++) {
			if (name.equals(((GameServerChild) servers.getItemAtPosition(i)).getServer_name())) {
				return i;
			}
		}
		return -1;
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
