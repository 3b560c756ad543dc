/*
 * Long-click listener that returns true, so it consumes every long press and no default long-click
 * handling follows on that view.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

class LongClickHandler implements View.OnLongClickListener {
	final BaseWebActivity activity;
	
	LongClickHandler(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
