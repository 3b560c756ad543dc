/*
 * Shows each product type from the given list as a row holding its product_type_name; the item id
 * is the position.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

import java.util.List;

/**
 * 订单列表的商品类型选择
 */
public class ProTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderGameProTypeModel.ProType> types;

	public ProTypeAdapter(Context context, List<OrderGameProTypeModel.ProType> types) {
		this.types = types;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are and only the name text is reset, which is the row's
		// only bound field; new rows are inflated without a parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_pro_type, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.txt_pro_type_name);
		name.setText(types.get(position).getProduct_type_name());
		return convertView;
	}
}
