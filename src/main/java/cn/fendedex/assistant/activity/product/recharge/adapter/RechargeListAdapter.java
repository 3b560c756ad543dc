/*
 * Adapts a list of product models into recharge list rows. getView reuses a row through the holder
 * stored in its tag, or inflates a new row and binds a holder to it. It then sets every widget
 * from the product at that position: title, images, channel name, seller label, tags, turnover,
 * shop credential icons, price, discount and highlight. Rows are recycled, so each branch sets
 * both the shown and the hidden state, and no value carries over from a previous product.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.FixGridLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RechargeListAdapter extends BaseAdapter
{
    static class ViewHolder
    {

        @Bind(R.id.flags_fix_shop_credible_layout)
        FixGridLayout fixGridShopCredibleLayout;
        @Bind(R.id.sub_type_icon_view)
        SimpleDraweeView iconView;
        @Bind(R.id.image_view)
        SimpleDraweeView imageView;
        @Bind(R.id.item_content)
        LinearLayout itemContent;
        @Bind(R.id.price_view)
        TextView priceView;
        @Bind(R.id.product_tips)
        ImageView productTips;
        @Bind(R.id.sdc_discount)
        TextView sdcDiscountInfoView;
        @Bind(R.id.seller_view)
        TextView sellerView;
        @Bind(R.id.shop_credible_layout)
        LinearLayout shopCredibleLayout;
        @Bind(R.id.title_view)
        TextView titleView;
        @Bind(R.id.turn_over_view)
        TextView turnOverView;
        @Bind(R.id.tv_channel_name)
        TextView tv_channel_name;
        @Bind(R.id.tv_tag_can_draw_redpack)
        TextView tv_tag_can_draw_redpack;
        @Bind(R.id.tv_tag_can_use_redpack)
        TextView tv_tag_can_use_redpack;
        @Bind(R.id.tv_tag_second_charge)
        TextView tv_tag_second_charge;
        @Bind(R.id.tv_tag_yuji_daozhang)
        TextView tv_tag_yuji_daozhang;

        @Bind(R.id.discount_view)
        TextView discountView;

        public ViewHolder(View view)
        {
            super();
            // Must run before the span setup below, which writes into tv_tag_yuji_daozhang; that
            // field is null until binding.
            ButterKnife.bind(this, view);
            // estimated arrival tag: grey prefix, red time, grey suffix
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString spannablestring = new SpannableString(FendedexApplication.getInstance().getString(R.string.yuji));
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so each colour covers exactly its own
            // piece and does not extend to text appended after it.
            spannablestring.setSpan(new ForegroundColorSpan(0xff888888), 0, spannablestring.length(), 33);
            builder.append(spannablestring);
            spannablestring = new SpannableString(FendedexApplication.getInstance().getString(R.string.yuji_daozhang_shijian));
            spannablestring.setSpan(new ForegroundColorSpan(0xffff5555), 0, spannablestring.length(), 33);
            builder.append(spannablestring);
            spannablestring = new SpannableString(FendedexApplication.getInstance().getString(R.string.daozhang));
            spannablestring.setSpan(new ForegroundColorSpan(0xff888888), 0, spannablestring.length(), 33);
            builder.append(spannablestring);
            // The text depends only on string resources, so it is set once here, and getView only
            // toggles its visibility.
            tv_tag_yuji_daozhang.setText(builder);
        }
    }


    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored as given rather than copied; size and entries are read on every call.
     */
    private List<ProductInfoModel> models;

    public RechargeListAdapter(Context context1, List<ProductInfoModel> list)
    {
        context = context1;
        models = list;
        inflater = LayoutInflater.from(context1);
    }

    @Override
    public int getCount()
    {
        return models.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getProduct(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Position doubles as id, so ids do not stay attached to a product when the list changes.
        return (long)i;
    }

    public ProductInfoModel getProduct(int i)
    {
        return models.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // A null convertView means there is no row to recycle, so a row is inflated without a
        // parent and its holder stored as the tag. Otherwise the tag is taken to be this
        // ViewHolder.
        if (view == null)
        {
            view = inflater.inflate(R.layout.recharge_list_item, null);
            viewholder = new ViewHolder(view);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        ProductInfoModel productinfomodel = models.get(i);
        viewholder.titleView.setText(StringUtils.formatText(productinfomodel.product_title));
        // An empty img array clears the image, so a recycled row does not keep the previous
        // product's picture.
        if (productinfomodel.img.length > 0)
        {
            viewholder.imageView.setImageURI(Uri.parse(productinfomodel.img[0]));
        } else
        {
            viewholder.imageView.setImageURI((Uri)null);
        }
        viewholder.iconView.setImageURI(Uri.parse(productinfomodel.channel_icon_url));
        if (productinfomodel.channel_name != null)
        {
            // Every occurrence of the kehuduan string is removed from the channel name before it
            // is shown.
            viewholder.tv_channel_name.setText(productinfomodel.channel_name.replace(context.getString(R.string.kehuduan), ""));
            viewholder.tv_channel_name.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.tv_channel_name.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(productinfomodel.seller_shop_name))
        {
            // A self_shop seller shows the ziyingfahuo label on red. Other sellers show their name
            // plus the shangpufahuo string on grey.
            if (productinfomodel.self_shop)
            {
                viewholder.sellerView.setText(R.string.ziyingfahuo);
                viewholder.sellerView.setBackgroundColor(0xffff5555);
            } else
            {
                TextView textview = viewholder.sellerView;
                StringBuilder stringbuilder = new StringBuilder();
                String s;
                // shop names are cut to six characters
                if (productinfomodel.seller_shop_name.length() > 6)
                {
                    // A nine-character name keeps its first six characters; a name of six or fewer
                    // is used whole.
                    s = productinfomodel.seller_shop_name.substring(0, 6);
                } else
                {
                    s = productinfomodel.seller_shop_name;
                }
                textview.setText(stringbuilder.append(s).append(context.getString(R.string.shangpufahuo)).toString());
                viewholder.sellerView.setBackgroundColor(0xff888888);
            }
            viewholder.sellerView.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.sellerView.setVisibility(View.GONE);
        }
        // The second_charge tag and the estimated-arrival tag exclude each other, so exactly one
        // of the two is visible.
        if (productinfomodel.second_charge)
        {
            viewholder.tv_tag_second_charge.setVisibility(View.VISIBLE);
            viewholder.tv_tag_yuji_daozhang.setVisibility(View.GONE);
        } else
        {
            viewholder.tv_tag_second_charge.setVisibility(View.GONE);
            viewholder.tv_tag_yuji_daozhang.setVisibility(View.VISIBLE);
        }
        if (productinfomodel.enable_redenvelope)
        {
            viewholder.tv_tag_can_draw_redpack.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.tv_tag_can_draw_redpack.setVisibility(View.GONE);
        }
        // Three cases. A positive turnover such as 85 shows the label, a separator, 85 and a
        // percent sign. Exactly -1 shows the no_data text. Zero and other negatives show
        // seven_day_no_deal.
        if (productinfomodel.turnover > 0)
        {
            viewholder.turnOverView.setText((new StringBuilder()).append(context.getString(R.string.seven_day_turnover)).append("\uFF1A").append(productinfomodel.turnover).append("%").toString());
        } else
        if (productinfomodel.turnover == -1)
        {
            viewholder.turnOverView.setText((new StringBuilder()).append(context.getString(R.string.seven_day_turnover)).append("\uFF1A").append(context.getString(R.string.no_data)).toString());
        } else
        {
            viewholder.turnOverView.setText(R.string.seven_day_no_deal);
        }
        List<String> list = productinfomodel.shop_credible_imgs;
        // Credential icons appear only for non-self shops with a non-empty list. The grid is
        // emptied first because a recycled row may still hold icons from another product.
        if (!productinfomodel.self_shop && list != null && list.size() > 0)
        {
            viewholder.fixGridShopCredibleLayout.removeAllViews();
            viewholder.fixGridShopCredibleLayout.setCellHeight(AppHelper.dipToPx(12));
            viewholder.fixGridShopCredibleLayout.setCellWidth(AppHelper.dipToPx(14));
            for (int j = 0; j < list.size(); j++)
            {
                // Inflates one small view per image URL and adds it to the grid in list order.
                View view1 = inflater.inflate(R.layout.flag_shop_credible_view, null);
                ((SimpleDraweeView)view1.findViewById(R.id.flag_shop_credible_image_view)).setImageURI(Uri.parse(list.get(j)));
                viewholder.fixGridShopCredibleLayout.addView(view1);
            }

            viewholder.shopCredibleLayout.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.shopCredibleLayout.setVisibility(View.GONE);
        }
        viewholder.priceView.setText((new StringBuilder()).append("\uFFE5").append(String.valueOf(productinfomodel.product_price)).toString());
        double d = productinfomodel.product_discount_info;
        // The discount needs a value strictly between 0 and 10 and a trade_mode other than 22. For
        // example, 8.5 shows as 8.5 plus the zhe string, while 0, 10 or trade_mode 22 hide it.
        if (productinfomodel.trade_mode != 22 && d > 0.0D && d < 10D)
        {
            viewholder.discountView.setText((new StringBuilder()).append(d).append(context.getString(R.string.zhe)).toString());
            viewholder.discountView.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.discountView.setVisibility(View.GONE);
        }
        if (productinfomodel.red_envelope_usable)
        {
            viewholder.tv_tag_can_use_redpack.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.tv_tag_can_use_redpack.setVisibility(View.GONE);
        }
        double d1 = productinfomodel.sdc_max_discount_info;
        // Uses the same exclusive 0 to 10 range as the discount but has no trade_mode check. For
        // example, 9.0 shows as a bracket, the houxudaichong text, 9.0, the zhe text and a closing
        // bracket.
        if (d1 > 0.0D && d1 < 10D)
        {
            viewholder.sdcDiscountInfoView.setText((new StringBuilder()).append("(").append(context.getString(R.string.houxudaichong)).append(d1).append(context.getString(R.string.zhe)).append(")").toString());
            viewholder.sdcDiscountInfoView.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.sdcDiscountInfoView.setVisibility(View.GONE);
        }
        // The cheapest product gets a tip image, chosen by self_shop, and a light pink background.
        // Otherwise the tip becomes INVISIBLE, so it still takes its space, and the normal
        // background is restored.
        if (productinfomodel.is_cheapest_product)
        {
            viewholder.productTips.setVisibility(View.VISIBLE);
            viewholder.productTips.setImageResource(productinfomodel.self_shop ? R.drawable.product_tips_tuijian : R.drawable.product_tips_tuiguang);
            viewholder.itemContent.setBackgroundResource(R.drawable.layout_bg_light_pink_selector);
        } else
        {
            viewholder.productTips.setVisibility(View.INVISIBLE);
            viewholder.itemContent.setBackgroundResource(R.drawable.layout_button_selector);
        }
        return view;
    }
}
