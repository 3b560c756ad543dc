package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The float panel's image grid: cells as in FixGridLayout, with the row's spare width shared out
 * evenly around them.
 */
public class FvFixGridLayout extends FixGridLayout {

	public FvFixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int columnGap(int spare, int columns) {
		return spare / (columns + 1);
	}
}
