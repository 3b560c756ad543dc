/*
 * Tests the red packet flows against a stub server that StubServerRule installs: drawing a packet
 * on a product page, listing it as available, used or expired, paying with it, paging through long
 * lists, an empty list and a refused selection. Robolectric does not launch activities that the
 * app starts. So awaitStarted takes each started intent, and start builds the next screen from it,
 * chaining the screens by hand. tab moves the red packet screen's pager and waits until the chosen
 * fragment's loading view is gone before its items are read. The tests read server state back from
 * the stub's seed JSON, and some edit that seed before any screen loads.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.buy.DrawRedpackActivity;
import cn.fendedex.assistant.activity.buy.ScBuyActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.activity.redpacket.RedPacketSelectActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketDetailActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A red packet drawn on a product's page, listed as available, its detail, used in buying
 * the product and then listed as used; an expired one; an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobTest {
	/**
	 * Gives each test its own stub server; every helper below reaches it through this field.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * Sets the stub user's pay password, marks the logged-in member as having one and saves the
	 * member to preferences. The payment test relies on both to pay from the balance with 135790.
	 */
	private void loginAs(int uid) {
		stub.server().users.byUid(uid).payPassword = "135790";
		MemberInfo info = stub.loginAs(uid);
		info.setSetPayPassword(true);
		AppPrefs.saveMemberInfo(info);
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass points the intent at the given type, so both an intent taken from awaitStarted
		// and a bare new Intent start the right activity. setup() takes it through create, start
		// and resume.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private Intent awaitStarted(Activity activity, Class<?> type) {
		// Peeks so that nothing is consumed before an intent exists, then takes it with
		// getNextStartedActivity so that a later call sees the next one.
		stub.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return started;
	}

	/** The tab of the red packet screen, on screen and loaded. */
	@SuppressWarnings("unchecked")
	private <T extends BaseRedpacketFragment> T tab(RedpacketActivity page, int index, Class<T> type) {
		((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(index);
		// Keeps the last fragment of the requested type in the manager's list. If none matches,
		// tab stays null and the next line throws.
		T tab = null;
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			tab = type.isInstance(f) ? (T) f : tab;
		}
		// The tab's first load is taken as finished once its loading view is GONE.
		final View loading = tab.getView().findViewById(R.id.loading_dialog);
		stub.await(() -> loading.getVisibility() == View.GONE);
		return tab;
	}

	/**
	 * Keeps list order, so assertions on the ids also check how the items are sorted.
	 */
	private static List<String> ids(List<RedPacketItemModel> items) {
		List<String> ids = new ArrayList<String>();
		for (RedPacketItemModel item : items) {
			ids.add(item.getId());
		}
		return ids;
	}

	/**
	 * Searches the stub's seed array on each call and returns the live record the server updates.
	 * An unknown id fails the test.
	 */
	private JsonObject packet(String id) {
		for (JsonElement e : stub.server().seed().getAsJsonArray("red_packets")) {
			if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no red packet " + id);
	}

	@Test
	public void drawnPacketIsAvailableThenUsedByThePurchase() {
		loginAs(2001);
		final ScDetailActivity product = start(ScDetailActivity.class, new Intent().putExtra("product_id", "40002"));
		final View take = product.findViewById(R.id.take_redenvelope_btn);
		// A filled-in product name marks the detail load as done, and only then is the take
		// button's visibility checked.
		stub.await(() -> ((TextView) product.findViewById(R.id.product_name)).getText().length() > 0);
		assertEquals(View.VISIBLE, take.getVisibility());
		take.performClick();
		Intent drawIntent = awaitStarted(product, DrawRedpackActivity.class);
		assertEquals("40002", drawIntent.getStringExtra("productId"));
		final DrawRedpackActivity draw = start(DrawRedpackActivity.class, drawIntent);
		draw.findViewById(R.id.draw_button).performClick();
		stub.await(() -> draw.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
		assertEquals("￥3.0", ((TextView) draw.findViewById(R.id.denomination)).getText().toString());
		draw.findViewById(R.id.use_button).performClick();
		// The use button finishes the draw screen at once. The drawn packets come back as a
		// serializable list in its result, and the first entry is the new packet.
		assertTrue(draw.isFinishing());
		@SuppressWarnings("unchecked")
		List<RedPacketItemModel> drawn = (List<RedPacketItemModel>) shadowOf(draw).getResultIntent().getSerializableExtra("redPacketItemList");
		String id = drawn.get(0).getId();

		// under available, newest first, and its detail
		RedpacketActivity mine = start(RedpacketActivity.class, new Intent());
		RedPacketAvailableFragment available = tab(mine, 0, RedPacketAvailableFragment.class);
		// The new packet comes before the seeded 8001, so the list is newest first.
		assertEquals(Arrays.asList(id, "8001"), ids(available.items));
		ListView list = available.listView;
		list.performItemClick(null, 1, 1);
		// The detail screen is started through the fragment's activity, so that activity's started
		// intents are the ones read.
		RedpacketDetailActivity detail = start(RedpacketDetailActivity.class, awaitStarted(available.activity, RedpacketDetailActivity.class));
		assertEquals("红包 " + id, ((TextView) detail.findViewById(R.id.gift_title)).getText().toString());
		assertEquals("3.0", ((TextView) detail.findViewById(R.id.denomination)).getText().toString());
		assertEquals("满20.0元可用", ((TextView) detail.findViewById(R.id.min_price)).getText().toString());

		// back on the product, the packet goes with the purchase
		shadowOf(product).receiveResult(drawIntent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
		final ScBuyActivity buy = start(ScBuyActivity.class, awaitStarted(product, ScBuyActivity.class));
		stub.await(() -> ((TextView) buy.findViewById(R.id.product_name)).getText().length() > 0);
		LinearLayout attrs = (LinearLayout) buy.findViewById(R.id.attrs_layout);
		((EditText) attrs.getChildAt(0).findViewById(R.id.attr_value)).setText("player01");
		buy.findViewById(R.id.server_area_view).performClick();
		// Answers the buy screen's server picker with a chosen server and group instead of running
		// the picker screen.
		shadowOf(buy).receiveResult(awaitStarted(buy, SelectServerActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("server_id", "111").putExtra("group_id", "11").putExtra("server_name", "电信一区"));
		buy.buyBtnClick(null);
		final NewPayActivity pay = start(NewPayActivity.class, awaitStarted(buy, NewPayActivity.class));
		stub.await(() -> ((TextView) pay.findViewById(R.id.txt_pay_price)).getText().length() > 0);
		// the packet takes 3 of the 30, the balance (pay password set) the rest
		assertTrue(((CheckBox) pay.findViewById(R.id.cb_use_balance)).isChecked());
		((EditText) pay.findViewById(R.id.edt_pay_psw)).setText("135790");
		pay.findViewById(R.id.btn_pay).performClick();
		// Status 2 on the packet's stub record marks it as used, so waiting for it waits for the
		// payment to go through.
		stub.await(() -> packet(id).get("status").getAsInt() == 2);
		// The balance drops by 27, the price of 30 less the packet's 3, from the seeded 120.5.
		assertEquals(120.5 - 27, stub.server().users.byUid(2001).balance, 0.001);
		// after the countdowns the order's chat with customer service opens in place of the pay page
		stub.await(() -> pay.isFinishing());
		Intent chat = shadowOf(pay).getNextStartedActivity();
		assertEquals(FendedexWebKefuActivity.class.getName(), chat.getComponent().getClassName());
		// The chat page's url carries the order id that the stub wrote on the packet's record.
		assertTrue(chat.getStringExtra("url").contains("order_id=" + packet(id).get("order_id").getAsString()));

		// A new red packet screen is built so that its tabs load again from the server.
		mine = start(RedpacketActivity.class, new Intent());
		RedPacketUsedFragment used = tab(mine, 1, RedPacketUsedFragment.class);
		assertEquals(Arrays.asList(id, "8002"), ids(used.items));
		// The used entry carries the same order id as the stub record.
		assertEquals(packet(id).get("order_id").getAsString(), used.items.get(0).getOrder_id());
		RedPacketExpireFragment expired = tab(mine, 2, RedPacketExpireFragment.class);
		assertEquals(Arrays.asList("8003"), ids(expired.items));
	}

	/**
	 * Twelve packets of the status (1 usable, 2 used) for 2002, logged in, whose lists fail page 2
	 * once: the later pages asked for.
	 */
	private List<Integer> twoPagesFailingPageTwoOnce(int status) {
		// Adds packets 8101 to 8112 for user 2002 with the given status. It then wraps the list
		// service: every request with start_no above 1 is recorded, and the first of those fails
		// with code 1 and 服务器繁忙. Every request that does not fail goes to the original handler.
		loginAs(2002);
		// Twelve packets fill the first load of ten, as the tests assert, and leave two for page
		// 2.
		for (int i = 1; i <= 12; i++) {
			stub.server().seed().getAsJsonArray("red_packets").add(JsonParser.parseString("{\"id\":\"" + (8100 + i)
					+ "\",\"uid\":2002,\"name\":\"红包\",\"amount\":1.0,\"min_amount\":0,\"status\":" + status
					+ ",\"start_time\":\"2024-01-01 00:00:00\",\"end_time\":\"2030-12-31 23:59:59\"}"));
		}
		// A concurrent list, so the test can read its size while requests are still being
		// recorded.
		List<Integer> pages = new CopyOnWriteArrayList<Integer>();
		// Kept so the wrapper can hand requests to the original service.
		StubServer.Service lists = stub.server().service("envelope.get_myredenvelope_list");
		stub.server().register("envelope.get_myredenvelope_list", r -> {
			if (r.num("start_no") > 1) {
				pages.add(r.num("start_no"));
				// Only the first later-page request fails, so the retry gets through.
				if (pages.size() == 1) {
					throw new StubServer.Fail(1, "服务器繁忙");
				}
			}
			return lists.handle(r);
		});
		return pages;
	}

	/** Pulls the list up, and again once page 2 has failed. */
	private void pullUpTwice(PullToRefreshBase.OnRefreshListener2<ListView> listener, PullToRefreshListView list) {
		// The second pull comes only after the failure toast, so it is the retry that must ask for
		// page 2 again.
		listener.onPullUpToRefresh(list);
		stub.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		listener.onPullUpToRefresh(list);
	}

	@Test
	public void failedLaterAvailablePageIsAskedForAgainOnTheNextPullUp() {
		List<Integer> pages = twoPagesFailingPageTwoOnce(1);
		RedPacketAvailableFragment available = tab(start(RedpacketActivity.class, new Intent()), 0, RedPacketAvailableFragment.class);
		assertEquals(10, available.items.size());
		pullUpTwice(available.refreshListener, available.pullListView);
		stub.await(() -> pages.size() == 2);
		// Both later requests asked for page 2, so the failed page was not skipped.
		assertEquals(Arrays.asList(2, 2), pages);
		// 8101, the oldest, is on page 2
		stub.await(() -> ids(available.items).contains("8101"));
	}

	@Test
	public void failedLaterUsedPageIsAskedForAgainOnTheNextPullUp() {
		List<Integer> pages = twoPagesFailingPageTwoOnce(2);
		RedPacketUsedFragment used = tab(start(RedpacketActivity.class, new Intent()), 1, RedPacketUsedFragment.class);
		assertEquals(10, used.items.size());
		pullUpTwice(used.refreshListener, used.pullListView);
		stub.await(() -> pages.size() == 2);
		assertEquals(Arrays.asList(2, 2), pages);
		// 8101, the oldest, is on page 2
		stub.await(() -> ids(used.items).contains("8101"));
	}

	@Test
	public void noPacketsShowTheEmptyView() {
		loginAs(2002);
		RedPacketAvailableFragment available = tab(start(RedpacketActivity.class, new Intent()), 0, RedPacketAvailableFragment.class);
		assertTrue(available.items.isEmpty());
		// The fragment's empty view is attached to the list and shown when nothing loads.
		assertEquals(available.emptyView, available.listView.getEmptyView());
		assertEquals(View.VISIBLE, available.emptyView.getVisibility());
		assertEquals("亲，您没有可用红包！", ((TextView) available.emptyView.findViewById(R.id.text1)).getText().toString());
	}

	@Test
	public void onlyOneFullReductionPacketPerOrder() {
		loginAs(2001);
		// Adds a second full-reduction packet for 2001 with a minimum of 20, so two such packets
		// can be picked at once.
		stub.server().seed().getAsJsonArray("red_packets").add(JsonParser.parseString(
				"{\"id\":\"8009\",\"uid\":2001,\"name\":\"满减红包\",\"amount\":2.0,\"min_amount\":20.0,\"status\":1,"
						+ "\"start_time\":\"2024-01-01 00:00:00\",\"end_time\":\"2030-12-31 23:59:59\"}"));
		final RedPacketSelectActivity select = start(RedPacketSelectActivity.class,
				new Intent().putExtra("product_id", "30002").putExtra("order_pay", 99f));
		final ListView list = (ListView) select.findViewById(R.id.red_packet_listview);
		// Waits until both of this user's packets are listed.
		stub.await(() -> list.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			// Clicks each row with its own view so that both are selected.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		select.findViewById(R.id.handler_button).performClick();
		stub.await(() -> "满减红包每次只能使用1个".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal keeps the select screen open.
		assertFalse(select.isFinishing());
	}
}
