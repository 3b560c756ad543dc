/*
 * Runs the buy and pay screens against the stub server, each built directly with Robolectric from
 * an intent, and afterwards checks the orders, users and red packets the stub holds. A screen's
 * next screen is built from the intent it started. This way a buy leads to the pay page, and the
 * pay page leads to its method's screen. Results return through receiveResult. The waits go
 * through stub.await, either on screen text, a toast or the stub's data. The third-party and card
 * pay options answer failed or unpaid, leaving orders at status 0, while the balance with the
 * right password pays.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.buy.pay.OrderPayCardActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.redpacket.RedPacketSelectActivity;
import cn.fendedex.assistant.util.AppPrefs;

import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.OrderServices;
import stubserver.ProductServices;
import stubserver.SellServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying (an account, coins, a recharge) and paying (Alipay, NowPay, prepaid card; the payment
 * stand-ins answer unpaid) from the buy screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BuyPayJobsTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * setClass fixes the component, so any intent, including one a screen started, builds the
	 * given class.
	 */
	private <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** A buy screen once its product is shown. */
	private <T extends Activity> T buyPage(Class<T> type, String productId) {
		// The product_id extra selects the seed product; the screen counts as ready once the
		// server's product name is shown.
		final T page = start(type, new Intent().putExtra("product_id", productId));
		stub.await(() -> ((TextView) page.findViewById(R.id.product_name)).getText().length() > 0);
		return page;
	}

	/**
	 * A screen's own starts are seen on its shadow, while starts through the application context
	 * are seen only on the application's; each variant waits, then takes and removes the intent it
	 * returns.
	 */
	private Intent awaitStarted(final Activity activity) {
		stub.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent awaitStarted(final Application application) {
		stub.await(() -> shadowOf(application).peekNextStartedActivity() != null);
		return shadowOf(application).getNextStartedActivity();
	}

	private void awaitToast(final String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JsonObject order(String orderId) {
		return stub.server().area(OrderServices.class).find(orderId);
	}

	/**
	 * The orders in the seed, so a refused buy shows as no change in this count.
	 */
	private int orderCount() {
		return stub.server().seed().getAsJsonArray("orders").size();
	}

	/**
	 * The picker is never built: its intent is taken and a result with server 131 of group 13 is
	 * delivered straight back.
	 */
	private static void pickServer(Activity page) {
		page.findViewById(R.id.server_area_view).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("server_id", "131").putExtra("group_id", "13").putExtra("server_name", "安卓一区"));
	}

	/** 2001 buys the account 30002 (99 yuan) and is on the pay page of the new order. */
	private NewPayActivity payPage() {
		return payPage("30002");
	}

	/**
	 * Buys as 2001 and returns the pay page once its price is shown; the product id chooses what
	 * is bought.
	 */
	private NewPayActivity payPage(String productId) {
		stub.loginAs(2001);
		ProductBuyActivity buy = buyPage(ProductBuyActivity.class, productId);
		buy.findViewById(R.id.buy_button).performClick();
		final NewPayActivity pay = start(NewPayActivity.class, awaitStarted(buy));
		stub.await(() -> ((TextView) pay.findViewById(R.id.txt_pay_price)).getText().length() > 0);
		return pay;
	}

	private String orderOf(NewPayActivity pay) {
		return pay.getIntent().getStringExtra(NewPayActivity.ORDER_ID_KEY);
	}

	@Test
	public void accountBoughtGivesUnpaidOrderAndOpensPayPage() {
		stub.loginAs(2001);
		ProductBuyActivity buy = buyPage(ProductBuyActivity.class, "30002");
		// The phone field is prefilled from the logged-in user's record.
		assertEquals("13900000001", ((EditText) buy.findViewById(R.id.phone)).getText().toString());
		buy.findViewById(R.id.buy_button).performClick();

		Intent next = awaitStarted(buy);
		assertEquals(NewPayActivity.class.getName(), next.getComponent().getClassName());
		JsonObject order = order(next.getStringExtra("order_id"));
		assertEquals(2001, order.get("buyer_uid").getAsInt());
		assertEquals(99.0, order.get("amount").getAsDouble(), 0);
		assertEquals(0, order.get("status").getAsInt());
		// The order carries server 211 although no server was picked on this screen.
		assertEquals("211", order.get("game_server_id").getAsString());
		assertTrue(buy.isFinishing());
	}

	@Test
	public void coinsCountOverStockClampedAndZeroRefused() {
		stub.loginAs(2001);
		CoinDetailActivity coin = buyPage(CoinDetailActivity.class, "10002");
		EditText count = (EditText) coin.findViewById(R.id.count_input);
		// 25 is above the stock: the screen warns and sets the field back to 20.
		count.setText("25");
		awaitToast("购买数量不能超过库存");
		assertEquals("20", count.getText().toString());

		pickServer(coin);
		// Zero is refused with a toast, and the count is taken after it, so only the valid buy
		// below may add an order.
		count.setText("0");
		coin.findViewById(R.id.buy_button).performClick();
		awaitToast("请输入有效的数量");
		int before = orderCount();

		count.setText("3");
		coin.findViewById(R.id.buy_button).performClick();
		JsonObject order = order(awaitStarted(coin).getStringExtra("order_id"));
		assertEquals(before + 1, orderCount());
		// Buying 3 makes a single new order with count 3 and amount 18.0.
		assertEquals(18.0, order.get("amount").getAsDouble(), 0);
		assertEquals(3, order.get("count").getAsInt());
	}

	@Test
	public void rechargeNeedsGameAccountThenOrderHoldsIt() {
		stub.loginAs(2001);
		DcBuyActivity dc = buyPage(DcBuyActivity.class, "60001");
		pickServer(dc);
		((EditText) dc.findViewById(R.id.count_input)).setText("2");
		// Without the game account attribute the buy is refused and the order count stays
		// unchanged.
		int before = orderCount();
		dc.findViewById(R.id.buy_button).performClick();
		awaitToast("请输入游戏账号");
		assertEquals(before, orderCount());

		// The account goes into the value field of the first attribute row, built at runtime
		// inside attrs_layout.
		LinearLayout attrs = (LinearLayout) dc.findViewById(R.id.attrs_layout);
		((EditText) attrs.getChildAt(0).findViewById(R.id.attr_value)).setText("player01");
		dc.findViewById(R.id.buy_button).performClick();
		JsonObject order = order(awaitStarted(dc).getStringExtra("order_id"));
		assertEquals(184.0, order.get("amount").getAsDouble(), 0);
		// The picked server 131 reaches the order.
		assertEquals("131", order.get("game_server_id").getAsString());
		assertEquals("player01", order.getAsJsonArray("attrs").get(0).getAsJsonObject().get("value").getAsString());
	}

	@Test
	public void notLoggedInBuyerIsSentToLogin() {
		stub.sync();
		AppPrefs.clearUserInfo();
		// The session is cleared after sync, so the product loads but the buy finds no user.
		ProductBuyActivity buy = buyPage(ProductBuyActivity.class, "30002");
		// The task list puts this screen on top; login must then start through the application,
		// while the buy screen itself starts nothing.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = buy.getComponentName();
		shadowOf((ActivityManager) buy.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		int before = orderCount();
		buy.findViewById(R.id.buy_button).performClick();

		Intent login = awaitStarted(RuntimeEnvironment.getApplication());
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertNull(shadowOf(buy).peekNextStartedActivity());
		assertEquals(before, orderCount());
	}

	@Test
	public void alipayWithRedPacketAnswersUnpaidAndOrderStaysUnpaid() {
		NewPayActivity pay = payPage();
		// the balance is ticked first; the buyer unticks it, and Alipay takes its place
		pay.findViewById(R.id.layout_balance).performClick();
		pay.findViewById(R.id.layout_redbag).performClick();
		Intent pick = awaitStarted(pay);
		final RedPacketSelectActivity select = start(RedPacketSelectActivity.class, pick);
		final ListView packets = (ListView) select.findViewById(R.id.red_packet_listview);
		stub.await(() -> packets.getAdapter().getCount() > 0);
		// The first red packet is chosen, and the select screen's own result code and intent are
		// handed back to the pay page.
		packets.performItemClick(packets.getAdapter().getView(0, null, packets), 0, 0);
		select.findViewById(R.id.handler_button).performClick();
		stub.await(() -> select.isFinishing());
		shadowOf(pay).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// 99 less the chosen packet leaves 94.00 to pay.
		assertEquals("￥94.00", ((TextView) pay.findViewById(R.id.txt_pay_price)).getText().toString());
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());

		pay.findViewById(R.id.btn_pay).performClick();
		awaitToast("支付宝支付失败");
		assertEquals(OrderActivity.class.getName(), awaitStarted(pay).getComponent().getClassName());
		assertEquals(0, order(orderOf(pay)).get("status").getAsInt());
		// The packet used reads status 1 in the seed afterwards, while the order stays at 0.
		assertEquals(1, redPacket("8001").get("status").getAsInt());
	}

	private JsonObject redPacket(String id) {
		for (JsonElement e : stub.server().seed().getAsJsonArray("red_packets")) {
			if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no red packet " + id);
	}

	@Test
	public void nowPayPluginAnswersFailAndOrderStaysUnpaid() {
		NewPayActivity pay = payPage();
		// Tapping the row ticks this option's check box.
		pay.findViewById(R.id.layout_nowpay).performClick();
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_nowpay)).isChecked());
		pay.findViewById(R.id.btn_pay).performClick();

		Intent plugin = awaitStarted(pay);
		assertEquals(PrePayActivity.class.getName(), plugin.getComponent().getClassName());
		// Only created: the result the plugin has set by then is handed back to the pay page.
		PrePayActivity prePay = Robolectric.buildActivity(PrePayActivity.class, plugin).create().get();
		shadowOf(pay).receiveResult(plugin, shadowOf(prePay).getResultCode(), shadowOf(prePay).getResultIntent());
		awaitToast("支付失败支付服务无法连接");
		assertEquals(OrderActivity.class.getName(), awaitStarted(pay).getComponent().getClassName());
		assertEquals(0, order(orderOf(pay)).get("status").getAsInt());
	}

	@Test
	public void cardPayAnswersUnpaidInFailDialog() {
		NewPayActivity pay = payPage();
		pay.findViewById(R.id.layout_card_pay).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		OrderPayCardActivity card = start(OrderPayCardActivity.class, awaitStarted(pay));
		// 99 to pay: only cards crediting at least 99 at 94% (300, 500) can be chosen
		assertFalse(card.findViewById(R.id.card_100).isEnabled());
		card.findViewById(R.id.card_300).performClick();
		((EditText) card.findViewById(R.id.card_code)).setText("1234567890");
		((EditText) card.findViewById(R.id.card_pass)).setText("0987654321");
		// on the phone the pay button lies below the card amounts: the screen is scrolled to its end, where the button is, then tapped
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll view is two parents above the card code field; scrolling by its content's
		// height reaches the end.
		ScrollView scroll = (ScrollView) card.findViewById(R.id.card_code).getParent().getParent();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		AppRunner.tap(card.getWindow().getDecorView(), "支付");

		// The fail dialog is known by its errmsg view, which the wait requires before reading it.
		stub.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.errmsg) != null);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errmsg);
		assertEquals("充值卡支付服务无法连接，订单仍为待付款", message.getText().toString());
		assertEquals(0, order(orderOf(pay)).get("status").getAsInt());
		// "continue paying" goes back to the pay page to choose another way
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_goon_pay).performClick();
		assertTrue(card.isFinishing());
	}

	@Test
	public void balanceNeedsThePayPasswordSetInTheDialogRefusesAWrongOneAndPaysTheAccount() {
		// 2002's account 30003 (25 yuan) of game 1001
		NewPayActivity pay = payPage("30003");
		// The password entry stays hidden until a pay password is set.
		final View enterPassword = pay.findViewById(R.id.layout_enter_password);
		assertEquals(View.GONE, enterPassword.getVisibility());
		// The dialog takes the login password and the new pay password twice.
		pay.findViewById(R.id.layout_set_pay_psw).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_login_psw)).setText("seller01");
		((EditText) dialog.findViewById(R.id.edt_pay_psw)).setText("135790");
		((EditText) dialog.findViewById(R.id.edt_pay_psw_confirm)).setText("135790");
		dialog.findViewById(R.id.positiveButton).performClick();
		stub.await(() -> enterPassword.getVisibility() == View.VISIBLE);

		// 120.5 of balance pays the 25 alone
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_use_balance)).isChecked());
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
		((EditText) pay.findViewById(R.id.edt_pay_psw)).setText("000000");
		// A wrong password is refused, so the order stays at 0 and the balance stays 120.5.
		pay.findViewById(R.id.btn_pay).performClick();
		awaitToast("支付密码错误");
		assertEquals(0, order(orderOf(pay)).get("status").getAsInt());
		assertEquals(120.5, stub.server().users.byUid(2001).balance, 0);

		((EditText) pay.findViewById(R.id.edt_pay_psw)).setText("135790");
		pay.findViewById(R.id.btn_pay).performClick();
		// The right password pays: the order reaches status 2, and 120.5 less 25 leaves 95.5.
		stub.await(() -> order(orderOf(pay)).get("status").getAsInt() == 2);
		assertEquals(95.5, stub.server().users.byUid(2001).balance, 0);
		// sold: off the buyers' list, in the seller's sold list
		assertFalse(stub.listedForBuyers("30003"));
		// Once paid, the product leaves the buyers' list and its seller status becomes 9.
		assertEquals(9, SellServices.sellerStatus(stub.server().area(ProductServices.class).find("30003")));
	}
}
