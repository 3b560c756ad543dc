/*
 * Wires the views of a DcDetailActivity to its fields and click handlers. bind looks up each view
 * by id in source through the Finder, casts it to the field's type and stores it on target. Three
 * of the views also get click listeners, one of which is never stored as a field. unbind sets the
 * same fifteen fields back to null but leaves the click listeners on the views.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.NoScrollGridView;

/**
 * The binder writes the target's fields directly, so those fields cannot be private and the target
 * class must be in this same package.
 */
public class DcDetailActivity$$ViewBinder<T extends cn.fendedex.assistant.activity.product.recharge.DcDetailActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each lookup-and-cast pair overwrites it before the
		// next.
		View view;
		// findRequiredView fails when the id is absent from source, and the description string is
		// used in that error. A layout without any one of these ids therefore stops binding at
		// that view.
		view = (View) finder.findRequiredView(source, R.id.include_product_detail, "field 'include_product_detail'");
		// castView checks the view against the field's declared type and uses the same description
		// if the cast fails.
		target.include_product_detail = (LinearLayout) finder.castView(view, R.id.include_product_detail, "field 'include_product_detail'");
		view = (View) finder.findRequiredView(source, R.id.product_desc, "field 'tvProductDesc'");
		target.tvProductDesc = (TextView) finder.castView(view, R.id.product_desc, "field 'tvProductDesc'");
		view = (View) finder.findRequiredView(source, R.id.product_sz_desc, "field 'tvProductSzDesc'");
		target.tvProductSzDesc = (TextView) finder.castView(view, R.id.product_sz_desc, "field 'tvProductSzDesc'");
		// This description names both the field and the handler method because this view is both
		// stored and clickable.
		view = (View) finder.findRequiredView(source, R.id.product_sz_help, "field 'tvProductSzHelp' and method 'loadProductSzHelpUrl'");
		target.tvProductSzHelp = (TextView) finder.castView(view, R.id.product_sz_help, "field 'tvProductSzHelp'");
		// The listener gets the binder and the target, so clicks can reach the bound activity.
		view.setOnClickListener(new SzHelpClickListener(this, target));
		view = (View) finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
		target.totalPrice = (TextView) finder.castView(view, R.id.total_price, "field 'totalPrice'");
		view = (View) finder.findRequiredView(source, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
		target.usableRedenvelopeTipsView = (TextView) finder.castView(view, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
		view = (View) finder.findRequiredView(source, R.id.product_tip, "field 'tip'");
		target.tip = (TextView) finder.castView(view, R.id.product_tip, "field 'tip'");
		view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn'");
		target.shareBtn = (ImageButton) finder.castView(view, R.id.btn_share, "field 'shareBtn'");
		view = (View) finder.findRequiredView(source, R.id.gridview_jiner, "field 'gridViewPrice'");
		target.gridViewPrice = (NoScrollGridView) finder.castView(view, R.id.gridview_jiner, "field 'gridViewPrice'");
		view = (View) finder.findRequiredView(source, R.id.money, "field 'llMoney'");
		target.llMoney = (LinearLayout) finder.castView(view, R.id.money, "field 'llMoney'");
		view = (View) finder.findRequiredView(source, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
		target.takeRedenvelopeBtn = (TextView) finder.castView(view, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
		view = (View) finder.findRequiredView(source, R.id.layout_liucheng_dc_shuizhu, "field 'layout_liucheng_dc_shuizhu'");
		target.layout_liucheng_dc_shuizhu = (LinearLayout) finder.castView(view, R.id.layout_liucheng_dc_shuizhu, "field 'layout_liucheng_dc_shuizhu'");
		view = (View) finder.findRequiredView(source, R.id.layout_liucheng_dc, "field 'layout_liucheng_dc'");
		target.layout_liucheng_dc = (LinearLayout) finder.castView(view, R.id.layout_liucheng_dc, "field 'layout_liucheng_dc'");
		// Like the help text above, this view is stored as a field and also gets a click listener;
		// the description names onClick_title_liucheng_dc_shuizhu.
		view = (View) finder.findRequiredView(source, R.id.title_liucheng_dc_shuizhu, "field 'title_liucheng_dc_shuizhu' and method 'onClick_title_liucheng_dc_shuizhu'");
		target.title_liucheng_dc_shuizhu = (TextView) finder.castView(view, R.id.title_liucheng_dc_shuizhu, "field 'title_liucheng_dc_shuizhu'");
		view.setOnClickListener(new TitleClickListener(this, target));
		view = (View) finder.findRequiredView(source, R.id.sublayout_liucheng_dc_shuizhu, "field 'sublayout_liucheng_dc_shuizhu'");
		target.sublayout_liucheng_dc_shuizhu = (LinearLayout) finder.castView(view, R.id.sublayout_liucheng_dc_shuizhu, "field 'sublayout_liucheng_dc_shuizhu'");
		// This view is looked up only for its click listener; no field holds it, so there is no
		// castView and unbind has nothing to clear for it.
		view = (View) finder.findRequiredView(source, R.id.product_sz_help_lc, "method 'loadProductSzHelpUrl'");
		view.setOnClickListener(new SzHelpDebounceListener(this, target));
	}

	/**
	 * Call this only after bind. Afterwards the view fields are null, so code that touches them
	 * later would hit null references.
	 */
	@Override
	public void unbind(T target) {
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
		target.layout_liucheng_dc_shuizhu = null;
		target.layout_liucheng_dc = null;
		target.title_liucheng_dc_shuizhu = null;
		target.sublayout_liucheng_dc_shuizhu = null;
	}
}
