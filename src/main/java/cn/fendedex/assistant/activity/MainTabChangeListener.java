/*
 * Maps the main screen's radio buttons to fragments. Each known tab switches the activity's
 * visible fragment and logs a main_tab event. Unknown ids are ignored.
 */
package cn.fendedex.assistant.activity;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;
	
	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.main_tab_rd_game:
			// Refreshes only when arriving from another tab, so reselecting the game tab does not
			// reload it. The refresh runs before the switch.
			if (activity.currentFragment != activity.gameFragment) {
				activity.gameFragment.refresh();
			}
			activity.switchFragment(activity.gameFragment);
			AppHelper.logEvent("main_tab","home");
			break;
		case R.id.main_tab_rd_buy:
			activity.switchFragment(activity.buyFragment);
			AppHelper.logEvent("main_tab","buy");
			break;
		case R.id.main_tab_rd_account:
			activity.switchFragment(activity.sellFragment);
			AppHelper.logEvent("main_tab","sell");
			break;
		case R.id.main_tab_rd_user:
			if (activity.currentFragment != activity.userCenterFragment) {
				activity.userCenterFragment.refresh();
			}
			// Selecting the user tab hides the tip that PushMsgReceiver shows when messages
			// arrive.
			activity.userTipView.setVisibility(View.GONE);
			activity.switchFragment(activity.userCenterFragment);
			AppHelper.logEvent("main_tab","user");
			break;
		default:
			break;
		}

	}
}
