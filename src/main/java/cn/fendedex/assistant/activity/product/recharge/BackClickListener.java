/*
 * Closes the DcDetailActivity it was built with when the attached view is clicked.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final DcDetailActivity activity;

  BackClickListener(DcDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
