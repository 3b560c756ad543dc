/*
 * At most three children are kept, built for the previous, current and next positions and laid out
 * a view-width apart. A drag changes scrollX between them. A swipe release or an auto-flow tick
 * starts the Scroller toward one width away and records pendingPosition. When the animation ends,
 * computeScroll rebuilds the children around that position and resets scrollX to 0, so the new
 * current page sits at x 0. A data change rebuilds at the same position.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * A horizontal banner over an adapter: one page in view, swiped sideways a page at a time and,
 * while auto flow runs, moved on to the next page at each interval. The adapter may count many
 * rounds of its pages; listeners hear the page within one round (position modulo the page count).
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface OnPageChangeListener {
		void onPageChanged(int page);
	}

	private final Scroller scroller;
	private final int touchSlop;
	private final Runnable flowRunnable = new Runnable() {
		@Override
		public void run() {
			// At the last position nothing moves, but the runnable still reposts itself every
			// interval until stopAutoFlow.
			if (adapter != null && current + 1 < adapter.getCount()) {
				snapTo(current + 1);
			}
			postDelayed(this, flowInterval);
		}
	};
	/**
	 * The rebuild clamps current to the new count, so a shrunken adapter moves back to its last
	 * position.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showPosition(current);
		}
	};

	private Adapter adapter;
	private OnPageChangeListener listener;
	/**
	 * A page count of 0 or less makes listeners hear the raw position.
	 */
	private int pageCount;
	private int current;
	private long flowInterval = 3000L;
	private boolean autoFlow;

	private float downX, downY, lastX;
	private boolean dragging;
	/**
	 * A value of -1 means no snap is waiting to finish.
	 */
	private int pendingPosition = -1;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering keeps the old adapter's changes from rebuilding this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		showPosition(0);
	}

	/** The number of distinct pages, used to turn a position into the page it shows. */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setFlowInterval(long interval) {
		flowInterval = interval;
	}

	public void startAutoFlow() {
		autoFlow = true;
		removeCallbacks(flowRunnable);
		postDelayed(flowRunnable, flowInterval);
	}

	public void stopAutoFlow() {
		autoFlow = false;
		removeCallbacks(flowRunnable);
	}

	@Override
	public View getSelectedView() {
		// When current is 0 there is no previous child, so the current page is child 0. Otherwise
		// it is child 1.
		return getChildCount() == 0 ? null : getChildAt(current == 0 ? 0 : 1);
	}

	@Override
	public int getSelectedItemPosition() {
		return current;
	}

	@Override
	public void setSelection(int position) {
		showPosition(position);
	}

	/** Rebuilds the pages beside the given position and reports its page. */
	private void showPosition(int position) {
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		// For example, a count of 5 and a position of 7 give 4, and a negative position gives 0.
		current = count == 0 ? 0 : Math.min(Math.max(position, 0), count - 1);
		for (int i = current - 1; i <= current + 1; i++) {
			if (i >= 0 && i < count) {
				// A null convert view makes the adapter build a fresh page on every rebuild.
				View page = adapter.getView(i, null, this);
				addViewInLayout(page, -1, generateDefaultLayoutParams(), true);
			}
		}
		scrollTo(0, 0);
		requestLayout();
		invalidate();
		if (count > 0 && listener != null) {
			// For example, pageCount 3 and position 7 report page 1.
			listener.onPageChanged(pageCount > 0 ? current % pageCount : current);
		}
	}

	private void snapTo(int position) {
		pendingPosition = position;
		// The distance is measured from the present scroll. With width 400, scrollX 150 and a
		// target one ahead, dx is 400 - 150 = 250.
		int dx = (position - current) * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, 400);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (pendingPosition >= 0) {
			int position = pendingPosition;
			pendingPosition = -1;
			// A snap back to the same position already ends at scrollX 0 over the same children,
			// so no rebuild is needed.
			if (position != current) {
				showPosition(position);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Pages get exactly the full width. The height is exact when the parent's is exact;
			// otherwise it is unconstrained and the tallest page decides.
			child.measure(childWidthSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
					? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		// The page before the current one (if any) sits left of the view, the next one right of it.
		int first = current == 0 ? 0 : -1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With current 3 and width 400, the children land at -400, 0 and 400. With current 0,
			// they land at 0 and 400.
			int x = (first + i) * width;
			child.layout(x, 0, x + width, child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - downX);
			// Only a drag past the slop that is more sideways than vertical is taken from the
			// children. Vertical drags stay with them and the parent.
			if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
				startDrag(event);
			}
			break;
		}
		// Once this returns true, the rest of the gesture is delivered to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = event.getY();
			// Claiming the down when no child took it makes the following moves arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				startDrag(event);
			}
			if (dragging) {
				int count = adapter == null ? 0 : adapter.getCount();
				// Moving the finger left raises scrollX. The clamp allows -width only when a
				// previous page exists and +width only when a next one exists.
				float x = getScrollX() + lastX - event.getX();
				float min = current > 0 ? -getWidth() : 0;
				float max = current + 1 < count ? getWidth() : 0;
				scrollTo(Math.round(Math.min(Math.max(x, min), max)), 0);
				lastX = event.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				int scroll = getScrollX();
				// The drag must pass a quarter of the width. With width 400, a scroll of 120
				// passes 100 and goes to the next page, while 80 springs back.
				snapTo(scroll > getWidth() / 4 ? current + 1 : scroll < -getWidth() / 4 ? current - 1 : current);
				// Restarting gives a full interval after the swipe, since startDrag removed the
				// pending tick.
				if (autoFlow) {
					startAutoFlow();
				}
			}
			return true;
		}
		return false;
	}

	private void startDrag(MotionEvent event) {
		dragging = true;
		lastX = event.getX();
		scroller.forceFinished(true);
		// This pauses auto flow while a finger holds the banner.
		removeCallbacks(flowRunnable);
		// This keeps an enclosing list or scroll view from taking the drag.
		getParent().requestDisallowInterceptTouchEvent(true);
	}
}
