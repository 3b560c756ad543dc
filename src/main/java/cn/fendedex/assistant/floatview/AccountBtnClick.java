/*
 * Opens the account tab of the main panel. The first click builds the account list plate from the
 * game's package, id, name and image URL and registers it; later clicks reuse that instance.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.floatview.zhanghao.AccountListPlate;

class AccountBtnClick implements View.OnClickListener {
	
	final FloatViewMainPanel panel;
	
	AccountBtnClick(FloatViewMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.accountPanel == null) {
			panel.accountPanel = new AccountListPlate(panel.getContext(),
					panel.gameWhite.packageName, panel.gameWhite.gameId, panel.gameWhite.gameName, panel.gameWhite.gameImageUrl);
			panel.addPanel(panel.accountPanel);
		}

		panel.showPanel(panel.accountPanel);
	}

}
