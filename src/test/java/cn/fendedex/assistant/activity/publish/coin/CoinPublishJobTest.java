/*
 * Publishes game coins for game 1001 against a stub server. The shared helper opens the coin
 * screen, waits for the seller attributes and the two subtypes, and picks server 电信二区 before it
 * fills in the title, the coin count and the stock. The tests then check the screen's price maths
 * and its refusals: a zero price, a stock too large to handle, and an SMS code that the server
 * does not accept. They also check what the server stores once the publish succeeds.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.SellTestSupport;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A seller publishes game coins: a price of zero is refused, and so is a wrong SMS code; then
 * the coins are listed at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinPublishJobTest extends SellTestSupport {

	/** The coin screen of game 1001 once its types and publish attributes are shown. */
	private GameCoinSoldActivity openCoinScreen() {
		// Every test logs in user 2001 and uses the same title, count and stock, so product() can
		// find what a test stored.
		loginAs(2001);
		final GameCoinSoldActivity page = Robolectric.buildActivity(GameCoinSoldActivity.class,
				intent(GameCoinSoldActivity.class).putExtra("gameId", "1001").putExtra("gameName", "示例游戏")
						.putExtra("gameImageUrl", "")).setup().get();
		final LinearLayout sellerAttrs = (LinearLayout) page.findViewById(R.id.seller_attr_layout);
		// The single seller attribute row shows that the publish attributes have loaded; the
		// subtype grid holds 2 types.
		stub.await(() -> sellerAttrs.getChildCount() == 1);
		assertEquals(2, ((GridView) page.findViewById(R.id.subtype_grid)).getAdapter().getCount());
		// Group 0's 电信二区 is stored as server 112.
		pickServer(page, R.id.server_text, 0, "电信二区");
		type(page, R.id.title_edit, "金币大促 每件1000万");
		type(page, R.id.coin_count_edit, "10000000");
		type(page, R.id.stock_edit, "5");
		return page;
	}

	@Test
	public void coinsPublishedOnlyWithAPriceAndTheSmsCode() {
		GameCoinSoldActivity page = openCoinScreen();
		type(page, R.id.price_edit, "0");
		page.findViewById(R.id.submit_button).performClick();
		// A price of 0 is refused with a toast before any request goes out.
		awaitToast("出售价格必须大于0");

		type(page, R.id.price_edit, "12.5");
		// 10000000 coins for 12.5 yuan gives 800000 coins per yuan; the total is 12.5 times a
		// stock of 5, which is 62.50.
		assertEquals("1元=800000游戏币", ((TextView) page.findViewById(R.id.unit_price_text)).getText().toString());
		assertEquals("62.50", ((TextView) page.findViewById(R.id.total_price_text)).getText().toString());
		// the seller's online time is picked on the wheel
		EditText onlineTime = (EditText) ((LinearLayout) page.findViewById(R.id.seller_attr_layout)).getChildAt(0)
				.findViewById(R.id.attr_value);
		// The wheel's confirm keeps its shown choice, and 全天 goes into the field.
		onlineTime.performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		wheel.findViewById(R.id.positiveText).performClick();
		assertEquals("全天", onlineTime.getText().toString());

		enterSmsCode(page, "13900000001");
		page.findViewById(R.id.submit_button).performClick();
		Intent manager = awaitStarted(page);
		assertEquals(GoodsManagerActivity.class.getName(), manager.getComponent().getClassName());
		// The coin publish opens the goods manager at position 0.
		assertEquals(0, manager.getIntExtra("position", -1));

		JsonObject stored = product(2001, "金币大促 每件1000万");
		// Status 1 shows the coins were stored listed at once, without the review the account
		// product needs.
		assertEquals(1, stored.get("status").getAsInt());
		assertEquals("112", stored.get("server_id").getAsString());
		assertEquals(10000000, stored.get("coin_count").getAsLong());
		assertEquals(5, stored.get("stock").getAsInt());
		assertEquals(12.5, stored.get("price").getAsDouble(), 0);
		assertEquals("全天", stored.getAsJsonArray("seller_attrs").get(0).getAsJsonObject().get("value").getAsString());
	}

	@Test
	public void stockTooLargeClearsTheTotalAndIsRefused() {
		GameCoinSoldActivity page = openCoinScreen();
		type(page, R.id.price_edit, "12.5");
		// the seller types a stock of three billion
		type(page, R.id.stock_edit, "3000000000");
		// Three billion is above the int range, and with that stock the total is left empty.
		assertEquals("", ((TextView) page.findViewById(R.id.total_price_text)).getText().toString());
		page.findViewById(R.id.submit_button).performClick();
		// The submit is then refused with the same toast as a zero price.
		awaitToast("出售价格必须大于0");
	}

	@Test
	public void feeOfHalfACentRoundsUp() {
		GameCoinSoldActivity page = openCoinScreen();
		type(page, R.id.stock_edit, "1");
		type(page, R.id.price_edit, "2.1");
		assertEquals("2.10", ((TextView) page.findViewById(R.id.total_price_text)).getText().toString());
		// A stock of 1 at 2.1 gives a total of 2.10; the fee of 0.11 is a value of exactly half a
		// cent that was rounded up.
		assertEquals("0.11", ((TextView) page.findViewById(R.id.fee_text)).getText().toString());
	}

	@Test
	public void wrongSmsCodeRefusedByTheServer() {
		GameCoinSoldActivity page = openCoinScreen();
		type(page, R.id.price_edit, "12.5");
		// No code was requested, so the server refuses 000000 and stores no product.
		type(page, R.id.auth_code_edit, "000000");
		page.findViewById(R.id.submit_button).performClick();
		awaitToast("验证码错误或已失效");
		assertNull(product(2001, "金币大促 每件1000万"));
	}
}
