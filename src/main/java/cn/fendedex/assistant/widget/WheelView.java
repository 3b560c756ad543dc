package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of text rows. The row between the two lines is the chosen one; when the
 * scrolling stops the wheel settles on the nearest row.
 */
public class WheelView extends ScrollView {

	private static final int ROW_DIP = 40;
	private static final int COLOR_CHOSEN = 0xff333333;
	private static final int COLOR_OTHER = 0xffbbbbbb;

	private final LinearLayout rows;
	private final int rowHeight;
	private final Paint linePaint = new Paint();
	private final Runnable settle = new SettleRunnable();

	private List<String> items = new ArrayList<String>();
	private List<String> ids;
	/** Rows shown above and below the chosen one. */
	private int offset = 1;
	private int selectedIndex;
	private boolean scrollPending;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		rowHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_DIP,
				getResources().getDisplayMetrics()));
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2);
	}

	public void setOffset(int offset) {
		this.offset = offset;
		fillRows();
	}

	public void setItems(List<String> items) {
		setItems(items, null);
	}

	/** Items with an id each, at the same positions. */
	public void setItems(List<String> items, List<String> ids) {
		this.items = items == null ? new ArrayList<String>() : items;
		this.ids = ids;
		selectedIndex = 0;
		scrollPending = true;
		fillRows();
	}

	public void setSelectedIndex(int index) {
		if (index < 0 || index >= items.size()) {
			return;
		}
		selectedIndex = index;
		highlight();
		// Before the first layout the rows have no height to scroll over; onLayout does it then.
		scrollPending = true;
		requestLayout();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** The chosen row's text, or null when the wheel has no items. */
	public String getSelectedText() {
		return items.isEmpty() ? null : items.get(selectedIndex);
	}

	/** The chosen row's id, or null when the items came without ids. */
	public String getSelectedId() {
		return ids == null || selectedIndex >= ids.size() ? null : ids.get(selectedIndex);
	}

	private void fillRows() {
		rows.removeAllViews();
		for (int i = 0; i < offset; i++) {
			rows.addView(createRow(""));
		}
		for (String item : items) {
			rows.addView(createRow(item));
		}
		for (int i = 0; i < offset; i++) {
			rows.addView(createRow(""));
		}
		highlight();
		requestLayout();
	}

	private TextView createRow(String text) {
		TextView row = new TextView(getContext());
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		row.setGravity(Gravity.CENTER);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		row.setSingleLine(true);
		row.setText(text);
		return row;
	}

	private void highlight() {
		for (int i = 0; i < items.size() && offset + i < rows.getChildCount(); i++) {
			((TextView) rows.getChildAt(offset + i)).setTextColor(i == selectedIndex ? COLOR_CHOSEN : COLOR_OTHER);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always tall enough for the chosen row and its neighbours, whatever the layout says.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(rowHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scrollPending) {
			scrollPending = false;
			scrollTo(0, selectedIndex * rowHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (items.isEmpty()) {
			return;
		}
		int index = Math.min(Math.max(Math.round(t / (float) rowHeight), 0), items.size() - 1);
		if (index != selectedIndex) {
			selectedIndex = index;
			highlight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			removeCallbacks(settle);
			postDelayed(settle, 50);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float top = getScrollY() + offset * rowHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
	}

	/** Waits for a fling to end, then scrolls the nearest row between the lines. */
	private class SettleRunnable implements Runnable {
		private int lastY = -1;

		@Override
		public void run() {
			int y = getScrollY();
			if (y != lastY) {
				lastY = y;
				postDelayed(this, 50);
				return;
			}
			lastY = -1;
			smoothScrollTo(0, selectedIndex * rowHeight);
		}
	}
}
