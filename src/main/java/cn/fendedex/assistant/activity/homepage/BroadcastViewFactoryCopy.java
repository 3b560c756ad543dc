/*
 * Behaves like BroadcastViewFactory: each makeView call inflates a fresh broadcast_layout from the
 * fragment's inflater without attaching it to a parent.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

class BroadcastViewFactoryCopy implements ViewSwitcher.ViewFactory {
	final NewUserCenterFragment fragment;

	BroadcastViewFactoryCopy(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public View makeView() {
		return this.fragment.inflater.inflate(R.layout.broadcast_layout, null);
	}
}
