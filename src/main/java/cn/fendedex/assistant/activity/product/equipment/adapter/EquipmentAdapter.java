/*
 * Binds a list of equipment product records to row views, one row per record, reusing rows through
 * a ViewHolder stored as the view tag. getView takes the record at the row's position and fills in
 * its image, title, price, area/server line, seven-day turnover text and a "per yuan" ratio
 * computed from the coin count and price. The list is held by reference, so the caller must change
 * it and then notify the adapter before rows reflect new data.
 */
package cn.fendedex.assistant.activity.product.equipment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

public class EquipmentAdapter extends BaseAdapter {
	private Context context;
	private List<ProductInfoModel> products;
	private LayoutInflater inflater;

	public EquipmentAdapter(Context context, List<ProductInfoModel> products) {
		super();
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so an id does not follow its record when the list is
		// reordered or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views looked up only once; recycled rows get the
		// cached holder back from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.equipment_list_item, null);
			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			holder.ratioView = (TextView) convertView.findViewById(R.id.ratio_view);
			holder.typeServerView = (TextView) convertView.findViewById(R.id.type_server_view);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_view);

			holder.turnOverLayout = (LinearLayout) convertView.findViewById(R.id.turn_over_layout);
			holder.turnOverView = (TextView) convertView.findViewById(R.id.turn_over_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is set first because a recycled row may still show the previous record's
		// image, and it stays when the record has no small image.
		holder.imageView.setImageResource(R.drawable.default_product);

		String[] imgs_small = products.get(position).getImgs_small();
		// Only the first small image is shown; a null or empty array keeps the placeholder.
		if (imgs_small != null && imgs_small.length > 0)
			holder.imageView.setImageURI(Uri.parse(imgs_small[0]));

		holder.titleView.setText(StringUtils.formatText(products.get(position).product_title));
		holder.priceView.setText("\uffe5" + products.get(position).product_price);
		holder.typeServerView.setText(context.getString(R.string.area_service)+"："+products.get(position).channel_name + "/"
				+ products.get(position).server_name);

		// Turnover above 0 is shown as a percentage, -1 means no data, and 0 or any other negative
		// value shows the no-deal text.
		if (products.get(position).turnover > 0) {
			holder.turnOverView.setText(context.getString(R.string.seven_day_turnover)+"："+ products.get(position).turnover + "%");
		} else if (products.get(position).turnover == -1) {
			holder.turnOverView.setText(context.getString(R.string.seven_day_turnover)+"："+context.getString(R.string.no_data));
		} else {
			holder.turnOverView.setText(context.getString(R.string.seven_day_no_deal));
		}

		// Amount received per yuan, shortened with 万/亿 units for large values
		int coin_count = products.get(position).coin_count;
		double product_price = products.get(position).product_price;
		// A zero price would make the ratio infinite or NaN, so that case shows the label with no
		// number.
		if (product_price != 0) {
			double ratio = coin_count / product_price;
			// Whole ratios print as integers, e.g. 500 coins at price 5 gives "100"; 1000 at price
			// 3 gives 333.333…, which takes the else branch and prints 333.33.
			if (coin_count % product_price == 0) {
				if (ratio < 10000) {
					holder.ratioView.setText(context.getString(R.string.one_yuan_get) + (int)ratio + products.get(position).product_subtype_name);
				} else if (ratio < 100000000) {
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)
							+ new BigDecimal(ratio / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万"+ products.get(position).product_subtype_name);
				} else {
					// From 100,000,000 up the ratio is shown in units of 100,000,000, e.g.
					// 123456789 becomes 1.23 followed by 亿.
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)
							+ new BigDecimal(ratio / 100000000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
							+ "亿"+ products.get(position).product_subtype_name);
				}
			} else {
				if (ratio < 10000) {
					holder.ratioView.setText(context.getString(R.string.one_yuan_get) + new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+ products.get(position).product_subtype_name);
				} else if (ratio < 100000000) {
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)
							+ new BigDecimal(ratio / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万"+ products.get(position).product_subtype_name);
				} else {
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)
							+ new BigDecimal(ratio / 100000000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
							+ "亿"+ products.get(position).product_subtype_name);
				}
			}
		} else {
			holder.ratioView.setText(context.getString(R.string.one_yuan_get) + products.get(position).product_subtype_name);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById for each bind.
	 */
	static class ViewHolder {
		SimpleDraweeView imageView;
		TextView titleView, ratioView, typeServerView, priceView;
		LinearLayout turnOverLayout;
		TextView turnOverView;
	}

}
