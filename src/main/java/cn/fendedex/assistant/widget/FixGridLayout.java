package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children in cells of one fixed size, left to right, starting a new row when the next
 * cell would not fit.
 */
public class FixGridLayout extends ViewGroup {

	private int cellWidth;
	private int cellHeight;

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
		requestLayout();
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
		requestLayout();
	}

	/** Cells per row for the given width, at least one. */
	private int columns(int width) {
		return cellWidth <= 0 ? 1 : Math.max(1, width / cellWidth);
	}

	/** Space put before each cell of a row, out of the row's spare width; none here. */
	protected int columnGap(int spare, int columns) {
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cellSpecW = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
		int cellSpecH = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(cellSpecW, cellSpecH);
				count++;
			}
		}
		int columns = columns(width);
		int rowCount = (count + columns - 1) / columns;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = Math.min(count, columns) * cellWidth;
		}
		setMeasuredDimension(width, resolveSize(rowCount * cellHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int columns = columns(width);
		int gap = columnGap(Math.max(0, width - columns * cellWidth), columns);
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int left = gap + (index % columns) * (cellWidth + gap);
			int top = (index / columns) * cellHeight;
			child.layout(left, top, left + cellWidth, top + cellHeight);
			index++;
		}
	}
}
