/*
 * Forwards a debounced click to the activity's onClick_title_liucheng_dc_shuizhu; the ButterKnife
 * base class filters rapid repeats before doClick runs.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleClickListener extends DebouncingOnClickListener {
  final DcDetailActivity$$ViewBinder binder;

  final DcDetailActivity activity;

  TitleClickListener(DcDetailActivity$$ViewBinder binder, DcDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick_title_liucheng_dc_shuizhu();
  }
}
