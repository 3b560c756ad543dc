/*
 * Binds ProductInfoModel entries to product grid cells showing title, image count, server, price,
 * thumbnail, channel icon and a trade-mode badge. The same list is handed to BaseRefreshAdapter
 * and also kept here, where getCount, getItem and getItemView read it. Images load by URI into
 * Fresco SimpleDraweeViews, and a missing URL clears the view so a recycled cell does not keep
 * another product's picture.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.widget.pulltorefresh.adapter.AdapterOptions;
import cn.fendedex.assistant.widget.pulltorefresh.adapter.BaseRefreshAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductInfoAdapter extends BaseRefreshAdapter {
    private LayoutInflater inflater;
    private List<ProductInfoModel> products;

    public ProductInfoAdapter(Context context, List<ProductInfoModel> products) {
        // Default AdapterOptions are used. The list is assigned rather than copied here, so later
        // changes made by the caller are seen by getCount and getItemView.
        super(context, new AdapterOptions(), products);
        inflater = LayoutInflater.from(context);
        this.products = products;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated cell and read back from its tag on reuse, so
        // findViewById runs only for new cells.
        ProductInfoViewHolder vh;
        if (convertView == null) {
            vh = new ProductInfoViewHolder();
            convertView = inflater.inflate(R.layout.goods_grid_item, null);
            vh.nameView = (TextView) convertView.findViewById(R.id.goods_name_view);
            vh.priceView = (TextView) convertView.findViewById(R.id.price_view);

            vh.thumbView = (SimpleDraweeView) convertView.findViewById(R.id.goods_thumb_view);
            vh.imageCountView = (TextView) convertView.findViewById(R.id.image_sum_view);
            vh.serverView = (TextView) convertView.findViewById(R.id.server_view);
            vh.tradeIconView = (ImageView) convertView.findViewById(R.id.img_lowerleft);
            vh.channelIconView = (SimpleDraweeView) convertView.findViewById(R.id.img_upperleft);
            convertView.setTag(vh);
        } else {
            vh = (ProductInfoViewHolder) convertView.getTag();
        }

        // With an empty list or a null entry, the cell is left as last bound, so a recycled cell
        // keeps its old texts.
        if (products.size() > 0 && products.get(position) != null) {
            vh.nameView.setText(products.get(position).product_title);
            // context is inherited from BaseRefreshAdapter, since this class declares none. The
            // image count gets a string resource as suffix, the server line starts with the area
            // string and a full-width colon, and the price starts with a ￥ sign.
            vh.imageCountView.setText(products.get(position).getImg_number() + context.getString(R.string.tu));
            vh.serverView.setText(context.getString(R.string.area) + "：" + products.get(position).server_name);
            vh.priceView.setText("￥" + products.get(position).product_price);
            //load图片
            if (products.get(position).getImgs_small() != null && products.get(position).getImgs_small().length > 0) {
                // Only the first small image is used as the thumbnail; a null or empty array
                // clears it.
                vh.thumbView.setImageURI(Uri.parse(products.get(position).getImgs_small()[0]));
            } else {
                vh.thumbView.setImageURI((Uri) null);
            }
            // A null channel icon URL passes a null Uri, which clears the icon.
            vh.channelIconView.setImageURI(products.get(position).channel_icon_url != null
                    ? Uri.parse(products.get(position).channel_icon_url) : null);

            //交易方式图标
            switch (products.get(position).trade_mode) {
                case 21:
                    vh.tradeIconView.setImageResource(R.drawable.bao_icon);
                    break;
                case 4:
                    vh.tradeIconView.setImageResource(R.drawable.ji_icon);
                    break;
                // Trade modes other than 21 and 4 show no badge.
                default:
                    vh.tradeIconView.setImageDrawable(null);
                    break;
            }
        }
        return convertView;
    }

    static class ProductInfoViewHolder {
        TextView nameView;
        TextView priceView;
        SimpleDraweeView thumbView;
        TextView imageCountView;
        TextView serverView;
        ImageView tradeIconView;
        SimpleDraweeView channelIconView;
    }
}
