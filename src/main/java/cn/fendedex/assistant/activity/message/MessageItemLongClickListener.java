/*
 * On a long press, opens a dialog of actions for the pressed item. It wires four views from
 * dialog_message_center (ids more, delete, clear_has_read and dialog_cancel) to listeners that
 * each receive this object and the dialog. The delete listener also gets the pressed position.
 */
package cn.fendedex.assistant.activity.message;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageCenterActivity activity;

    MessageItemLongClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_message_center, null);
        // Not cancelable, so back presses and outside taps leave the dialog open.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
        TextView deleteSelect,clearReaded,selectMode;
        deleteSelect = (TextView) dialogView.findViewById(R.id.delete);
        clearReaded = (TextView) dialogView.findViewById(R.id.clear_has_read);
        selectMode = (TextView) dialogView.findViewById(R.id.more);
        selectMode.setOnClickListener(new SelectAllClickListener(this, dialog));
        deleteSelect.setOnClickListener(new DeleteItemClickListener(this, dialog, position));
        clearReaded.setOnClickListener(new DeleteAllClickListener(this, dialog));
        ImageButton cancel = (ImageButton) dialogView.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new CancelDialogClickListener(this, dialog));
        // Returning true consumes the long press, so the item click listener does not also run for
        // it.
        return true;
    }
}
