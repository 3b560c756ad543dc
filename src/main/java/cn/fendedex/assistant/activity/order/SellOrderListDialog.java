/*
 * Modal dialog that lists orders; each row shows picture, name and amount, plus a chat button when
 * the order allows chat.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.ViewFinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SellOrderListDialog extends Dialog {
	/**
	 * The dialog owns this list; the constructor copies the caller's entries into it.
	 */
	List<OrderModel> orderList = new ArrayList<OrderModel>();

	public SellOrderListDialog(Context context, List<OrderModel> orderList) {
		super(context, R.style.MyAlertDialog);
		// Later additions to or removals from the caller's list don't reach the dialog, though the
		// OrderModel objects themselves are shared.
		this.orderList.addAll(orderList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sell_order_list);
		// Not cancelable, so the back key and outside touches don't close it; in the code shown it
		// closes only through a row's button.
		this.setCancelable(false);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new SellOrderAdapter());
	}

	public class SellOrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int i) {
			return getOrderModel(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as its id.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A recycled view is reused as is, but its children are looked up again on each bind.
			if(view == null){
				// Inflating with a null parent means the row layout's own root layout params are
				// not applied.
				view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sell_order_item,null);
			}
			SimpleDraweeView img = ViewFinder.find(view, R.id.img);
			TextView pname = ViewFinder.find(view, R.id.pname);
			TextView price = ViewFinder.find(view, R.id.price);
			Button btn = ViewFinder.find(view, R.id.btn);

			// Visibility is set in both branches so a recycled row never keeps the button state of
			// an earlier order.
			if(getOrderModel(i).isChat_flag()){
				btn.setVisibility(View.VISIBLE);
			}else{
				btn.setVisibility(View.GONE);
			}
			img.setImageURI(Uri.parse(getOrderModel(i).getGame_pic()));
			pname.setText(getOrderModel(i).getProduct_name());
			// The amount is shown after a fixed currency sign, with no formatting of its own.
			price.setText("\uffe5" + getOrderModel(i).getOrder_amount());
			btn.setOnClickListener(new SellOrderItemClickListener(SellOrderListDialog.this, this, i));
			return view;
		}

		public OrderModel getOrderModel(int i){
			return orderList.get(i);
		}
	}
}
