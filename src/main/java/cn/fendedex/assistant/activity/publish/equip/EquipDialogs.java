/*
 * Static helpers that build the equipment-publish choice dialogs and write the user's pick back
 * into a text field. The single-choice dialog shows the list in a WheelView, and
 * WheelConfirmListener copies the selected text into the target view. The multi-choice dialog
 * shows a grid backed by MultiChoiceAdapter and preselects the values passed in.
 * MultiSelectConfirmListener then writes the selection back as a comma-joined string. Both methods
 * refuse a null or empty list with a toast, and both create a non-cancelable dialog, so only their
 * own buttons close it.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;
import cn.fendedex.assistant.widget.WheelView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布装备的对话框
 * 
 *
 */
public class EquipDialogs {
	
	/**
	 * The title goes in the dialog header. The close button dismisses the dialog without touching
	 * textView.
	 */
	public static void showSingleChoiceDialog(final Activity activity , final TextView textView, List<String> dataList , String title){
		if(dataList == null || dataList.size() == 0){
			AppHelper.showToast("没有可选值");
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_goods_publish_seller_on_time, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
		// 标题
		((TextView)view.findViewById(R.id.title)).setText(title);
		// 关闭
		((ImageButton) view.findViewById(R.id.cancel_button)).setOnClickListener(new DismissDialogListener(dialog));
		WheelView time_pv = (WheelView) view.findViewById(R.id.time_pv);
		time_pv.setOffset(1);
		time_pv.setItems(dataList);
		// 确定
		TextView positiveText = (TextView) view.findViewById(R.id.positiveText);
		positiveText.setOnClickListener(new WheelConfirmListener(time_pv , textView , dialog));
	}
	/**
	 * selectValue holds the values already in editText, split on commas by
	 * MultiChoiceOpenListener; for example, "a,b" arrives as {"a","b"}. Null or empty means
	 * nothing is preselected.
	 */
	public static void showMultiChoiceDialog(final Activity activity , final EditText editText , final List<String> dataList , final String[] selectValue){
		if(dataList == null || dataList.size() == 0){
			AppHelper.showToast("没有可选值");
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_coin_multy, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();
		((TextView) view.findViewById(R.id.title)).setText("多选");
		ImageButton cancel = (ImageButton) view
				.findViewById(R.id.cancel_button);
		
		PullToRefreshGridView gridView = (PullToRefreshGridView) view.findViewById(R.id.list);
		final GridView list = (GridView) gridView.getRefreshableView();
		// Refreshing is switched off, so the pull-to-refresh wrapper acts only as a scrolling
		// grid.
		gridView.setScrollingWhileRefreshingEnabled(false);
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		final MultiChoiceAdapter muAdapter = new MultiChoiceAdapter(activity,
				dataList);
		list.setAdapter(muAdapter);
		
		if(selectValue != null && selectValue.length != 0){
			
			List<String> selectedItems = new ArrayList<String>();
			for(int i = 0 ;i < selectValue.length ; i++){
				selectedItems.add(selectValue[i]);
			}
			muAdapter.setSelectedItems(selectedItems);
		}
	
		TextView posive = (TextView) view.findViewById(R.id.positiveText);
		posive.setOnClickListener(new MultiSelectConfirmListener(dialog , editText , muAdapter));
		// The cancel button cancels the dialog and leaves editText as it was.
		cancel.setOnClickListener(new CancelDialogListener(dialog));
		
	}

}
