package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid of the user centre's entries, expanded to show every row inside the page's list.
 */
public class ExpandGridView extends NoScrollGridView {

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
