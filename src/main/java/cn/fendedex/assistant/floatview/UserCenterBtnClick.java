/*
 * User-center tab handler: it creates the user-center plate on the first click, shares it with
 * setVisibility through panel.userCenterPanel, shows it and logs fv_dindan_btn.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;

class UserCenterBtnClick implements View.OnClickListener {
	
	final FloatViewMainPanel panel;
	
	UserCenterBtnClick(FloatViewMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.userCenterPanel == null) {
			panel.userCenterPanel = new FvPlateUserCenter(panel.getContext());
			panel.addPanel(panel.userCenterPanel);
		}

		panel.showPanel(panel.userCenterPanel);

        AppHelper.logError("fv_dindan_btn");
	}

}
