/*
 * Binds a list of ProductInfoModel items to coin product rows, reusing row views through a
 * ViewHolder stored in each view's tag. getView fills the title, price, server, seven-day turnover
 * text and a coins-per-yuan ratio, then loads the first product image. The product list is held by
 * reference, so changes made by its owner show after notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.product.coin.adapter;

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

public class CoinProductAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<ProductInfoModel> products;

	public CoinProductAdapter(Context context, List<ProductInfoModel> products) {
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
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A fresh row is inflated and its child views cached in a holder; a recycled row gets its
		// holder from the tag, so every field below must be set again to clear the previous
		// product's data.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gold_list_item, null);

			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			holder.ratioView = (TextView) convertView.findViewById(R.id.ratio_view);
			holder.serverView = (TextView) convertView.findViewById(R.id.type_server_view);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_view);
			holder.turnOverLayout = (LinearLayout) convertView.findViewById(R.id.turn_over_layout);
			holder.turnOverView = (TextView) convertView.findViewById(R.id.turn_over_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Sets the placeholder before the image URI is applied below.
		holder.imageView.setImageResource(R.drawable.default_product);//设置默认图片
		holder.titleView.setText(StringUtils.formatText(products.get(position).product_title));//设置商品标题
		holder.priceView.setText("￥" + products.get(position).product_price);//设置价格

		//设置区服
		holder.serverView.setText(context.getString(R.string.area) + "："
				+ products.get(position).server_name);
		// A turnover above 0 shows as a percentage, -1 shows the no-data text, and 0 or any other
		// negative shows the no-sales text.
		if (products.get(position).turnover > 0) {//有交易额
			holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "："
					+ products.get(position).turnover + "%");
		} else if (products.get(position).turnover == -1) {//无数据
			holder.turnOverView.setText(context.getString(R.string.seven_day_turnover)+"："+ context.getString(R.string.no_data));
		} else {
			holder.turnOverView.setText(context.getString(R.string.seven_day_no_deal));//7天无销售
		}

		//设置游戏币转换率
		int coin_count = products.get(position).coin_count;
		double product_price = products.get(position).product_price;
		// A price of 0 skips the division and shows a ratio of 0.
		if (product_price != 0) {
			// Coins per yuan. 1000 coins for 3 gives 333.33 with two decimals; 500 for 5 divides
			// evenly and shows 100 as a whole number. At 10000 or more the value is scaled to the
			// wan unit, so 50000 for 5 shows 1.0 wan; at 100000000 or more it uses the yi unit. A
			// scaled value always shows decimals, even when the division was exact.
			double result = coin_count/product_price;
			// This is a floating-point remainder, nonzero whenever the division leaves a fraction.
			if(coin_count % product_price != 0){//可能有小数
				if(result < 10000){
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)+new BigDecimal(result)
							.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+products.get(position).product_subtype_name);
				}else if(result < 100000000){
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)+new BigDecimal(result/10000)
							.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+context.getString(R.string.wan)+ products.get(position).product_subtype_name);
				}else{
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)+new BigDecimal(result/100000000)
							.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+context.getString(R.string.yi)+ products.get(position).product_subtype_name);
				}
			}else{//没有小数
				if(result < 10000){
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)+((int)result)
							+products.get(position).product_subtype_name);
				}else if(result < 100000000){
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)+new BigDecimal(result/10000)
							.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+context.getString(R.string.wan)+ products.get(position).product_subtype_name);
				}else{
					holder.ratioView.setText(context.getString(R.string.one_yuan_get)+new BigDecimal(result/100000000)
							.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+context.getString(R.string.yi)+ products.get(position).product_subtype_name);
				}
			}

		} else {
			holder.ratioView.setText(context.getString(R.string.one_yuan_get)+"0"+
					products.get(position).product_subtype_name);
		}

		// Only the first image is loaded. A null or empty array clears the recycled row's image.
		if (products.get(position).img != null
				&& products.get(position).img.length > 0) {
			holder.imageView.setImageURI(Uri.parse(products
					.get(position).img[0]));
		} else {
			// A null or empty image array clears the recycled row's image.
			holder.imageView.setImageURI((Uri) null);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView titleView;
		TextView ratioView;
		TextView priceView;
		TextView turnOverView;
		TextView serverView;
		LinearLayout turnOverLayout;
		SimpleDraweeView imageView;
	}

}
