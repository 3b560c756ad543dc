/*
 * Drives the buyer's and seller's order screens, the order chat, complaints and arbitration
 * through Robolectric at 360×640 dp, against the stub server with user 2001 logged in. An orders
 * screen is a ViewPager of tab fragments, each holding a pull-to-refresh list. Helpers pick a tab,
 * wait until its list has rows, find a row by order id and click a button in a freshly built row
 * view. After each action the test waits for the screen's toast or text. It then reads the order
 * back from the server's OrderServices to check the stored status, messages, vote or complaint.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;
import cn.fendedex.assistant.widget.span.EmojiSpanHolder;

import com.google.gson.JsonArray;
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

import stubserver.OrderServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buyer's orders, the seller's sold orders, the order chat, complaints and
 * arbitration, each through its screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderJobsTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	// seed orders: bought by 2001 (delivered, unpaid) and sold by 2001 (paid)
	private static final String DELIVERED = "2024050100001";
	private static final String UNPAID = "2024050100002";
	private static final String PAID = "2024050100003";

	/**
	 * Reads the server's current record at each call, so a status changed by an action is seen.
	 */
	private JsonObject order(String orderId) {
		return stub.server().area(OrderServices.class).find(orderId);
	}

	private <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * Switches the pager to the tab and returns the view of the fragment the adapter's getItem
	 * gives for it; that is null if the fragment has no view yet.
	 */
	private static View page(FragmentActivity activity, int tab) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		pager.setCurrentItem(tab);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
	}

	/** The rows of a pull-to-refresh list, without its header. */
	private static ListAdapter rows(ListView list) {
		// Pull-to-refresh lists wrap their rows with a header, so positions here are data
		// positions; clicks on the list itself count the header, which is why row 0 is clicked as
		// position 1 below.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The list of a tab of an orders screen, once it has rows. */
	private ListView tab(FragmentActivity activity, int tab) {
		// Waits for the tab's first rows to arrive before returning the list.
		final ListView list = ((PullToRefreshListView) page(activity, tab).findViewById(R.id.order_list_view))
				.getRefreshableView();
		stub.await(() -> rows(list).getCount() > 0);
		return list;
	}

	/**
	 * Returns the data position of the order, or throws an AssertionError naming it when the tab
	 * does not list it.
	 */
	private static int row(ListView list, String orderId) {
		for (int i = 0; i < rows(list).getCount(); i++) {
			if (orderId.equals(((OrderModel) rows(list).getItem(i)).getOrder_id())) {
				return i;
			}
		}
		throw new AssertionError("no row for order " + orderId);
	}

	private static void clickInRow(ListView list, int row, int id) {
		// Builds the row fresh and clicks one of its views, so the listener the adapter sets on a
		// new row runs.
		rows(list).getView(row, null, list).findViewById(id).performClick();
	}

	private void awaitToast(final String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void buyerListsOrdersCancelsUnpaidAndConfirmsDelivered() {
		stub.loginAs(2001);
		// order_status_type 0 opens on the unpaid tab, which lists only UNPAID.
		OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("order_status_type", 0));
		ListView unpaid = tab(orders, 0);
		assertEquals(1, rows(unpaid).getCount());
		assertEquals(UNPAID, ((OrderModel) rows(unpaid).getItem(0)).getOrder_id());

		// Position 1 is the first data row, after the header.
		unpaid.performItemClick(null, 1, 0);
		OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
		final TextView status = (TextView) detail.findViewById(R.id.order_status_view);
		stub.await(() -> "待支付".equals(status.getText().toString()));
		// on the phone the order's details run past the screen: it is scrolled to its end, where the cancel button is, then tapped
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll view is the status text's grandparent; AppRunner.tap is given the cancel
		// button's label to find it.
		ScrollView scroll = (ScrollView) status.getParent().getParent();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		AppRunner.tap(detail.getWindow().getDecorView(), "取消订单");
		// btn_right confirms the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		stub.await(() -> "已取消".equals(status.getText().toString()));
		// A cancelled order has status 8 on the server.
		assertEquals(8, order(UNPAID).get("status").getAsInt());

		// Tab 4 lists all orders; the right button on the delivered order confirms receipt, which
		// moves it to status 6.
		ListView all = tab(orders, 4);
		clickInRow(all, row(all, DELIVERED), R.id.order_right_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		awaitToast("确认收货成功");
		assertEquals(6, order(DELIVERED).get("status").getAsInt());
	}

	@Test
	public void backLeavesAnOrderThatFailedToLoad() {
		stub.loginAs(2001);
		// For an order id the server does not know, once the loading dialog is dismissed the id
		// field stays empty and back still finishes the screen.
		OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("order_id", "2024059999999"));
		stub.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((TextView) detail.findViewById(R.id.order_id_view)).getText().toString());
		detail.findViewById(R.id.activity_back_btn).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void sellerListsSoldOrdersAndConfirmsDelivery() {
		stub.loginAs(2001);
		// order_status_type 2 opens sold orders on the paid tab; confirming delivery moves PAID to
		// status 4.
		OrderSoldActivity sold = start(OrderSoldActivity.class, new Intent().putExtra("order_status_type", 2));
		ListView paid = tab(sold, 0);
		assertEquals(1, rows(paid).getCount());
		assertEquals(PAID, ((OrderModel) rows(paid).getItem(0)).getOrder_id());

		clickInRow(paid, 0, R.id.order_right_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		awaitToast("确认发货成功");
		assertEquals(4, order(PAID).get("status").getAsInt());
	}

	@Test
	public void buyerChatsWithEmojiAndVotes() {
		stub.loginAs(2001);
		OrderChatActivity chat = start(OrderChatActivity.class, new Intent().putExtra("order_id", DELIVERED));
		final ListView list = (ListView) chat.findViewById(R.id.chat_list_view);
		// The seeded chat has two entries: a greeting at 0 and the vote entry at 1.
		stub.await(() -> list.getAdapter().getCount() == 2);
		TextView greeting = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chatcontent);
		Spanned text = (Spanned) greeting.getText();
		// The greeting's text is a Spanned holding exactly one EmojiSpanHolder.
		assertEquals(1, text.getSpans(0, text.length(), EmojiSpanHolder.class).length);

		chat.findViewById(R.id.btn_emoji).performClick();
		ViewPager emojiPanel = (ViewPager) chat.findViewById(R.id.emoji_panel);
		assertEquals(View.VISIBLE, emojiPanel.getVisibility());
		// Idling lets the emoji pager create its first page; clicking its item 0 inserts the first
		// face before the typed text.
		shadowOf(Looper.getMainLooper()).idle();
		GridView firstPage = (GridView) emojiPanel.getChildAt(0);
		firstPage.performItemClick(null, 0, 0);
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		input.append("你好");
		chat.findViewById(R.id.btn_send).performClick();
		// The third entry is the sent message; once it reports success, the server holds the face
		// as the code [face_1] followed by the text.
		stub.await(() -> ((SaleCustomerMsgModel) list.getAdapter().getItem(2)).getSendStatus()
				== SaleCustomerMsgModel.SendStatus.SEND_SUCCSEE);
		JsonArray messages = order(DELIVERED).getAsJsonArray("messages");
		assertEquals("[face_1]你好", messages.get(2).getAsJsonObject().get("msg").getAsString());

		// Voting without picking negative stores vote_type 10; the negative vote below stores 0.
		list.getAdapter().getView(1, null, list).findViewById(R.id.vote_button).performClick();
		stub.await(() -> order(DELIVERED).has("vote"));
		assertEquals(10, order(DELIVERED).getAsJsonObject("vote").get("vote_type").getAsInt());
	}

	@Test
	public void successfulOrdersFilterByGame() {
		stub.loginAs(2001);
		// After the two orders are added, the success tab lists two rows.
		stub.server().area(OrderServices.class).add(2001, "10002", 1, 6.0, 6);
		stub.server().area(OrderServices.class).add(2001, "30002", 1, 99.0, 6);
		OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("order_status_type", 6));
		ListView success = tab(orders, 2);
		assertEquals(2, rows(success).getCount());

		View page = page(orders, 2);
		// The game filter lists three entries; item 2 picks the game shown as 星海传说, narrowing the
		// rows to the one order with game id 1002.
		page.findViewById(R.id.type_game_tab).performClick();
		final ListView games = (ListView) page.findViewById(R.id.lst_type_game);
		stub.await(() -> games.getAdapter().getCount() == 3);
		games.performItemClick(null, 2, 2);
		stub.await(() -> rows(success).getCount() == 1);
		assertEquals("星海传说", ((TextView) page.findViewById(R.id.type_game_tab)).getText().toString());
		assertEquals("1002", ((OrderModel) rows(success).getItem(0)).getGame_id());
	}

	@Test
	public void negativeVoteWithOtherReasonNeedsTypedReason() {
		stub.loginAs(2001);
		OrderChatActivity chat = start(OrderChatActivity.class, new Intent().putExtra("order_id", DELIVERED));
		final ListView list = (ListView) chat.findViewById(R.id.chat_list_view);
		stub.await(() -> list.getAdapter().getCount() == 2);
		View vote = list.getAdapter().getView(1, null, list);
		// A negative vote shows the reason options; grid item 4 needs a typed reason, so voting
		// without one gives a toast and stores nothing.
		vote.findViewById(R.id.negative_radio_button).performClick();
		assertEquals(View.VISIBLE, vote.findViewById(R.id.vote_options_layout).getVisibility());
		((GridView) vote.findViewById(R.id.reason_gridview)).performItemClick(null, 4, 4);

		vote.findViewById(R.id.vote_button).performClick();
		awaitToast("请输入差评原因");
		assertFalse(order(DELIVERED).has("vote"));

		((EditText) vote.findViewById(R.id.other_reason_edittext)).setText("账号等级与描述不符");
		vote.findViewById(R.id.vote_button).performClick();
		stub.await(() -> order(DELIVERED).has("vote"));
		JsonObject stored = order(DELIVERED).getAsJsonObject("vote");
		// A negative vote is stored as vote_type 0, with the typed text as its reason.
		assertEquals(0, stored.get("vote_type").getAsInt());
		assertEquals("账号等级与描述不符", stored.get("reason").getAsString());
	}

	@Test
	public void buyerComplainsAndAppliesForArbitration() {
		stub.loginAs(2001);
		OrderChatActivity chat = start(OrderChatActivity.class, new Intent().putExtra("order_id", DELIVERED));
		// More then complain opens the complaint form; an empty submission is refused with a toast
		// and nothing is stored.
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_complain).performClick();
		final View form = chat.findViewById(R.id.more_panel);
		stub.await(() -> form.getVisibility() == View.VISIBLE);
		chat.findViewById(R.id.btn_complain_submit).performClick();
		awaitToast("投诉内容不能为空");
		assertFalse(order(DELIVERED).has("complaint"));
		((EditText) chat.findViewById(R.id.complain_edit)).setText("登录后发现账号被找回");
		chat.findViewById(R.id.btn_complain_submit).performClick();
		awaitToast("投诉成功");

		// The complained-orders list shows this one complaint.
		ComplainOrderActivity complained = start(ComplainOrderActivity.class, new Intent());
		final ListView complaints = ((PullToRefreshMyListView) complained.findViewById(R.id.listview_complain_orders))
				.getRefreshableView();
		stub.await(() -> rows(complaints).getCount() == 1);

		// no customer service online: the apply screen opens
		OrderActivity orders = start(OrderActivity.class, new Intent());
		ListView all = tab(orders, 4);
		// The left button on the delivered order asks for arbitration; the apply screen is awaited
		// because it starts only after a server answer.
		clickInRow(all, row(all, DELIVERED), R.id.order_left_button);
		stub.await(() -> shadowOf(orders).peekNextStartedActivity() != null);
		OrderApplyArbitrateActivity apply = start(OrderApplyArbitrateActivity.class,
				shadowOf(orders).getNextStartedActivity());
		((EditText) apply.findViewById(R.id.reason_eidt)).setText("账号被找回");
		((EditText) apply.findViewById(R.id.mobile_edit)).setText("13900000001");
		((EditText) apply.findViewById(R.id.qq_edit)).setText("10001");
		apply.findViewById(R.id.comfirm_button).performClick();
		awaitToast("申请仲裁成功");
		// A successful application moves the order to status 5.
		assertEquals(5, order(DELIVERED).get("status").getAsInt());
	}
}
