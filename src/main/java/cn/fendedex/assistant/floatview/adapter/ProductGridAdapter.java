/*
 * Binds product entries to grid cells with name, price, picture count, thumbnail and two corner
 * icons. A cell is inflated once with its holder stored in the tag, and recycled cells reuse that
 * holder. Each bind resets the thumbnail to a default picture and replaces it with the first small
 * image when there is one. The lower-left icon follows the trade mode, and the upper-left icon
 * loads the channel icon URL.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
	private List<ProductInfoModel> productList;
	private Context context;

	private LayoutInflater inflater;

	 static class ProductViewHolder {
		TextView nameView;
		TextView priceView;
		TextView countView;
		SimpleDraweeView thumbView;
		ImageView lowerLeftIcon;
		SimpleDraweeView upperLeftIcon;
	}

	public ProductGridAdapter(Context context, List<ProductInfoModel> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.productList = list;
	}

	@Override
	public int getCount() {
		// Unlike the gift adapters there is no null check, so the list passed in must be non-null.
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductViewHolder holder;
		// The holder is built only for a freshly inflated cell; a recycled view is expected to
		// carry this adapter's holder in its tag.
		if(convertView== null){
			holder = new ProductViewHolder();
			convertView = inflater.inflate(R.layout.fv_goods_grid_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.goods_name_view);
			holder.priceView= (TextView) convertView.findViewById(R.id.price_view);
			holder.countView= (TextView) convertView.findViewById(R.id.image_sum_view);
			holder.thumbView= (SimpleDraweeView) convertView.findViewById(R.id.goods_thumb_view);
			holder.lowerLeftIcon= (ImageView) convertView.findViewById(R.id.img_lowerleft);
			holder.upperLeftIcon= (SimpleDraweeView) convertView.findViewById(R.id.img_upperleft);

			convertView.setTag(holder);
		}else{
			holder = (ProductViewHolder) convertView.getTag();
		}

		// Reset first so a recycled cell never keeps the previous product's picture when this
		// product has no small images.
		holder.thumbView.setImageResource(R.drawable.default_product_floatview_f);

		holder.nameView.setText(productList.get(position).product_title);
		holder.priceView.setText("￥" + productList.get(position).product_price);
		// For an image count of 3 this reads "（3图）".
		holder.countView.setText("（" + String.valueOf(productList.get(position).getImg_number()) + "图）");

		if((productList.get(position).getImgs_small()!= null)&&(productList.get(position).getImgs_small().length>0)){

			Uri uri = Uri.parse(productList.get(position).getImgs_small()[0]);
			holder.thumbView.setImageURI(uri);

		}

		// Modes 4 and 21 pick their badges; any other mode clears the icon so a recycled cell does
		// not keep an old badge.
		switch (productList.get(position).trade_mode) {
			case 4: // 即
				holder.lowerLeftIcon.setImageResource(R.drawable.ji_icon);
				break;
			case 21: // 保
				holder.lowerLeftIcon.setImageResource(R.drawable.bao_icon);
				break;
			default:
				holder.lowerLeftIcon.setImageDrawable(null);
				break;
		}

		Uri uri=Uri.parse(productList.get(position).channel_icon_url);
		holder.upperLeftIcon.setImageURI(uri);

		return convertView;
	}
}
