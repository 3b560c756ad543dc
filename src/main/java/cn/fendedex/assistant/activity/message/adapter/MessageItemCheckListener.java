/*
 * Copies a row checkbox's state into its message model on tap; by the time onClick runs the
 * CheckBox has already toggled itself, so isChecked gives the new state.
 */
package cn.fendedex.assistant.activity.message.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

class MessageItemCheckListener implements View.OnClickListener{

		final MessageCenterModel model;
		final CheckBox box;
		final MessageCenterAdapter adapter;

		MessageItemCheckListener(MessageCenterAdapter adapter, MessageCenterModel model, CheckBox box){
			this.adapter = adapter;
			this.model = model;
			this.box = box;
		}

		@Override
		public void onClick(View v) {
			model.setChecked(box.isChecked());
		}
}
