/*
 * Forwards a click to the activity's loadProductSzHelpUrl; only doClick is overridden, and the
 * ButterKnife base class screens rapid repeat clicks first.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SzHelpDebounceListener extends DebouncingOnClickListener {
  final DcDetailActivity$$ViewBinder binder;

  final DcDetailActivity activity;

  SzHelpDebounceListener(DcDetailActivity$$ViewBinder binder, DcDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.loadProductSzHelpUrl();
  }
}
