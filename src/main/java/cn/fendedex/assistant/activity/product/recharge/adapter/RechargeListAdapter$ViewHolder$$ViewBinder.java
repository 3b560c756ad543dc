/*
 * Binds and releases the views of a recharge list row holder. bind looks up each view by id in the
 * given source object through the Finder. It casts each view to the type of its holder field and
 * stores it there. unbind sets the same fields back to null. The ids match the @Bind annotations
 * on the holder, whose constructor calls ButterKnife.bind, and that call reaches this binder.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.FixGridLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic over T so that the binder works for the holder type or any subclass of it; T must extend
 * RechargeListAdapter.ViewHolder.
 */
public class RechargeListAdapter$ViewHolder$$ViewBinder<T extends RechargeListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    public RechargeListAdapter$ViewHolder$$ViewBinder()
    {
    }

    /**
     * findRequiredView fails with an error naming the field when an id is missing from the
     * searched view. castView fails when the view is not of the field's widget class. Every id
     * here must therefore exist in the inflated row layout with a matching type. obj is the root
     * that the Finder searches.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T viewholder, Object obj)
    {
        viewholder.itemContent = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.item_content, "field 'itemContent'"), R.id.item_content, "field 'itemContent'");
        viewholder.imageView = (SimpleDraweeView)finder.castView((View)finder.findRequiredView(obj, R.id.image_view, "field 'imageView'"), R.id.image_view, "field 'imageView'");
        viewholder.iconView = (SimpleDraweeView)finder.castView((View)finder.findRequiredView(obj, R.id.sub_type_icon_view, "field 'iconView'"), R.id.sub_type_icon_view, "field 'iconView'");
        viewholder.tv_channel_name = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_channel_name, "field 'tv_channel_name'"), R.id.tv_channel_name, "field 'tv_channel_name'");
        viewholder.titleView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
        viewholder.tv_tag_second_charge = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'"), R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
        viewholder.tv_tag_yuji_daozhang = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'"), R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
        viewholder.tv_tag_can_draw_redpack = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'"), R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'");
        viewholder.tv_tag_can_use_redpack = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'"), R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
        viewholder.priceView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.price_view, "field 'priceView'"), R.id.price_view, "field 'priceView'");
        viewholder.discountView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.discount_view, "field 'discountView'"), R.id.discount_view, "field 'discountView'");
        viewholder.sellerView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.seller_view, "field 'sellerView'"), R.id.seller_view, "field 'sellerView'");
        // sdcDiscountInfoView is bound from sdc_discount; the field name and the id differ, and
        // the quoted text only feeds failure messages.
        viewholder.sdcDiscountInfoView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.sdc_discount, "field 'sdcDiscountInfoView'"), R.id.sdc_discount, "field 'sdcDiscountInfoView'");
        viewholder.turnOverView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.turn_over_view, "field 'turnOverView'"), R.id.turn_over_view, "field 'turnOverView'");
        viewholder.shopCredibleLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.shop_credible_layout, "field 'shopCredibleLayout'"), R.id.shop_credible_layout, "field 'shopCredibleLayout'");
        // The id flags_fix_shop_credible_layout must resolve to a FixGridLayout, or the cast step
        // fails.
        viewholder.fixGridShopCredibleLayout = (FixGridLayout)finder.castView((View)finder.findRequiredView(obj, R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'"), R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'");
        viewholder.productTips = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.product_tips, "field 'productTips'"), R.id.product_tips, "field 'productTips'");
    }

    /**
     * Nulls each field set in bind, one for one, so the holder stops referring to the row's views.
     * A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T viewholder)
    {
        viewholder.itemContent = null;
        viewholder.imageView = null;
        viewholder.iconView = null;
        viewholder.tv_channel_name = null;
        viewholder.titleView = null;
        viewholder.tv_tag_second_charge = null;
        viewholder.tv_tag_yuji_daozhang = null;
        viewholder.tv_tag_can_draw_redpack = null;
        viewholder.tv_tag_can_use_redpack = null;
        viewholder.priceView = null;
        viewholder.discountView = null;
        viewholder.sellerView = null;
        viewholder.sdcDiscountInfoView = null;
        viewholder.turnOverView = null;
        viewholder.shopCredibleLayout = null;
        viewholder.fixGridShopCredibleLayout = null;
        viewholder.productTips = null;
    }
}
