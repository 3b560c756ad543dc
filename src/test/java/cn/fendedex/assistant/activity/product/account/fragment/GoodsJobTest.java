/*
 * Opens game 1001's page on the account tab (type 4) once the product filter choices are loaded,
 * then checks the account grid against the stub server. It covers paging by pull-up, sorting by
 * price, filtering by phone binding and by price range, and the back key with a panel open. It
 * also covers the detail page and its sale countdown, the server panel, and the hot accounts page.
 * openGamePage must run first in each test, because it syncs the stub, fetches the filters and
 * copies their file to where GameCache reads it, all before the activity is built. The helpers
 * read the grid's original adapter, so their counts cover accounts only.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.AccountActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.http.api.ProductService;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.GameCache;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page's tabs, the account list paged, sorted and filtered, and one account's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private GameInfoActivity openGamePage(int type) {
		stub.sync();
		// the filter choices the start screen loads
		StubServerRule.Result filters = new StubServerRule.Result();
		// Awaiting the request ensures it has finished before the filter file it wrote is copied.
		new ProductService(filters).requestProductFilter();
		stub.await(filters);
		keepFilterWhereGameCacheReads();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class);
		intent.putExtra("gameId", "1001");
		intent.putExtra("gameName", "示例游戏");
		intent.putExtra("type", type);
		return Robolectric.buildActivity(GameInfoActivity.class, intent).setup().get();
	}

	/**
	 * GameCache fixes its folder when first used in this JVM, and each Robolectric test has its own
	 * files folder: the filter file written for this test goes where GameCache reads it.
	 */
	private static void keepFilterWhereGameCacheReads() {
		try {
			File written = new File(RuntimeEnvironment.getApplication().getFilesDir(), "json/productfilter.json");
			File read = new File(new File(GameCache.allGameFile).getParentFile(), "productfilter.json");
			read.getParentFile().mkdirs();
			// REPLACE_EXISTING overwrites any copy left by an earlier test in the same JVM. A
			// failed copy fails the test as an AssertionError.
			Files.copy(written.toPath(), read.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static GoodsFragment goods(GameInfoActivity activity) {
		// Looks the account tab up by class among the fragments the page added, and fails the test
		// if there is none.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof GoodsFragment) {
				return (GoodsFragment) f;
			}
		}
		throw new AssertionError("no account tab");
	}

	private void awaitProducts(final GoodsFragment goods, final int count) {
		// Counts the original adapter's items, so wrapping rows do not change the awaited number.
		stub.await(() -> goods.gridView.getOriginalAdapter().getCount() == count);
	}

	private static ProductInfoModel product(GoodsFragment goods, int position) {
		return (ProductInfoModel) goods.gridView.getOriginalAdapter().getItem(position);
	}

	@Test
	public void accountsPagedSortedFilteredAndOpened() {
		GameInfoActivity activity = openGamePage(4);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		GoodsFragment goods = goods(activity);
		// Type 4 must open the pager on the account tab, with at least six tabs in all.
		assertTrue(pager.getAdapter().getCount() >= 6);
		assertEquals(goods.getPageIndex(), pager.getCurrentItem());
		assertEquals("账号", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

		// 22 accounts of game 1001: a page of 20, then the rest
		awaitProducts(goods, 20);
		// Calls the pull-up handler directly, as if the user had pulled past the first 20. The
		// remaining 2 accounts are appended, for 22 in all.
		new GoodsRefreshListener(goods).onPullUpToRefresh(goods.pullToRefresh);
		awaitProducts(goods, 22);

		View sort = goods.getView().findViewById(R.id.sort_tab);
		sort.performClick();
		// The first tap puts the 25.0 account first and the second tap puts the 288.0 one first,
		// so a repeated tap flips the order.
		stub.await(() -> product(goods, 0).product_price == 25.0);
		sort.performClick();
		stub.await(() -> product(goods, 0).product_price == 288.0);

		// filter: account not bound to a phone
		goods.getView().findViewById(R.id.filter_tab).performClick();
		GridView bindList = (GridView) goods.timeFilter.findViewById(R.id.bind_list);
		View option = bindList.getAdapter().getView(0, null, bindList);
		// The option row's click listener may sit on a child view, so the click target is found by
		// search rather than sent to the row.
		clickFirstClickable(option);
		goods.timeFilter.findViewById(R.id.ok).performClick();
		awaitProducts(goods, 1);
		assertEquals("30003", product(goods, 0).product_id);

		// and above 300 yuan: nothing matches, the empty view shows
		goods.getView().findViewById(R.id.price_tab).performClick();
		ListView sections = (ListView) goods.priceFilter.findViewById(R.id.section_listview);
		// Section 4 is the range above 300 yuan, and its label then replaces the tab text.
		sections.performItemClick(null, 4, 4);
		awaitProducts(goods, 0);
		assertEquals(View.VISIBLE, goods.gridView.getEmptyView().getVisibility());
		assertEquals("300元以上", ((TextView) goods.getView().findViewById(R.id.price_tab)).getText().toString());

		// below 30 yuan
		goods.getView().findViewById(R.id.price_tab).performClick();
		// Section 1 is the range below 30 yuan, which only account 30003 matches.
		sections.performItemClick(null, 1, 1);
		awaitProducts(goods, 1);
		assertEquals("30003", product(goods, 0).product_id);
	}

	@Test
	public void backClosesTheOpenPanelBeforeLeaving() {
		GameInfoActivity activity = openGamePage(4);
		GoodsFragment goods = goods(activity);
		goods.getView().findViewById(R.id.price_tab).performClick();
		assertEquals(View.VISIBLE, goods.priceFilter.getVisibility());
		// The first back press only hides the open price panel; the second one finishes the
		// activity.
		activity.onBackPressed();
		assertEquals(View.GONE, goods.priceFilter.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/** The game page's first account, tapped: its detail page opens. */
	private ActivityController<GoodsInfoActivity> openFirstAccount() {
		GameInfoActivity activity = openGamePage(4);
		GoodsFragment goods = goods(activity);
		awaitProducts(goods, 20);
		ListAdapter adapter = goods.gridView.getAdapter();
		goods.gridView.performItemClick(adapter.getView(0, null, goods.gridView), 0, 0);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("30001", started.getStringExtra("product_id"));
		// Returns the controller rather than the activity, so a test can pause and resume the
		// page.
		return Robolectric.buildActivity(GoodsInfoActivity.class, started).setup();
	}

	@Test
	public void accountOpensWithItsImages() {
		final GoodsInfoActivity info = openFirstAccount().get();
		final TextView title = (TextView) info.findViewById(R.id.product_title_view);
		stub.await(() -> "满级战士 全套装备".equals(title.getText().toString()));
		ViewPager images = (ViewPager) info.findViewById(R.id.view_pager);
		assertEquals(2, images.getAdapter().getCount());
		assertEquals(2, ((android.view.ViewGroup) info.findViewById(R.id.pointgroup)).getChildCount());
		assertEquals("已绑定手机", ((TextView) info.findViewById(R.id.binding_info_view)).getText().toString());
	}

	@Test
	public void validityCountdownStopsWhilePausedAndGoesOnFromTheTimeLeft() {
		// the account is on sale for an hour more
		StubServer server = stub.server();
		StubServer.Service details = server.service("product.get_product_detail");
		// The current time rounded down to a whole second, plus one hour in milliseconds. The
		// wrapper keeps the stored handler's detail and overrides only its validity.
		long end = System.currentTimeMillis() / 1000 * 1000 + 3600000;
		server.register("product.get_product_detail", r -> {
			JsonObject detail = details.handle(r).getAsJsonObject();
			detail.addProperty("validity", DateUtils.format(new Date(end)));
			return detail;
		});
		ActivityController<GoodsInfoActivity> page = openFirstAccount();
		TextView validity = (TextView) page.get().findViewById(R.id.offshelve_time);
		// A text starting with 0天0小时 means the countdown shows less than one hour left.
		stub.await(() -> validity.getText().toString().startsWith("0天0小时"));

		page.pause();
		String paused = validity.getText().toString();
		// Five seconds pass on the main looper while the page is paused, and the text must not
		// change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(paused, validity.getText().toString());
		// on resume it shows the seconds left by the clock
		long before = (end - System.currentTimeMillis()) / 1000;
		page.resume();
		shadowOf(Looper.getMainLooper()).idle();
		long shown = secondsShown(validity);
		assertTrue(validity.getText().toString(), (end - System.currentTimeMillis()) / 1000 <= shown && shown <= before);
	}

	@Test
	public void serverPanelListsTheGroupsOfAllVersions() {
		GameInfoActivity activity = openGamePage(4);
		GoodsFragment goods = goods(activity);
		// The subtype tab starts at 全部, so the server panel must list the groups of every version.
		assertEquals("全部", ((TextView) goods.getView().findViewById(R.id.subtype_tab)).getText().toString());
		goods.getView().findViewById(R.id.server_tab).performClick();
		final ListView groups = (ListView) goods.accountFilter.findViewById(R.id.lv_area);
		// 不限, then the three groups of both channels
		stub.await(() -> groups.getAdapter().getCount() == 4);
	}

	@Test
	public void accountPageListsHotAccountsInRowsOfTwo() {
		stub.sync();
		AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview_myaccount);
		// 20 hot accounts: ten rows of two
		stub.await(() -> {
			int rows = 0;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// A row counts only when its view type is 4 and its item is a list of two
				// accounts. 20 hot accounts make 10 such rows.
				rows += list.getAdapter().getItemViewType(i) == 4 && ((List<?>) list.getAdapter().getItem(i)).size() == 2 ? 1 : 0;
			}
			return rows == 10;
		});
	}

	/** The seconds of a countdown shown as "0天0小时59分50秒". */
	private static long secondsShown(TextView view) {
		// Splitting on runs of non-digits yields the day, hour, minute and second fields. For
		// 0天0小时59分50秒 that gives 0, 0, 59 and 50, and ((0 × 24 + 0) × 60 + 59) × 60 + 50 = 3590
		// seconds.
		String[] parts = view.getText().toString().split("\\D+");
		return ((Long.parseLong(parts[0]) * 24 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 60 + Long.parseLong(parts[3]);
	}

	private static void clickFirstClickable(View view) {
		// A view with click listeners is clicked and its children are skipped. Otherwise each
		// child is searched the same way, so every clickable view that is not inside another
		// clickable view gets a click.
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				clickFirstClickable(group.getChildAt(i));
			}
		}
	}
}
