/*
 * Fills one grid cell per product with its title, price, discount badges, seller name, channel
 * icon and thumbnail. getView inflates a cell and caches its child views in a holder kept in the
 * view's tag. It then rebinds every field on each call, setting each one and choosing whether it
 * is shown for that row. The list is read live from the reference given to the constructor.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProductInfoModel> goods;

    public GoodsAdapter(Context context, List<ProductInfoModel> goods) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor, which must not be null here.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        // A null convertView means a fresh cell, so the layout is inflated and all seven children
        // are looked up once; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.fv_recharge_grid_item, null);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_view);
            holder.discountView = (TextView) convertView.findViewById(R.id.discount_view);
            holder.sellerView = (TextView) convertView.findViewById(R.id.seller_view);
            holder.sdcDiscountView = (TextView) convertView.findViewById(R.id.sdc_discount_view);
            holder.thumbView = (SimpleDraweeView) convertView.findViewById(R.id.goods_thumb_view);
            holder.subTypeIcon = (SimpleDraweeView) convertView.findViewById(R.id.sub_type_icon_view);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        holder.goodsName.setText(goods.get(position).product_title);
        holder.priceView.setText("￥" + goods.get(position).product_price);
        double product_discount_info = goods.get(position).product_discount_info;
        // The discount badge shows only for values strictly between 0 and 10; e.g. 8.5 renders
        // "8.5折", while 0 or 10 hides the badge.
        if (product_discount_info > 0 && product_discount_info < 10) {
            holder.discountView.setText(product_discount_info + "折");
            holder.discountView.setVisibility(View.VISIBLE);
        } else {
            holder.discountView.setVisibility(View.GONE);
        }

        // When the seller name is empty, the view goes INVISIBLE rather than GONE, so it keeps its
        // space in the cell layout.
        if (StringUtil.isNotEmpty(goods.get(position).seller_shop_name)) {
            holder.sellerView.setText("所属商家：" + goods.get(position).seller_shop_name);
            holder.sellerView.setVisibility(View.VISIBLE);
        }else {
            holder.sellerView.setVisibility(View.INVISIBLE);
        }

        double sdc_discount_info = goods.get(position).sdc_discount_info;
        // Uses the same open range as the product discount; e.g. 9.0 renders "后续代充：9.0折起", because
        // a double prints with its decimal part.
        if (sdc_discount_info > 0 && sdc_discount_info < 10) {
            holder.sdcDiscountView.setText("后续代充："+sdc_discount_info + "折起");
            holder.sdcDiscountView.setVisibility(View.VISIBLE);
        } else {
            holder.sdcDiscountView.setVisibility(View.GONE);
        }

        // The channel icon is set from its URL on every bind.
        Uri imgUri = Uri.parse(goods.get(position).channel_icon_url);
        holder.subTypeIcon.setImageURI(imgUri);

        // Only the first image URL is used for the thumbnail. Passing null for a missing or empty
        // array clears the view, so a recycled cell does not keep the previous product's picture.
        if (goods.get(position).img != null && goods.get(position).img.length > 0) {
            Uri logoUri = Uri.parse(goods.get(position).img[0]);
            holder.thumbView.setImageURI(logoUri);
        } else {
            holder.thumbView.setImageURI((Uri) null);
        }
        return convertView;
    }

    static class GoodsViewHolder {
        TextView goodsName;
        TextView priceView;
        TextView discountView;
        SimpleDraweeView thumbView;
        TextView sellerView;
        TextView sdcDiscountView;
        SimpleDraweeView subTypeIcon;
    }

}
