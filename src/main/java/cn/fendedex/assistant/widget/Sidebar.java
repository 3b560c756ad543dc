/*
 * Lays out 27 labels in equal-height rows down the view. A touch-down or move at any height picks
 * the row under the finger and scrolls the attached list to the first adapter item whose
 * String.valueOf text equals that label. Until setListView is given a list that has an adapter,
 * touches are still consumed but move nothing.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A column of letters beside a sectioned list. Touching a letter moves the list to the section row
 * whose text is that letter; "#" moves it to the top.
 */
public class Sidebar extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff666666);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each label gets 1/27 of the height, and subtracting half of ascent plus descent (ascent
		// is negative) centres the glyph vertically in its row.
		float rowHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Every action returns true, so the whole gesture stays here and a finger sliding down the
		// column keeps jumping the list.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setPressed(false);
			return true;
		}
		setPressed(true);
		// For example, a height of 540 and y 30 give 30 / 540 * 27 = 1.5, so index 1, "A". A
		// finger dragged well past the bottom gives 27 or more, which the range check skips.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index >= 0 && index < LETTERS.length) {
			showSection(LETTERS[index]);
		}
		return true;
	}

	private void showSection(String letter) {
		if (listView == null || listView.getAdapter() == null) {
			return;
		}
		if ("#".equals(letter)) {
			listView.setSelection(0);
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		// This is a linear scan where the first match wins. If no item matches, the list stays
		// where it is.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (letter.equals(String.valueOf(adapter.getItem(i)))) {
				listView.setSelection(i);
				return;
			}
		}
	}
}
