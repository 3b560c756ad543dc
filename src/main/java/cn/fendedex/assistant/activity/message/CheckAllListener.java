/*
 * Applies the check-all box to every loaded message. Each message's checked flag is set to the box
 * state, the adapter redraws, and the box label switches between quanfou and quanxuan.
 */
package cn.fendedex.assistant.activity.message;

import android.widget.CompoundButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final MessageCenterActivity activity;

    CheckAllListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (MessageCenterModel message : activity.messages) {
            message.setChecked(isChecked);
        }
        // The flags live on the models, so the views only show the new state after this redraw.
        activity.adapter.notifyDataSetChanged();
        if (isChecked) {
            activity.checkAll.setText(R.string.quanfou);
        } else {
            activity.checkAll.setText(R.string.quanxuan);
        }
    }


}
