/*
 * Drives the game page, opened with type 5, through the coin and equipment tabs against the stub
 * server. For each tab it waits until the list holds two products, taps a row, checks which detail
 * activity the tap started, and builds that activity from the started intent. The order matters at
 * every hop: a screen exists only once the intent recorded by shadowOf is built into an activity,
 * and the detail's views are read only after stub.await sees the loaded data. Last, the equipment
 * detail's second image is tapped to reach the full-screen photo page.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.PhotoViewActivity;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coins and equipment of a game listed, one of each opened.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinEquipJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * Returns the product adapter behind any header wrapping, so getCount and getItem cover
	 * products only. With headers, the list's own adapter would also count the header rows.
	 */
	private static ListAdapter products(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Clicks the row that shows the product at index. */
	private static void clickProduct(ListView list, int index) {
		// Positions passed to performItemClick include header rows, so with one header the product
		// at index 0 sits at row 1.
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void coinsAndEquipmentListedAndOpened() {
		stub.sync();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class);
		intent.putExtra("gameId", "1001");
		intent.putExtra("type", 5);
		GameInfoActivity activity = Robolectric.buildActivity(GameInfoActivity.class, intent).setup().get();
		// Type 5 must open the pager on the coin tab.
		assertEquals(activity.coinFragment.getPageIndex(), activity.viewPager.getCurrentItem());

		final ListView coins = ((PullToRefreshListView) activity.coinFragment.getView().findViewById(R.id.coin_list)).getRefreshableView();
		stub.await(() -> products(coins).getCount() == 2);
		assertEquals("金币 1000万", ((ProductInfoModel) products(coins).getItem(0)).product_title);
		clickProduct(coins, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CoinDetailActivity.class.getName(), started.getComponent().getClassName());
		CoinDetailActivity coin = Robolectric.buildActivity(CoinDetailActivity.class, started).setup().get();
		final TextView total = (TextView) coin.findViewById(R.id.total_price);
		// The total is read only after it shows the loaded unit price for the default count. Once
		// the count becomes 3, the total must be three times that price: 3 × 10.0 gives ￥30.0.
		stub.await(() -> "￥10.0".equals(total.getText().toString()));
		assertEquals("50", ((TextView) coin.findViewById(R.id.stock_view)).getText().toString());
		((EditText) coin.findViewById(R.id.count_input)).setText("3");
		assertEquals("￥30.0", total.getText().toString());

		// Switching pages lets the equipment tab load its list, which is awaited next.
		activity.viewPager.setCurrentItem(activity.equipmentFragment.getPageIndex());
		final ListView equipment = ((PullToRefreshListView) activity.equipmentFragment.getView().findViewById(R.id.equipment_list)).getRefreshableView();
		stub.await(() -> products(equipment).getCount() == 2);
		clickProduct(equipment, 1);
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(EquipDetailActivity.class.getName(), started.getComponent().getClassName());
		EquipDetailActivity equip = Robolectric.buildActivity(EquipDetailActivity.class, started).setup().get();
		final TextView title = (TextView) equip.findViewById(R.id.product_name);
		stub.await(() -> "霜之哀伤".equals(title.getText().toString()));
		ViewPager images = (ViewPager) equip.findViewById(R.id.view_pager);
		assertEquals(2, images.getAdapter().getCount());
		assertEquals(2, ((RadioGroup) equip.findViewById(R.id.point_group)).getChildCount());
		images.setCurrentItem(1);
		// Expects the indicator's checked radio button id to equal the page index just selected.
		assertEquals(1, ((RadioGroup) equip.findViewById(R.id.point_group)).getCheckedRadioButtonId());

		// a tap on the image shows it full screen
		View page = (View) images.getAdapter().instantiateItem(images, 1);
		page.performClick();
		started = shadowOf(equip).getNextStartedActivity();
		assertEquals(PhotoViewActivity.class.getName(), started.getComponent().getClassName());
		// The full-screen page gets the product's large image, addressed at the stub server's base
		// URL.
		assertEquals(stub.server().baseUrl() + "/img/product_1_large.png", started.getStringExtra("image_url"));
		PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, started).setup().get();
		assertEquals(View.VISIBLE, photo.findViewById(R.id.layout_single).getVisibility());
	}
}
