/*
 * Debounced click handler that also calls loadProductSzHelpUrl on the detail activity; repeat taps
 * within one debounce window reach doClick only once.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SzHelpUrlClickListener extends DebouncingOnClickListener
{
    final ScDetailActivity$$ViewBinder binder;
    final ScDetailActivity activity;

    SzHelpUrlClickListener(ScDetailActivity$$ViewBinder scdetailactivity$$viewbinder, ScDetailActivity scdetailactivity)
    {
        binder = scdetailactivity$$viewbinder;
        activity = scdetailactivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.loadProductSzHelpUrl();
    }
}
