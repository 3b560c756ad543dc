/*
 * Binds message models to list rows: each row shows the title, brief and creation time, greyed
 * once read, plus a checkbox that is visible only in selection mode. The adapter keeps a reference
 * to the caller's list, so changes the caller makes appear after notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.message.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

	private List<MessageCenterModel> models;
	private Activity context;
	private boolean selectionMode=false;
	public Object getItem(int position) {
		return getModel(position);
	}
	public MessageCenterAdapter(Activity context, List<MessageCenterModel> data){
		this.context=context;
		models = data;
	}
	
	public int getCount() {
		// A null list reports zero rows.
		return models == null ? 0 : models.size();
	}

	public MessageCenterModel getModel(int position) {
		return models.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		if(view == null){
			view =LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
		}
		
		TextView titleTextView = (TextView) ViewFinder.get(view, R.id.title);
		TextView contentTextView = (TextView) ViewFinder.get(view, R.id.content);
		TextView timeTextView = (TextView) ViewFinder.get(view, R.id.time);
		CheckBox checkBox = (CheckBox) ViewFinder.get(view, R.id.check);
		if(selectionMode){
			checkBox.setVisibility(View.VISIBLE);
		}
		else {
			checkBox.setVisibility(View.GONE);
		}
		MessageCenterModel model = getModel(position);
		// Rows are recycled, so the checked state is restored from the model instead of being left
		// over from the previous row.
		checkBox.setChecked(model.isChecked());
		// An is_readed value of 0 marks an unread message, shown in black; any other value shows
		// grey.
		if (model.getIs_readed() == 0) {    //如果消息未读
			titleTextView.setTextColor(Color.BLACK);

			contentTextView.setTextColor(Color.BLACK);
		} else {
			titleTextView.setTextColor(Color.GRAY);

			contentTextView.setTextColor(Color.GRAY);
		}
		titleTextView.setText(model.getTitle());
		contentTextView.setText(model.getBrief());
		timeTextView.setText(model.getCreate_time());

		// A new listener is attached on every bind so a recycled checkbox writes to the model now
		// shown, not the one it last displayed.
		checkBox.setOnClickListener(new MessageItemCheckListener(this, model, checkBox));
		return view;
	}

	public void setSelectionMode(boolean b) {
		selectionMode=b;
		// Re-binds all rows so checkbox visibility follows the new mode.
		notifyDataSetChanged();
	}
}
