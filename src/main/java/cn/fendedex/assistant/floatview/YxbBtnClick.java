/*
 * Coin tab handler, attached only for games with coins: it builds the coin plate from the game's
 * package, id and name on the first click, reuses it afterwards, shows it and logs fv_youxibi_btn.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.youxibi.YxbPlate;

class YxbBtnClick implements View.OnClickListener {
	
	final FloatViewMainPanel panel;
	
	YxbBtnClick(FloatViewMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.yxbPanel == null) {
			panel.yxbPanel = new YxbPlate(panel.getContext(),
					panel.gameWhite.packageName, panel.gameWhite.gameId, panel.gameWhite.gameName);
			panel.addPanel(panel.yxbPanel);
		}

		panel.showPanel(panel.yxbPanel);

        AppHelper.logError("fv_youxibi_btn");
	}

}
