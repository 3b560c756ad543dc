/*
 * List adapter that renders each OrderModel as a card with its id, game picture, product title and
 * a colored price line, reusing rows through a ViewHolder kept in the row's tag. Each card's
 * contact-service text carries its order in its tag, and one shared OrderDetailClickListener reads
 * that tag to open an OrderDetailView through the FvBaseView host. The order list is kept as the
 * reference passed in, not copied.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OrderModel> orders;
    Context context;
    FvBaseView host;
    public Bitmap defaultBitmap;

    public OrderCardAdapter(Context context, List<OrderModel> orderList, FvBaseView host) {
        this.context = context;
        orders = orderList;
        this.host = host;
        inflater = LayoutInflater.from(context);
        // The fallback bitmap is decoded once here, per adapter, rather than per row.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_product_floatview_f);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a ViewHolder stored as the tag and recycled rows read it back, so the child
        // lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fv_orders_item, null);
        	holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderModel order = orders.get(position);
        holder.orderIdView.setText("订单编号:" + order.getOrder_id()); //订单号
        holder.picView.setImageURI(Uri.parse(order.getGame_pic()));
        holder.titleView.setText(order.getProduct_name());

        // Opaque ARGB color; the span built from it changes only the text color, leaving size and
        // typeface from the view.
        int c_message_n = 0xfff14118;
        ColorStateList price_n = ColorStateList.valueOf(c_message_n);
        // For an amount of 30 and a count of 2 this builds "￥30 x 2"; the span runs from 0 up to
        // the index of "x" (4), so "￥30 " is colored and "x 2" keeps the default color.
        String price_text = "￥" + order.getOrder_amount() + " x " + order.getProduct_count();
        SpannableStringBuilder pricess_n = new SpannableStringBuilder(price_text);
        TextAppearanceSpan tsas_n = new TextAppearanceSpan(null, 0, 0, price_n, null);
        pricess_n.setSpan(tsas_n, 0, price_text.indexOf("x"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.priceView.setText(pricess_n);//显示订单价格及数量

        // The tag tells the single shared listener which order the tapped card shows; it is reset
        // on every bind because row views are recycled.
        holder.serviceView.setTag(order);
        holder.serviceView.setOnClickListener(itemClickListener);

        return convertView;
    }

    /**
     * One listener instance serves every row; as a field initializer it is assigned before the
     * constructor body runs.
     */
    View.OnClickListener itemClickListener = new OrderDetailClickListener(this);

    /**
     * Child views of one card, looked up once when the row is first inflated.
     */
    public class ViewHolder{
    	// Item上的控件
        public TextView orderIdView; // 订单编号
        public SimpleDraweeView picView; // 游戏图标
        public TextView titleView; // 商品标题
        public TextView priceView; // 商品价格
        public TextView serviceView; // 联系客服
        
        public ViewHolder(View convertView){
        	orderIdView = (TextView) convertView.findViewById(R.id.txt_order_id);
            picView = (SimpleDraweeView) convertView.findViewById(R.id.img_pro);
            titleView = (TextView) convertView.findViewById(R.id.txt_title);
            priceView = (TextView) convertView.findViewById(R.id.txt_price_num);
            serviceView = (TextView) convertView.findViewById(R.id.txt_connect_service);
        }
    }
}
