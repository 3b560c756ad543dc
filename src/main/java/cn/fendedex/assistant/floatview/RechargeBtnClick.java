/*
 * Recharge tab handler: it builds the recharge plate from the game's package name and id on the
 * first click, reuses that instance afterwards, shows it and logs fv_chongzhi_btn.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.product.RechargePlate;

class RechargeBtnClick implements View.OnClickListener {
	
	final FloatViewMainPanel panel;
	
	RechargeBtnClick(FloatViewMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.rechargePanel == null) {
			panel.rechargePanel = new RechargePlate(panel.getContext(),
					panel.gameWhite.packageName, panel.gameWhite.gameId);
			panel.addPanel(panel.rechargePanel);
		}

		panel.showPanel(panel.rechargePanel);

        AppHelper.logError("fv_chongzhi_btn");
	}

}
