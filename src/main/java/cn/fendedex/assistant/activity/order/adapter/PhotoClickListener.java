/*
 * Opens PhotoViewActivity for an image message. The message text is passed as the "image_url"
 * extra, and a scale-in transition is applied.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;

class PhotoClickListener implements View.OnClickListener {

	final ComplaintAdapter adapter;
	final int position;

	PhotoClickListener(ComplaintAdapter ComplaintAdapter, int position) {
		this.adapter = ComplaintAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
		intent.putExtra("image_url", ((SaleCustomerMsgModel) adapter.messages.get(position)).getMsg());
		// The context must be an Activity, because the transition call below casts it; the
		// transition applies to the activity just started.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
	}

}
