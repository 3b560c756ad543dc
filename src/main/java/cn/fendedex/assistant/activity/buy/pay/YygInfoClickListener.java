/*
 * On click, opens a titled page with the URL and description from the activity's order yyg_info.
 * orderModel and its yyg_info must be set before any click.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

import cn.fendedex.assistant.util.UILoader;

class YygInfoClickListener implements View.OnClickListener
{
	final NewPayActivity activity;
	YygInfoClickListener(NewPayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		UILoader.openTitledPage(activity, activity.orderModel.getYyg_info().getUrl(), activity.orderModel.getYyg_info().getDesc());
	}

}
