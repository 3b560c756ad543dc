/*
 * Returns the tapped channel to the caller. The row position indexes both channelNames and
 * channelIds, which are appended in step. The name goes out as account_type and the id as
 * channel_id, with RESULT_OK, before the activity finishes.
 */
package cn.fendedex.assistant.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.BaseActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(SelectChannelSubTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("account_type", activity.channelNames.get(position));
		intent.putExtra("channel_id", activity.channelIds.get(position));
		activity.setResult(BaseActivity.RESULT_OK, intent);
		// 结束Activity
		activity.finish();
	}
	final SelectChannelSubTypeActivity activity;
}
