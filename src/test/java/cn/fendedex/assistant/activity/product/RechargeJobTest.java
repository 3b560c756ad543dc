/*
 * Logs a member in by saving uid 2001 to AppPrefs, then opens the game page with type 1. It
 * follows the first product into its detail, where tapping a price changes the total. It then
 * reaches MyScActivity through the button on the second tab. Each started activity is built from
 * the intent its caller recorded, and every read of loaded data waits on stub.await first.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeSdcFragment;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.vo.model.product.MyScModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First-charge products and their prices, one's detail, and the user's first-charge accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void pricesDetailAndMyFirstChargeAccounts() {
		stub.sync();
		MemberInfo member = new MemberInfo();
		member.setUid(2001);
		// Saved before any activity is built, so every page below finds member 2001 in AppPrefs.
		AppPrefs.saveMemberInfo(member);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class);
		intent.putExtra("gameId", "1001");
		intent.putExtra("type", 1);
		GameInfoActivity activity = Robolectric.buildActivity(GameInfoActivity.class, intent).setup().get();

		final ListView list = ((PullToRefreshListView) activity.scFragment.getView().findViewById(R.id.recharge_list)).getRefreshableView();
		// The adapter still includes the header rows, so two products means the header count plus
		// two. The first product then sits at the header count.
		stub.await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("40002", started.getStringExtra("product_id"));

		// the seller's prices of this subtype, the opened one chosen
		ScDetailActivity detail = Robolectric.buildActivity(ScDetailActivity.class, started).setup().get();
		final GridView prices = (GridView) detail.findViewById(R.id.gridview_jiner);
		stub.await(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 2);
		TextView total = (TextView) detail.findViewById(R.id.total_price);
		// Before any price is tapped, the detail shows ￥30.0. Tapping the grid's second price must
		// change it to ￥60.0.
		assertEquals("￥30.0", total.getText().toString());
		assertEquals("98.0", prices.getAdapter().getItem(0));
		prices.performItemClick(null, 1, 1);
		assertEquals("￥60.0", total.getText().toString());

		// my first-charge accounts, from the top-up tab
		assertTrue(activity.fragments.get(1) instanceof RechargeSdcFragment);
		activity.viewPager.setCurrentItem(1);
		activity.fragments.get(1).getView().findViewById(R.id.my_sc_button).performClick();
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyScActivity.class.getName(), started.getComponent().getClassName());
		final MyScActivity mine = Robolectric.buildActivity(MyScActivity.class, started).setup().get();
		// One account is expected for member 2001, and with it the not-found view stays hidden.
		stub.await(() -> mine.scList.size() == 1);
		assertEquals("sample_sc_01", ((MyScModel) mine.scList.get(0)).getAccount());
		assertFalse(mine.findViewById(R.id.txt_not_found).isShown());
	}
}
