/*
 * Grid adapter for product cards showing the title, the price with a yuan sign, the server name, a
 * thumbnail, and a line saying how much currency 1 yuan buys. Rows are reused through a ViewHolder
 * kept in the view tag. The ratio is coin_count divided by product_price. When the division is
 * exact and the result is below 10000, it is written as a whole number. Otherwise it has two
 * decimals, and it is scaled to ten-thousand or hundred-million units above those bounds.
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

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

public class CoinGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProductInfoModel> products;

    public CoinGridAdapter(Context context, List<ProductInfoModel> products) {
        this.context = context;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fv_coin_grid_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.coin_title_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.coin_price_view);
            holder.ratioView = (TextView) convertView.findViewById(R.id.coin_ratio_view);
            holder.thumbView = (SimpleDraweeView) convertView.findViewById(R.id.coin_thumb_view);
            holder.areaView = (TextView) convertView.findViewById(R.id.txt_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clears a recycled cell's old image first, because a product without images sets no new
        // one below.
        holder.thumbView.setImageResource(0);
        holder.titleView.setText(products.get(position).product_title);
        holder.priceView.setText("￥"+products.get(position).product_price);
        holder.areaView.setText(products.get(position).server_name);
        //设置游戏币比例
        int coin_count=products.get(position).coin_count;
        double productPrice=products.get(position).product_price;
        // A zero price skips the division and shows a ratio of 0.
        if (productPrice!=0){
            double productRatio = coin_count/productPrice;
            // A zero remainder means the ratio is whole. Example: 5000 coins at price 50 gives
            // 100; 5000 at 30 gives 166.666…, which takes the decimal branch and prints 166.67.
            if (coin_count % productPrice == 0){
                if (productRatio < 10000) {
                    // The int cast drops the trailing .0 that a double would print.
                    holder.ratioView.setText("1元获得"+(int)productRatio+products.get(position).product_subtype_name);
                }else if(productRatio < 100000000){
                    // setScale(2, 4) rounds half-up to two places, and doubleValue then drops
                    // trailing zeros: a ratio of 250000 prints as 25.0 followed by the
                    // ten-thousand unit.
                    holder.ratioView.setText("1元获得"+new BigDecimal(productRatio/10000).setScale(2,4).doubleValue()+"万"+products.get(position).product_subtype_name);
                }else {
                    holder.ratioView.setText("1元获得"+new BigDecimal(productRatio/100000000).setScale(2,4).doubleValue()+"亿"+products.get(position).product_subtype_name);
                }
            }else {
                if (productRatio < 10000) {
                    // Ratios below 10000 that are not whole keep two rounded decimals without a
                    // unit.
                    holder.ratioView.setText("1元获得"+new BigDecimal(productRatio).setScale(2,4).doubleValue()+products.get(position).product_subtype_name);
                }else if(productRatio < 100000000){
                    holder.ratioView.setText("1元获得"+new BigDecimal(productRatio/10000).setScale(2,4).doubleValue()+"万"+products.get(position).product_subtype_name);
                }else {
                    holder.ratioView.setText("1元获得"+new BigDecimal(productRatio/100000000).setScale(2,4).doubleValue()+"亿"+products.get(position).product_subtype_name);
                }
            }
        }else {
            holder.ratioView.setText("1元获得"+0+products.get(position).product_subtype_name);
        }

        // Only the first image url is shown; with no images the cell stays cleared.
        if (products.get(position).img != null && products.get(position).img.length > 0) {
            Uri uri = Uri.parse(products.get(position).img[0]);
            holder.thumbView.setImageURI(uri);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView priceView;
        TextView ratioView;
        SimpleDraweeView thumbView;
        TextView areaView;
    }

}
