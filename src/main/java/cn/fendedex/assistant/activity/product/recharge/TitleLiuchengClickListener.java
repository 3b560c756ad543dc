/*
 * Debounced click handler that forwards a click to onClick_title_liucheng_sc_shuizhu on the detail
 * activity; DebouncingOnClickListener drops further clicks until its debounce resets.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleLiuchengClickListener extends DebouncingOnClickListener
{
    final ScDetailActivity$$ViewBinder binder;
    final ScDetailActivity activity;

    TitleLiuchengClickListener(ScDetailActivity$$ViewBinder scdetailactivity$$viewbinder, ScDetailActivity scdetailactivity)
    {
        binder = scdetailactivity$$viewbinder;
        activity = scdetailactivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onClick_title_liucheng_sc_shuizhu();
    }
}
