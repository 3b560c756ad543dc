/*
 * Calls the activity's loadProductSzHelpUrl on click, after the ButterKnife debouncing base class
 * has filtered out rapid repeat clicks before doClick runs.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SzHelpClickListener extends DebouncingOnClickListener {
  final DcDetailActivity$$ViewBinder binder;

  final DcDetailActivity activity;

  SzHelpClickListener(DcDetailActivity$$ViewBinder binder, DcDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.loadProductSzHelpUrl();
  }
}
