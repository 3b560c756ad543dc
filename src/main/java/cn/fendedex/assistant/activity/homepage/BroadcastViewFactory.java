/*
 * Supplies the view switcher with new views by inflating broadcast_layout through the fragment's
 * inflater, with no parent given.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

/**
 * 文字链
 */
class BroadcastViewFactory implements ViewSwitcher.ViewFactory {
	final NewUserCenterFragment fragment;

	BroadcastViewFactory(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public View makeView() {
		return this.fragment.inflater.inflate(R.layout.broadcast_layout, null);
	}
}
