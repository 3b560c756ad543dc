/*
 * Takes one seller's products through the goods manager screen under Robolectric and checks each
 * step against the stub server's product records. Each test logs in and builds
 * GoodsManagerActivity on a chosen tab. It then uses row to wait until a product appears in that
 * tab's list before clicking the row's buttons. After each toast the test reads the changed fields
 * straight from the stub's JSON record. The steps depend on order: a product goes off the shelf
 * before it is edited, and the editor's result is handed to the manager by hand before the product
 * goes back on sale.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.SellTestSupport;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldEditActivity;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ProductServices;
import stubserver.SellServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seller finds the coins on sale in the goods manager, takes them off the shelf, edits
 * them and puts them back on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagerJobTest extends SellTestSupport {

	/**
	 * Each test sets this before calling row, because row reads the manager's fragments and would
	 * throw on null.
	 */
	private GoodsManagerActivity manager;

	/** The row of the product in a tab's list once it shows there. */
	private View row(int tab, final String productId) {
		// The tab's fragment must already have a view here, or getView() returns null and the
		// lookup throws.
		final ListView list = (ListView) manager.fragments.get(tab).getView().findViewById(R.id.list);
		// Lists load from the stub server asynchronously, so this polls until the product is in
		// the adapter. The position is looked up again afterwards because the adapter can change
		// after the wait.
		stub.await(() -> position(list.getAdapter(), productId) >= 0);
		// Asks the adapter for a fresh row view with no convertView instead of searching the
		// list's children, which need not be laid out in a test.
		return list.getAdapter().getView(position(list.getAdapter(), productId), null, list);
	}

	/**
	 * A linear search by product_id. A null adapter or a list without the product gives -1, which
	 * keeps row's wait going. Every item is cast to MyProductInfoModel, so an adapter holding
	 * other types would throw.
	 */
	private static int position(ListAdapter adapter, String productId) {
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (productId.equals(((MyProductInfoModel) adapter.getItem(i)).product_id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the live stub record of product 10002, so each call sees the latest server-side
	 * change.
	 */
	private JsonObject coins() {
		return stub.server().area(ProductServices.class).find("10002");
	}

	@Test
	public void coinsTakenOffEditedAndPutBackOnSale() {
		loginAs(2002);
		manager = Robolectric.buildActivity(GoodsManagerActivity.class,
				intent(GoodsManagerActivity.class).putExtra("position", 0)).setup().get();
		// While on sale the product is looked for on tab 0, and once taken off, on tab 2.
		View onSale = row(0, "10002");
		assertEquals("库存(20)", ((TextView) onSale.findViewById(R.id.stock_text)).getText().toString());

		onSale.findViewById(R.id.down_shelf).performClick();
		awaitToast("下架成功");
		// The stub record's status is 0 after the product is taken down, and the test later
		// expects 1 after it is put back.
		assertEquals(0, coins().get("status").getAsInt());
		View offShelf = row(2, "10002");
		assertEquals("已下架", ((TextView) offShelf.findViewById(R.id.text_goods_status)).getText().toString());

		// edit: another type, a server of it picked, and a new price
		offShelf.findViewById(R.id.edit_goods_btn).performClick();
		// The editor is started for a result and Robolectric does not launch it. Its intent is
		// therefore taken from the manager's shadow and built by hand.
		Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
		assertEquals(GameCoinSoldEditActivity.class.getName(), edit.getComponent().getClassName());
		final GameCoinSoldEditActivity editor = Robolectric.buildActivity(GameCoinSoldEditActivity.class, edit).setup().get();
		stub.await(() -> ((TextView) editor.findViewById(R.id.title_edit)).getText().length() > 0);
		((GridView) editor.findViewById(R.id.subtype_grid)).performItemClick(null, 0, 0);
		// The server picker is used only once the latest dialog is no longer showing.
		stub.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		pickServer(editor, R.id.server_text, 1, "网通一区");
		type(editor, R.id.price_edit, "7.5");
		editor.findViewById(R.id.submit_button).performClick();
		awaitToast("编辑成功");
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(7.5, coins().get("price").getAsDouble(), 0);
		assertEquals("121", coins().get("server_id").getAsString());
		// Robolectric does not route results between separately built activities, so the editor's
		// OK result is delivered to the manager here.
		shadowOf(manager).receiveResult(edit, Activity.RESULT_OK, null);

		// back on the shelf: coins need no review
		row(2, "10002").findViewById(R.id.up_shelf).performClick();
		// the confirm dialog opens once the server said whether a review is needed
		stub.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		awaitToast("上架成功");
		assertEquals(1, coins().get("status").getAsInt());
		// Waiting for the row on tab 0 shows that the relisted product is back in the on-sale
		// list.
		row(0, "10002");
		assertEquals(0, manager.viewPager.getCurrentItem());
	}

	@Test
	public void accountFailingReviewShowsTheReasonAndGoesBackToReview() {
		loginAs(2002);
		// The account's stub record is changed before the manager is built, so the manager's first
		// load already shows the failed review.
		JsonObject account = stub.server().area(ProductServices.class).find("30003");
		account.addProperty("seller_status", 3);
		stub.server().area(SellServices.class).verify("30003", false, "截图不清晰");
		// The position extra opens tab 3 directly.
		manager = Robolectric.buildActivity(GoodsManagerActivity.class,
				intent(GoodsManagerActivity.class).putExtra("position", 3)).setup().get();
		View failed = row(3, "30003");
		assertEquals("审核失败", ((TextView) failed.findViewById(R.id.text_goods_status)).getText().toString());
		assertEquals("失败原因：截图不清晰", ((TextView) failed.findViewById(R.id.text_verify_failure_log)).getText().toString());

		failed.findViewById(R.id.up_shelf).performClick();
		stub.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
		// Relisting this product asks for confirmation with a text saying a review is needed
		// first.
		assertEquals("是否上架商品？上架前需客服审核。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		awaitToast("已提交审核");
		// After relisting, seller_status stays 3 and status stays 0 on the stub, while the toast
		// reports that the product went to review.
		assertEquals(3, account.get("seller_status").getAsInt());
		assertEquals(0, account.get("status").getAsInt());
	}
}
