/*
 * Copies views out of an inflated layout into the fields of a ProductDetailViewHandler, and clears
 * them again. bind looks up each of seventeen views by resource id inside source, casts it to the
 * declared type of its field and assigns it. unbind sets the same seventeen fields back to null.
 * ButterKnife runs bind when the handler calls ButterKnife.bind, so every id listed here must
 * exist in the view passed there.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

/**
 * Fields are assigned directly on target, which compiles only because the handler's fields are
 * package-private and this class sits in the same package. The bound on T lets the same binder
 * fill subclasses of the handler.
 */
public class ProductDetailViewHandler$$ViewBinder<T extends ProductDetailViewHandler> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view
   * found is not of the field's type. The quoted field name only feeds those error messages. A
   * layout that lacks any of these ids therefore fails here, at bind time, instead of leaving a
   * null field for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the root view handed to ButterKnife.bind, and each lookup searches only beneath
    // it.
    view = finder.findRequiredView(source, R.id.product_img, "field 'iv'");
    target.iv = finder.castView(view, R.id.product_img, "field 'iv'");
    view = finder.findRequiredView(source, R.id.btn_download, "field 'download'");
    target.download = finder.castView(view, R.id.btn_download, "field 'download'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.product_server, "field 'tvProductServer'");
    target.tvProductServer = finder.castView(view, R.id.product_server, "field 'tvProductServer'");
    view = finder.findRequiredView(source, R.id.seller_view, "field 'sellerView'");
    target.sellerView = finder.castView(view, R.id.seller_view, "field 'sellerView'");
    view = finder.findRequiredView(source, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    target.tv_tag_second_charge = finder.castView(view, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    view = finder.findRequiredView(source, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    target.tv_tag_yuji_daozhang = finder.castView(view, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    view = finder.findRequiredView(source, R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'");
    target.tv_tag_can_draw_redpack = finder.castView(view, R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'");
    view = finder.findRequiredView(source, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    target.tv_tag_can_use_redpack = finder.castView(view, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    view = finder.findRequiredView(source, R.id.online_time_view, "field 'onlineTimeView'");
    target.onlineTimeView = finder.castView(view, R.id.online_time_view, "field 'onlineTimeView'");
    view = finder.findRequiredView(source, R.id.turn_over_view, "field 'turnOverView'");
    target.turnOverView = finder.castView(view, R.id.turn_over_view, "field 'turnOverView'");
    view = finder.findRequiredView(source, R.id.shop_credible_layout, "field 'shopCredibleLayout'");
    target.shopCredibleLayout = finder.castView(view, R.id.shop_credible_layout, "field 'shopCredibleLayout'");
    view = finder.findRequiredView(source, R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'");
    target.fixGridShopCredibleLayout = finder.castView(view, R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'");
    view = finder.findRequiredView(source, R.id.price_view, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.price_view, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.discount_view, "field 'tvProductDiscount'");
    target.tvProductDiscount = finder.castView(view, R.id.discount_view, "field 'tvProductDiscount'");
    view = finder.findRequiredView(source, R.id.sdc_discount, "field 'tvProductSdcDiscount'");
    target.tvProductSdcDiscount = finder.castView(view, R.id.sdc_discount, "field 'tvProductSdcDiscount'");
    view = finder.findRequiredView(source, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    target.takeRedenvelopeBtn = finder.castView(view, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
  }

  /**
   * Drops every view reference the binder set, so the handler no longer holds the layout's views.
   * Any use of these fields after unbind meets null.
   */
  @Override public void unbind(T target) {
    target.iv = null;
    target.download = null;
    target.tvProductName = null;
    target.tvProductServer = null;
    target.sellerView = null;
    target.tv_tag_second_charge = null;
    target.tv_tag_yuji_daozhang = null;
    target.tv_tag_can_draw_redpack = null;
    target.tv_tag_can_use_redpack = null;
    target.onlineTimeView = null;
    target.turnOverView = null;
    target.shopCredibleLayout = null;
    target.fixGridShopCredibleLayout = null;
    target.tvProductPrice = null;
    target.tvProductDiscount = null;
    target.tvProductSdcDiscount = null;
    target.takeRedenvelopeBtn = null;
  }
}
