/*
 * Binds ScDetailActivity's view fields to its layout. bind looks up each id, casts the view to the
 * field's type and stores it, and attaches click listeners to the two help views and the shuizhu
 * title. unbind sets the same sixteen fields back to null. Every lookup is required, so bind must
 * run on an inflated layout that contains all these ids.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

public class ScDetailActivity$$ViewBinder<T extends ScDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each entry, findRequiredView fails when the id is absent from source, and the description
   * string names the field in that failure; castView then converts the view to the field type
   * inferred from the assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_product_detail, "field 'include_product_detail'");
    target.include_product_detail = finder.castView(view, R.id.include_product_detail, "field 'include_product_detail'");
    view = finder.findRequiredView(source, R.id.product_desc, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.product_desc, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.product_sz_desc, "field 'tvProductSzDesc'");
    target.tvProductSzDesc = finder.castView(view, R.id.product_sz_desc, "field 'tvProductSzDesc'");
    // product_sz_help gets both a field and a click listener here. ScDetailActivity.onCreate later
    // calls setOnClickListener on this same view, which replaces this listener because a View
    // holds only one.
    view = finder.findRequiredView(source, R.id.product_sz_help, "field 'tvProductSzHelp' and method 'loadProductSzHelpUrl'");
    target.tvProductSzHelp = finder.castView(view, R.id.product_sz_help, "field 'tvProductSzHelp'");
    view.setOnClickListener(new SzHelpUrlClickListener(this, target));
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
    target.usableRedenvelopeTipsView = finder.castView(view, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
    view = finder.findRequiredView(source, R.id.product_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.product_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.btn_share, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.gridview_jiner, "field 'gridViewPrice'");
    target.gridViewPrice = finder.castView(view, R.id.gridview_jiner, "field 'gridViewPrice'");
    view = finder.findRequiredView(source, R.id.money, "field 'llMoney'");
    target.llMoney = finder.castView(view, R.id.money, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    target.takeRedenvelopeBtn = finder.castView(view, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    view = finder.findRequiredView(source, R.id.layout_liucheng_sc, "field 'layout_liucheng_sc'");
    target.layout_liucheng_sc = finder.castView(view, R.id.layout_liucheng_sc, "field 'layout_liucheng_sc'");
    view = finder.findRequiredView(source, R.id.layout_liucheng_sc_shuizhu, "field 'layout_liucheng_sc_shuizhu'");
    target.layout_liucheng_sc_shuizhu = finder.castView(view, R.id.layout_liucheng_sc_shuizhu, "field 'layout_liucheng_sc_shuizhu'");
    // Listeners attached during bind can only fire after bind returns, and by then every field
    // below has also been assigned.
    view = finder.findRequiredView(source, R.id.title_liucheng_sc_shuizhu, "field 'title_liucheng_sc_shuizhu' and method 'onClick_title_liucheng_sc_shuizhu'");
    target.title_liucheng_sc_shuizhu = finder.castView(view, R.id.title_liucheng_sc_shuizhu, "field 'title_liucheng_sc_shuizhu'");
    view.setOnClickListener(new TitleLiuchengClickListener(this, target));
    view = finder.findRequiredView(source, R.id.sublayout_liucheng_sc_shuizhu, "field 'sublayout_liucheng_sc_shuizhu'");
    target.sublayout_liucheng_sc_shuizhu = finder.castView(view, R.id.sublayout_liucheng_sc_shuizhu, "field 'sublayout_liucheng_sc_shuizhu'");
    view = finder.findRequiredView(source, R.id.layout_buy_notice_sc, "field 'layout_buy_notice_sc'");
    target.layout_buy_notice_sc = finder.castView(view, R.id.layout_buy_notice_sc, "field 'layout_buy_notice_sc'");
    // product_sz_help_lc is looked up only to attach a listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.product_sz_help_lc, "method 'loadProductSzHelpUrl'");
    view.setOnClickListener(new SzHelpLinkClickListener(this, target));
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.include_product_detail = null;
    target.tvProductDesc = null;
    target.tvProductSzDesc = null;
    target.tvProductSzHelp = null;
    target.totalPrice = null;
    target.usableRedenvelopeTipsView = null;
    target.tip = null;
    target.shareBtn = null;
    target.gridViewPrice = null;
    target.llMoney = null;
    target.takeRedenvelopeBtn = null;
    target.layout_liucheng_sc = null;
    target.layout_liucheng_sc_shuizhu = null;
    target.title_liucheng_sc_shuizhu = null;
    target.sublayout_liucheng_sc_shuizhu = null;
    target.layout_buy_notice_sc = null;
  }
}
