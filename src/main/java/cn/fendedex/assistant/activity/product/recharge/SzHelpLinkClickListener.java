/*
 * Debounced click handler that calls loadProductSzHelpUrl on the detail activity;
 * DebouncingOnClickListener drops clicks that arrive before its debounce resets.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SzHelpLinkClickListener extends DebouncingOnClickListener
{
    final ScDetailActivity$$ViewBinder binder;
    final ScDetailActivity activity;

    SzHelpLinkClickListener(ScDetailActivity$$ViewBinder scdetailactivity$$viewbinder, ScDetailActivity scdetailactivity)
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
