package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid with header and footer rows of in.srain.cube, under the name the screens use.
 */
public class GridViewWithHeaderAndFooter extends in.srain.cube.views.GridViewWithHeaderAndFooter {

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
