/*
 * Drives the float view's plates for the user's own orders, gifts, products and account sales end
 * to end under Robolectric. Each test opens the main panel through the support class's start
 * sequence, clicks its way through plates found by type, and polls with stub.await until the stub
 * server's asynchronous answers reach the views. The tests check both what the UI shows and what
 * the stub server's JSON records hold. The static SelectedImages lists are shared by all tests, so
 * they are emptied before each one and counts such as the two selected paths start from zero.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.floatview.adapter.GiftInfo;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter;
import cn.fendedex.assistant.floatview.dingdan.FvViewDingdanList;
import cn.fendedex.assistant.floatview.dingdan.OrderDetailView;
import cn.fendedex.assistant.floatview.gift.GiftDetailAlert;
import cn.fendedex.assistant.floatview.gift.LibaoCodeAlert;
import cn.fendedex.assistant.floatview.gift.MyGiftPlate;
import cn.fendedex.assistant.floatview.productmanager.FvViewProManager;
import cn.fendedex.assistant.floatview.productmanager.ProductShelveDialog;
import cn.fendedex.assistant.floatview.redpacket.FvViewRedpackList;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;
import cn.fendedex.assistant.floatview.youxibi.YouxibiProductView;
import cn.fendedex.assistant.floatview.zhanghao.AccountListPlate;
import cn.fendedex.assistant.floatview.zhanghao.ChannelSelectView;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertPublishSucc;
import cn.fendedex.assistant.floatview.zhanghao.GoodsPublishConfirmView;
import cn.fendedex.assistant.floatview.zhanghao.GoodsPublishView;
import cn.fendedex.assistant.floatview.zhanghao.ImageBucketView;
import cn.fendedex.assistant.floatview.zhanghao.ScreenShotAlert;
import cn.fendedex.assistant.floatview.zhanghao.ServerSelectView;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.util.SelectedImages;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import bolts.Task;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import stubserver.AccountServices;
import stubserver.OrderServices;
import stubserver.ProductServices;
import stubserver.SellServices;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The float view's plates for the user's own things, from the main panel over a white-listed
 * game with user 2001 logged in, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewOwnThingsTest extends FloatViewTestSupport {
	/**
	 * Order id looked up directly in the stub's order records, so the test can confirm that the
	 * chat message and complaint typed into the UI reached the server, not just the list.
	 */
	private static final String ORDER = "2024050100001";

	@Before
	public void clearState() {
		SelectedImages.selectedPaths.clear();
		SelectedImages.pendingImages.clear();
		SelectedImages.confirmedImages.clear();
	}

	/** The app's start with 2001 logged in and the float view service bound, the game in front, the panel open. */
	private FloatViewMainPanel openPanel() {
		// The calls must run in this order: startApp binds the service and logs in, openApp makes
		// the game the foreground task, and only then can the service show the logo.
		startApp();
		openApp(GAME);
		// logoShown waits until the logo view exists and is visible before the click, because the
		// service shows it asynchronously.
		logoShown().logoButton.performClick();
		// The click leaves the opened panel in AppState.floatViewPanel; the cast assumes it is the
		// main panel.
		return (FloatViewMainPanel) AppState.floatViewPanel;
	}

	/**
	 * Runs every task queued on the main looper, so view swaps and list updates posted by a click
	 * are in place before the next find.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The topmost view of this type inside the root, or null. */
	private static <T> T find(View root, Class<T> type) {
		// Depth-first search in which a match in any child overrides the root's own match and
		// later children override earlier ones, so with nested or stacked plates the innermost,
		// last-added match wins. For example, a plate of the type inside another plate of the same
		// type returns the inner one.
		T found = type.isInstance(root) ? type.cast(root) : null;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T inner = find(((ViewGroup) root).getChildAt(i), type);
				if (inner != null) {
					found = inner;
				}
			}
		}
		return found;
	}

	/**
	 * EditText is a TextView too, so this also reads input fields such as the price field.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Only the most recent toast is compared; if a later toast replaces the expected one before
	 * polling sees it, the wait never succeeds.
	 */
	private void awaitToast(String text) {
		stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void userCentreListsOrdersChatsComplainsAndShowsRedPackets() {
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_usercenter).performClick();
		FvPlateUserCenter centre = find(panel, FvPlateUserCenter.class);
		assertEquals("老张游戏店", text(centre, R.id.fv_user_name));
		ListView orders = (ListView) centre.findViewById(R.id.fv_order_list);
		// The order list fills from an asynchronous request, so the count is polled until both of
		// the stub's orders for this user have arrived.
		stub.await(() -> orders.getAdapter().getCount() == 2);

		// the order's button opens its chat with customer service
		int row = -1;
		// The row is found by title rather than assumed to be at a fixed position; if no title
		// matches, row stays -1 and the getView below fails.
		for (int i = 0; i < orders.getAdapter().getCount(); i++) {
			if ("星海舰长号 稀有坐骑".equals(text(orders.getAdapter().getView(i, null, orders), R.id.fv_order_list_tv_title))) {
				row = i;
			}
		}
		// getView with a null convertView builds a fresh row bound to that order, and clicking its
		// button fires the adapter's listener even though this row is not attached to the list.
		orders.getAdapter().getView(row, null, orders).findViewById(R.id.fv_order_list_btn).performClick();
		// The detail view is added through posted work, so the looper is drained before searching
		// for it.
		idle();
		OrderDetailView detail = find(panel, OrderDetailView.class);
		ListView chat = (ListView) detail.findViewById(R.id.fv_msg_list);
		// The order starts with two chat messages in the stub's data.
		stub.await(() -> chat.getAdapter().getCount() == 2);

		detail.findViewById(R.id.fv_btn_reply).performClick();
		((EditText) detail.findViewById(R.id.fv_input_edit)).setText("请问怎么改密码");
		detail.findViewById(R.id.fv_btn_send).performClick();
		JsonObject order = stub.server().area(OrderServices.class).find(ORDER);
		// Both sides are polled together: the third entry must appear in the chat list and in the
		// stub order's messages array.
		stub.await(() -> chat.getAdapter().getCount() == 3 && order.getAsJsonArray("messages").size() == 3);
		// Index 2 is the third message, the one just sent.
		assertEquals("请问怎么改密码", order.getAsJsonArray("messages").get(2).getAsJsonObject().get("msg").getAsString());

		// a complaint needs text, then reaches the order
		detail.findViewById(R.id.fv_btn_complain).performClick();
		// The complain button only reveals the form; nothing is sent yet.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.fv_complain_layout).getVisibility());
		// Submitting with an empty field must be refused with a toast and nothing reaching the
		// order.
		detail.findViewById(R.id.fv_btn_complain_submit).performClick();
		awaitToast("投诉内容不能为空");
		((EditText) detail.findViewById(R.id.fv_complain_edit)).setText("账号密码不对");
		detail.findViewById(R.id.fv_btn_complain_submit).performClick();
		awaitToast("投诉成功");
		assertEquals("账号密码不对", order.getAsJsonObject("complaint").get("content").getAsString());
		// A successful submission hides the complaint form again.
		assertEquals(View.GONE, detail.findViewById(R.id.fv_complain_layout).getVisibility());
		detail.findViewById(R.id.fv_back).performClick();
		// The back button must remove the detail view from the panel's hierarchy entirely.
		assertEquals(null, find(panel, OrderDetailView.class));

		// all orders: contacting customer service opens the order's chat
		centre.findViewById(R.id.fv_btn_all_orders).performClick();
		FvViewDingdanList all = find(panel, FvViewDingdanList.class);
		ListView cards = (ListView) all.findViewById(R.id.fv_order_list);
		stub.await(() -> cards.getAdapter().getCount() == 2);
		// Reuses the row index found in the user centre's list, which assumes both lists order the
		// two orders the same way.
		cards.getAdapter().getView(row, null, cards).findViewById(R.id.txt_connect_service).performClick();
		assertNotNull(find(panel, OrderDetailView.class));
		// Closed directly rather than through its back button, returning to the all-orders list.
		find(panel, OrderDetailView.class).closeView();
		all.findViewById(R.id.fv_back).performClick();

		// red packets: only the usable one
		centre.findViewById(R.id.fv_btn_redpack).performClick();
		FvViewRedpackList packets = find(panel, FvViewRedpackList.class);
		ListView packetList = (ListView) packets.findViewById(R.id.fv_redpack_list);
		// Waits for any row, then asserts exactly one, so unusable packets must already be left
		// out by the time the first rows show.
		stub.await(() -> packetList.getAdapter().getCount() > 0);
		assertEquals(1, packetList.getAdapter().getCount());
		assertEquals("新人红包", text(packetList.getAdapter().getView(0, null, packetList), R.id.title_view));
	}

	@Test
	public void giftsOfTheGameAreListedAndACodeIsClaimed() {
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_usercenter).performClick();
		find(panel, FvPlateUserCenter.class).findViewById(R.id.fv_btn_gift).performClick();
		MyGiftPlate plate = find(panel, MyGiftPlate.class);
		assertEquals(View.VISIBLE, plate.getVisibility());
		// The plate's grid is reached by type because the gifts arrive asynchronously into it.
		AdapterView<?> grid = (AdapterView<?>) find(plate, GridView.class);
		stub.await(() -> grid.getAdapter().getCount() > 0);
		int row = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Items are GiftInfo objects; the gift is found by name, and row stays -1 if none
			// matches.
			if ("新手礼包".equals(((GiftInfo) grid.getAdapter().getItem(i)).getName())) {
				row = i;
			}
		}
		// Checks the user status the adapter holds for this gift before it is claimed.
		assertEquals(1, ((GiftInfo) grid.getAdapter().getItem(row)).getUserStatus());
		// Both the position and the id passed to performItemClick are the row index.
		grid.performItemClick(grid, row, row);

		GiftDetailAlert detail = find(panel, GiftDetailAlert.class);
		// The detail fills asynchronously; a non-empty total field is taken as the sign that it
		// has loaded.
		stub.await(() -> text(detail, R.id.total).length() > 0);
		assertEquals("领取", text(detail, R.id.fv_btn_get));
		detail.findViewById(R.id.fv_btn_get).performClick();
		// A successful claim opens a separate code alert, which is polled for rather than expected
		// at once.
		stub.await(() -> find(panel, LibaoCodeAlert.class) != null);
		String code = text(find(panel, LibaoCodeAlert.class), R.id.fv_pay_pwd);
		// The code itself is passed as the assertion message, so a failure shows the value
		// actually received.
		assertTrue(code, code.startsWith("SAMPLE-"));
		JsonObject taken = null;
		// Scans the stub's seed for gift 501 and takes its first claim record; if the gift or a
		// claim is missing, taken stays null or get(0) fails.
		for (JsonElement g : stub.server().seed().getAsJsonArray("gifts")) {
			if (g.getAsJsonObject().get("gift_id").getAsInt() == 501) {
				taken = g.getAsJsonObject().getAsJsonArray("taken").get(0).getAsJsonObject();
			}
		}
		// The first claim record must belong to user 2001 and carry the same code the alert
		// showed.
		assertEquals(2001, taken.get("uid").getAsInt());
		assertEquals(code, taken.get("code").getAsString());
	}

	@Test
	public void productManagerUnshelvesAndShelvesAProduct() {
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_usercenter).performClick();
		find(panel, FvPlateUserCenter.class).findViewById(R.id.fv_btn_pro_manager).performClick();
		FvViewProManager manager = find(panel, FvViewProManager.class);
		// PullToRefreshListView wraps a real ListView, which getRefreshableView returns; its
		// adapter includes the header, hence the rows helper.
		ListView list = ((PullToRefreshListView) manager.findViewById(R.id.lv_pro_manager)).getRefreshableView();

		// off the shelf: the newest of the seller's accounts on sale
		stub.await(() -> list.getAdapter() != null && rows(list).getCount() > 0);
		// Row 0 of the on-sale tab is taken as the product to unshelve.
		String productId = ((MyProductInfoModel) rows(list).getItem(0)).product_id;
		JsonObject product = stub.server().area(ProductServices.class).find(productId);
		assertEquals("3", product.get("product_type_id").getAsString());
		clickOnRow(list, productId, R.id.btn_down);
		ProductShelveDialog down = find(panel, ProductShelveDialog.class);
		// The dialog's message is set after it appears, so the text is polled for.
		stub.await(() -> "是否确定下架商品？".equals(text(down, R.id.txt_content)));
		down.findViewById(R.id.positiveButton).performClick();
		awaitToast("下架成功");
		// The seller status is read straight from the stub's product JSON, proving the request
		// reached the server and not just the list.
		assertEquals(8, SellServices.sellerStatus(product));

		// back on the shelf: an account waits for customer service's review
		manager.findViewById(R.id.txt_has_fall).performClick();
		clickOnRow(list, productId, R.id.btn_up);
		ProductShelveDialog up = find(panel, ProductShelveDialog.class);
		stub.await(() -> "是否上架商品？上架前需客服审核。".equals(text(up, R.id.txt_content)));
		up.findViewById(R.id.positiveButton).performClick();
		awaitToast("上架成功");
		assertEquals(3, SellServices.sellerStatus(product));
	}

	@Test
	public void coinProductSavedWithOnlyADotAsPriceAsksForACorrectPrice() {
		// the seller's coins are off the shelf, so they can be edited
		JsonObject coins = stub.server().area(ProductServices.class).find("10001");
		// Set before the panel opens, so the first load of the off-shelf tab already contains the
		// product.
		coins.addProperty("status", 0);
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_usercenter).performClick();
		find(panel, FvPlateUserCenter.class).findViewById(R.id.fv_btn_pro_manager).performClick();
		FvViewProManager manager = find(panel, FvViewProManager.class);
		ListView list = ((PullToRefreshListView) manager.findViewById(R.id.lv_pro_manager)).getRefreshableView();
		stub.await(() -> list.getAdapter() != null);
		// The edit button is only reached through the off-shelf tab's row.
		manager.findViewById(R.id.txt_has_fall).performClick();
		clickOnRow(list, "10001", R.id.btn_modify);

		YouxibiProductView edit = find(panel, YouxibiProductView.class);
		// The edit form loads the stored product asynchronously; a non-empty price field means it
		// is ready to be overwritten.
		stub.await(() -> text(edit, R.id.fv_price_edit).length() > 0);
		((EditText) edit.findViewById(R.id.fv_price_edit)).setText(".");
		// A lone dot is not a usable number; the view is expected to show the toast, stay open and
		// send nothing.
		edit.findViewById(R.id.fv_btn_save).performClick();
		awaitToast("请输入正确的价格和库存");
		assertNotNull(find(panel, YouxibiProductView.class));
		// A delta of 0 asks for an exact match: the stored price must still be 10.0.
		assertEquals(10.0, coins.get("price").getAsDouble(), 0);
	}

	@Test
	public void productManagerTabKeepsItsOwnProductsWhenTheEarlierTabAnswersLate() {
		StubServer server = stub.server();
		// Moves product 10001 into the off-shelf tab, so it is the only product that tab should
		// show.
		server.area(ProductServices.class).find("10001").addProperty("status", 0);
		// the list of products on sale is answered only once released; waiting on the server lets other requests through
		AtomicBoolean held = new AtomicBoolean(true);
		// The original handler is captured before being replaced, so the wrapper can delegate to
		// it.
		StubServer.Service lists = server.service("product.get_my_product_list");
		// Requests whose status parameter is 0 are held; requests with any other status go
		// straight to the original handler.
		server.register("product.get_my_product_list", r -> {
			try {
				// 160 waits of 50 ms cap the hold at about eight seconds, so a test that never
				// releases still ends.
				for (int i = 0; i < 160 && held.get() && r.num("status") == 0; i++) {
					server.wait(50);
				}
			} catch (InterruptedException e) {
				// Interruption is rethrown unchecked, so the handler fails instead of answering.
				throw new IllegalStateException(e);
			}
			return lists.handle(r);
		});
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_usercenter).performClick();
		find(panel, FvPlateUserCenter.class).findViewById(R.id.fv_btn_pro_manager).performClick();
		FvViewProManager manager = find(panel, FvViewProManager.class);
		ListView list = ((PullToRefreshListView) manager.findViewById(R.id.lv_pro_manager)).getRefreshableView();
		// Switches tabs while the first tab's request may still be held, setting up the late
		// answer.
		manager.findViewById(R.id.txt_has_fall).performClick();
		stub.await(() -> list.getAdapter() != null);

		// Releases the held request, whose answer now arrives after the other tab's.
		held.set(false);
		// Bolts runs the requests on its background executor; the cast assumes it is a
		// ThreadPoolExecutor.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
		// No running and no queued tasks means the late answer has been fully handled.
		stub.await(() -> requests.getActiveCount() + requests.getQueue().size() == 0);
		// Drains any UI updates the late answer posted before the rows are read.
		idle();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			shown.add(((MyProductInfoModel) rows(list).getItem(i)).product_id);
		}
		// Only the off-shelf product may be shown; the late answer must neither replace nor add to
		// the current tab's rows.
		assertEquals(Arrays.asList("10001"), shown);
	}

	/**
	 * The pull-to-refresh header makes the list's adapter a HeaderViewListAdapter; unwrapping it
	 * gives positions that count products only, with no header offset.
	 */
	private static ProductManagerAdapter rows(ListView list) {
		return (ProductManagerAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Waits until the manager's current tab lists the product, then clicks the row's button. */
	private void clickOnRow(ListView list, String productId, int buttonId) {
		// A one-element array lets the lambda write the found index.
		final int[] row = {-1};
		stub.await(() -> {
			// The adapter null check runs on each pass, so polling before the first load simply
			// returns false; the last matching row wins.
			for (int i = 0; list.getAdapter() != null && i < rows(list).getCount(); i++) {
				if (productId.equals(((MyProductInfoModel) rows(list).getItem(i)).product_id)) {
					row[0] = i;
				}
			}
			return row[0] >= 0;
		});
		// Clicks the button on a freshly built row view, then drains the looper so the dialog or
		// edit view it opens is in place.
		rows(list).getView(row[0], null, list).findViewById(buttonId).performClick();
		idle();
	}

	/** Puts the image that screencap would write into the screenshot folder, then takes the shot. */
	private void shoot(ScreenShotAlert alert, int rgb) throws Exception {
		// The folder may not exist on the test file system, so it is created before writing.
		File dir = new File(AppHelper.getScreencapDirPath());
		dir.mkdirs();
		// A 64×48 image with one pixel set to the given colour, so the two shots have different
		// content.
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		img.setRGB(1, 1, rgb);
		ImageIO.write(img, "png", new File(dir, "screencap.png"));
		// The count taken before the click lets the wait require exactly one new pending image.
		int before = SelectedImages.pendingImages.size();
		alert.findViewById(R.id.fv_btn_shot).performClick();
		stub.await(() -> SelectedImages.pendingImages.size() == before + 1);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void accountPublishedFromScreenshotsIsFoundByABuyer() throws Exception {
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_zh).performClick();
		find(panel, AccountListPlate.class).findViewById(R.id.to_sell_button).performClick();
		GoodsPublishView publish = find(panel, GoodsPublishView.class);

		// the add button opens the album, which offers screenshots of the game
		ViewGroup images = (ViewGroup) publish.findViewById(R.id.fix_grid_layout);
		// The first child of the image grid is the add button.
		images.getChildAt(0).findViewById(R.id.item_grid_image).performClick();
		find(panel, ImageBucketView.class).findViewById(R.id.fv_btn_screen_shot).performClick();
		// The panel hides while screenshots are taken and must be visible again once the alert is
		// finished.
		assertEquals(View.GONE, panel.getVisibility());
		// The screenshot alert lives in its own window added through WindowManager, not inside the
		// panel, so it is found among the shadow window manager's views.
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		ScreenShotAlert alert = null;
		// The first window containing the alert is kept; later windows are not searched once one
		// is found.
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			alert = alert != null ? alert : find(window, ScreenShotAlert.class);
		}
		shoot(alert, 0xff0000);
		shoot(alert, 0x00ff00);
		alert.findViewById(R.id.fv_scshot_finish).performClick();
		idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Finishing moves both pending shots into the selected paths.
		assertEquals(2, SelectedImages.selectedPaths.size());

		// both screenshots are uploaded to the image server
		List<ImageUploadEntity> uploads = ReflectionHelpers.getField(publish, "uploadEntities");
		// The upload list is read by reflection; both entries must reach progress 100 before the
		// form can go on.
		stub.await(() -> uploads.size() == 2 && uploads.get(0).getProgress() == 100 && uploads.get(1).getProgress() == 100);

		publish.findViewById(R.id.channel_option_layout).performClick();
		ListView channels = (ListView) find(panel, ChannelSelectView.class).findViewById(R.id.fv_channel_list);
		stub.await(() -> channels.getAdapter().getCount() > 0);
		// Picks the first channel; its label is then expected in the account type field.
		channels.performItemClick(channels, 0, 0);
		idle();
		assertEquals("官方", text(publish, R.id.account_type_view));
		publish.findViewById(R.id.server_option_layout).performClick();
		ServerSelectView servers = find(panel, ServerSelectView.class);
		AdapterView<?> serverGrid = (AdapterView<?>) servers.findViewById(R.id.child_gridview);
		stub.await(() -> serverGrid.getAdapter() != null && serverGrid.getAdapter().getCount() > 0);
		// Picks the first server in the grid once it has loaded.
		serverGrid.performItemClick(serverGrid, 0, 0);
		idle();
		((EditText) publish.findViewById(R.id.price_edittext)).setText("666");
		((EditText) publish.findViewById(R.id.goods_title_edit)).setText("截屏发布的战士号");
		publish.findViewById(R.id.next_step_button).performClick();

		// step two: the game account and the SMS code sent to the seller's mobile
		GoodsPublishConfirmView confirm = find(panel, GoodsPublishConfirmView.class);
		((EditText) confirm.findViewById(R.id.game_account_edit)).setText("zhanshi02");
		((EditText) confirm.findViewById(R.id.game_password_edit)).setText("pw654321");
		// Confirming without an SMS code must be refused with a toast.
		confirm.findViewById(R.id.confirm_button).performClick();
		awaitToast("请输入验证码");
		confirm.findViewById(R.id.auth_code_button).performClick();
		AccountServices accounts = stub.server().area(AccountServices.class);
		// The stub records the code it sent to the seller's mobile; it is polled for because
		// sending is asynchronous.
		stub.await(() -> accounts.lastCode("13900000001") != null);
		((EditText) confirm.findViewById(R.id.auth_code_edit)).setText(accounts.lastCode("13900000001"));
		confirm.findViewById(R.id.confirm_button).performClick();
		stub.await(() -> find(panel, FvAlertPublishSucc.class) != null);
		find(panel, FvAlertPublishSucc.class).findViewById(R.id.fv_btn_ok).performClick();
		// Closing the success alert must also remove the publish view.
		assertEquals(null, find(panel, GoodsPublishView.class));

		// The new product is found in the stub's seed by its title; if none matches, stored stays
		// null and the next line fails.
		JsonObject stored = null;
		for (JsonElement e : stub.server().seed().getAsJsonArray("products")) {
			if ("截屏发布的战士号".equals(e.getAsJsonObject().get("title").getAsString())) {
				stored = e.getAsJsonObject();
			}
		}
		assertEquals(2, stored.getAsJsonArray("images").size());
		assertEquals("zhanshi02", stored.get("game_account_name").getAsString());
		String productId = stored.get("product_id").getAsString();
		// A freshly published product is not yet listed for buyers.
		assertFalse(stub.listedForBuyers(productId));
		// Once the stub's sell area verifies the product with true, buyers can find it.
		stub.server().area(SellServices.class).verify(productId, true, "");
		assertTrue(stub.listedForBuyers(productId));
	}
}
