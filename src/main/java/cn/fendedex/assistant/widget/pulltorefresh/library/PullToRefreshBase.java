/*
 * A vertical layout that stacks a fixed-height header, a FrameLayout holding the list or grid (and
 * any empty view), and a fixed-height footer, with negative top and bottom padding hiding header
 * and footer. The touch handlers watch for a vertical drag that starts with the list at its top,
 * or at its end in BOTH mode, then scroll the whole layout by half the finger's travel to reveal
 * the header or footer. Releasing once the offset reaches the loading height holds that strip in
 * view and calls the listener. The caller must call onRefreshComplete to scroll back. The
 * refreshing, readyToRelease and pullingFromStart fields are shared by the touch code, the public
 * calls and showLabels, which redraws both strips from them.
 */
package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * A list or grid that refreshes when pulled down from its top and loads more when pulled up from
 * its end. The header and footer sit outside the padding and come into view as the layout scrolls.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/** Which pulls start a refresh. */
	public enum Mode {
		/**
		 * DISABLED hands every touch to the children, PULL_FROM_START allows only the downward
		 * pull, and BOTH also allows an upward pull at the end.
		 */
		DISABLED, PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener<V extends AbsListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Pull down refreshes, pull up loads the next page. */
	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Called when the scrolling stops with the last row in view. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/**
	 * The scroll offset is the travel divided by this, so with a 60 px loading height the finger
	 * must travel 120 px before a release refreshes.
	 */
	private static final float FRICTION = 2f;

	private final T refreshableView;
	private final FrameLayout wrapper;
	private final TextView headerText;
	private final TextView footerText;
	private final View headerProgress;
	private final View footerProgress;
	private final int loadingSize;
	private final int touchSlop;

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private View emptyView;
	private boolean scrollingWhileRefreshing = false;

	/**
	 * initialY is reset when the drag starts, so the touch slop is not counted in the travel;
	 * lastY follows each move.
	 */
	private float initialY, lastY, lastX;
	private boolean dragging;
	private boolean pullingFromStart;
	private boolean readyToRelease;
	private boolean refreshing;
	private boolean lastItemVisible;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loadingSize = getResources().getDimensionPixelSize(R.dimen.ptr_loading_height);

		LinearLayout header = createLoadingLayout(context);
		// The child indexes follow the order in which createLoadingLayout adds the progress bar
		// and the label.
		headerProgress = header.getChildAt(0);
		headerText = (TextView) header.getChildAt(1);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));

		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		wrapper = new FrameLayout(context);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Zero height with weight 1 lets the wrapper fill what the two fixed-height strips leave.
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout footer = createLoadingLayout(context);
		footerProgress = footer.getChildAt(0);
		footerText = (TextView) footer.getChildAt(1);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));

		// The header and footer lie just outside the visible area until a pull scrolls them in.
		setPadding(getPaddingLeft(), -loadingSize, getPaddingRight(), -loadingSize);
		showLabels();
	}

	/** Makes the list or grid, handing it the layout's attributes (columns, divider, ...). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * The two setters exclude each other: each clears the other listener, so only one kind is
	 * called.
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** Whether the list may still be scrolled while a refresh runs. */
	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshing = enabled;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Shows the header and refreshes as a pull down would: the listener runs once the header is
	 * out, after the caller's own set-up.
	 */
	public final void setRefreshing() {
		// A running refresh is not started again and its listener is not called twice.
		if (!refreshing) {
			showRefreshing(true);
			// Posting runs the listener after the caller's current main-thread work, once the
			// header is already shown.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callRefreshListener(true);
				}
			});
		}
	}

	/** Ends a refresh or a load: hides the header or footer again. */
	public final void onRefreshComplete() {
		refreshing = false;
		readyToRelease = false;
		// Scroll 0 puts the header and footer back inside the negative padding, out of view.
		scrollTo(0, 0);
		showLabels();
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
		// This replaces any scroll listener set on the inner list.
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The callback fires only when scrolling settles, not on every scroll step.
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
					onLastItemVisibleListener.onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
				// The test is first + visibleCount >= totalCount - 1, so with 10 rows, first 5 and
				// 4 visible (positions 5 to 8), it already holds.
				lastItemVisible = totalCount > 0 && first + visibleCount >= totalCount - 1;
			}
		});
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	/** Shows the view in place of the list while its adapter is empty; null takes it away. */
	public final void setEmptyView(View view) {
		// The previous empty view leaves the wrapper unless it is the view being set again.
		if (emptyView != null && emptyView != view) {
			wrapper.removeView(emptyView);
		}
		// A view can have only one parent, so it is detached from its current one before being
		// added over the list.
		if (view != null && view.getParent() != wrapper) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
			view.setClickable(true);
			wrapper.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The adapter view itself switches between the list and this view as its adapter becomes
		// empty or not.
		refreshableView.setEmptyView(view);
		emptyView = view;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		// While refreshing without scrolling allowed, every event is taken here and consumed, so
		// the list cannot move.
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		int action = event.getActionMasked();
		// A finished gesture resets dragging so the next one starts fresh.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			startTouch(event);
		} else if (action == MotionEvent.ACTION_MOVE && !dragging) {
			checkDragStart(event);
		}
		// Once a drag has started, true diverts the rest of the gesture to onTouchEvent.
		return dragging;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		switch (event.getActionMasked()) {
		// Returning true keeps this view receiving the gesture when no child took the down event.
		case MotionEvent.ACTION_DOWN:
			startTouch(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkDragStart(event);
			}
			// Checked again because checkDragStart may just have set dragging.
			if (dragging) {
				lastY = event.getY();
				pull();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			// Past the threshold, the strip is held at the loading height and the listener runs;
			// otherwise onRefreshComplete scrolls back.
			if (readyToRelease) {
				showRefreshing(pullingFromStart);
				callRefreshListener(pullingFromStart);
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}

	private void startTouch(MotionEvent event) {
		lastX = event.getX();
		initialY = lastY = event.getY();
		dragging = false;
	}

	private void checkDragStart(MotionEvent event) {
		if (refreshing) {
			return;
		}
		float dy = event.getY() - lastY;
		float dx = event.getX() - lastX;
		// The move must exceed the touch slop and be more vertical than horizontal; with slop 8,
		// dy 10 and dx 12 it stays with the children.
		if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return;
		}
		// Down needs the list at its top; up needs BOTH mode and the list at its end; any other
		// move is not a pull.
		if (dy > 0 && isReadyForPullStart()) {
			pullingFromStart = true;
		} else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
			pullingFromStart = false;
		} else {
			return;
		}
		initialY = lastY = event.getY();
		dragging = true;
	}

	/** Scrolls the header or footer in by half the finger's travel. */
	private void pull() {
		// Travel back past the start point clamps to zero, so the layout never scrolls the wrong
		// way. With a 60 px loading height and 130 px of travel, the offset is 65, the layout
		// scrolls to -65 and a release refreshes.
		float travel = pullingFromStart ? Math.max(lastY - initialY, 0) : Math.max(initialY - lastY, 0);
		int offset = Math.round(travel / FRICTION);
		scrollTo(0, pullingFromStart ? -offset : offset);
		readyToRelease = offset >= loadingSize;
		showLabels();
	}

	private void showRefreshing(boolean fromStart) {
		refreshing = true;
		readyToRelease = false;
		pullingFromStart = fromStart;
		// Negative scroll shows the header, positive the footer, each at its full height.
		scrollTo(0, fromStart ? -loadingSize : loadingSize);
		showLabels();
	}

	private void callRefreshListener(boolean fromStart) {
		// The single-callback listener wins when set; the two-callback one gets the direction.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private boolean isReadyForPullStart() {
		// An empty list, or one not yet laid out, counts as at its top, so a pull can still
		// refresh it.
		if (refreshableView.getCount() == 0 || refreshableView.getChildCount() == 0) {
			return true;
		}
		// The first row must be position 0 and not cut by the top padding.
		return refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
	}

	private boolean isReadyForPullEnd() {
		int count = refreshableView.getCount();
		int children = refreshableView.getChildCount();
		if (count == 0 || children == 0) {
			return true;
		}
		// The last row must be the adapter's last position and end within the bottom padding.
		return refreshableView.getLastVisiblePosition() == count - 1
				&& refreshableView.getChildAt(children - 1).getBottom()
						<= refreshableView.getHeight() - refreshableView.getPaddingBottom();
	}

	private void showLabels() {
		boolean releaseStart = readyToRelease && pullingFromStart;
		boolean releaseEnd = readyToRelease && !pullingFromStart;
		// Both labels are set on each call, whichever strip is in view.
		headerText.setText(refreshing ? R.string.ptr_refreshing
				: releaseStart ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
		footerText.setText(refreshing ? R.string.ptr_loading_more
				: releaseEnd ? R.string.ptr_release_to_load : R.string.ptr_pull_to_load);
		headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
		footerProgress.setVisibility(refreshing ? VISIBLE : GONE);
	}

	private static LinearLayout createLoadingLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		// The progress bar must be added first and the label second, matching the indexes the
		// constructor reads.
		layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setPadding(context.getResources().getDimensionPixelSize(R.dimen.ptr_label_gap), 0, 0, 0);
		layout.addView(text);
		return layout;
	}
}
