package cn.fendedex.assistant.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.fendedex.assistant.widget.MyListView;

/**
 * A pull-to-refresh MyListView, for lists whose rows hold horizontal sliders.
 */
public class PullToRefreshMyListView extends PullToRefreshBase<MyListView> {

	public PullToRefreshMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyListView createRefreshableView(Context context, AttributeSet attrs) {
		MyListView list = new MyListView(context, attrs);
		// The pull indicator's row sits above the items, so item rows start at position 1.
		list.addHeaderView(new View(context));
		return list;
	}
}
