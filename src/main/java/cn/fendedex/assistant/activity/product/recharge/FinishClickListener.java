/*
 * Click handler that closes the detail activity by calling finish on the activity it was given at
 * construction.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener
{
    final ScDetailActivity activity;

    FinishClickListener(ScDetailActivity scdetailactivity)
    {
        activity = scdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
