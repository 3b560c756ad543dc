/*
 * Drives the pull-to-refresh list and the wheel picker with synthetic touches and scrolls inside a
 * bare activity. Each test builds its view and gives it a fixed 480 by 800 layout, so headers and
 * rows have real sizes. Drags then go through pull, which sends a down event, a first 30-pixel
 * move, the move to the target and an up event. The refresh listener appends "down" or "up" to
 * calls, so the assertions check both which callbacks fired and in what order.
 */
package cn.fendedex.assistant.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	private Activity activity;
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void pullDownRefreshesAndPullUpLoadsMoreOnlyInBothMode() {
		PullToRefreshListView list = newList();

		// The default mode refreshes on a pull down and ignores a pull up.
		pull(list, 100, 400);
		assertEquals(Arrays.asList("down"), calls);
		assertTrue(list.isRefreshing());
		// The refresh has to be ended first, because further pulls start nothing while one is
		// running.
		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		pull(list, 400, 100);
		assertEquals(Arrays.asList("down"), calls);

		// In BOTH mode the same upward drag that was ignored before now fires the pull-up
		// callback.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		pull(list, 400, 100);
		assertEquals(Arrays.asList("down", "up"), calls);
		list.onRefreshComplete();

		// DISABLED ignores drags in either direction, so the list of calls stays as it was.
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		pull(list, 100, 400);
		pull(list, 400, 100);
		assertEquals(Arrays.asList("down", "up"), calls);
	}

	@Test
	public void shortPullOrRefreshInProgressStartsNothing() {
		PullToRefreshListView list = newList();
		// A short pull shows only part of the header and lets it go again.
		pull(list, 100, 160);
		assertTrue(calls.isEmpty());

		// The listener runs after the caller's own set-up, once the header is out.
		list.setRefreshing();
		assertTrue(calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("down"), calls);
		// A pull made while the started refresh is still running adds nothing.
		pull(list, 100, 400);
		assertEquals(Arrays.asList("down"), calls);
	}

	@Test
	public void wheelReportsTheRowScrolledBetweenItsLines() {
		WheelView wheel = new WheelView(activity, null);
		wheel.setOffset(1);
		wheel.setItems(Arrays.asList("7天", "15天", "30天"), Arrays.asList("7", "15", "30"));
		// A row chosen before the first layout is scrolled between the lines by it.
		wheel.setSelectedIndex(1);
		activity.setContentView(wheel);
		layout(wheel);
		// A third of the wheel's height is taken as one row, and after the first layout the chosen
		// row 1 sits one row down in scrollY.
		int rowHeight = wheel.getHeight() / 3;
		assertEquals(rowHeight, wheel.getScrollY());
		assertEquals("15天", wheel.getSelectedText());

		// The scroll lands two thirds of the way from row 1 to row 2; with a 266-pixel row it is
		// 444 of 532. The nearer row, index 2, is chosen, and its text and id come from the
		// matching positions of the two lists.
		wheel.scrollTo(0, rowHeight * 2 - rowHeight / 3);
		assertEquals(2, wheel.getSelectedIndex());
		assertEquals("30天", wheel.getSelectedText());
		assertEquals("30", wheel.getSelectedId());

		// Past the last row the last row stays chosen.
		wheel.scrollTo(0, rowHeight * 10);
		assertEquals("30天", wheel.getSelectedText());
	}

	private PullToRefreshListView newList() {
		PullToRefreshListView list = new PullToRefreshListView(activity, null);
		// The listener records only which direction fired, in arrival order.
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		activity.setContentView(list);
		// Laid out at once so the header has a size before any touch arrives.
		layout(list);
		return list;
	}

	private static void layout(View view) {
		// The measure is exactly 480 by 800, whatever the view would ask for.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	/** A finger from fromY to toY: down, a move past the touch slop, the move, up. */
	private static void pull(View view, float fromY, float toY) {
		// The first move of 30 pixels in the pull's direction passes the touch slop, so the drag
		// is already seen as a pull when the full distance arrives.
		float step = toY > fromY ? 30 : -30;
		// Every event shares the down time t, and each comes 10 ms after the one before.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + step, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
