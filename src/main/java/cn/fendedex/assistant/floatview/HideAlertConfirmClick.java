package cn.fendedex.assistant.floatview;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.AppPrefs;

class HideAlertConfirmClick implements View.OnClickListener {
	
	final FloatViewHideAlert alert;
	
	final CheckBox box;
	
	HideAlertConfirmClick(FloatViewHideAlert alert, CheckBox box) {
		this.alert = alert;
		this.box = box;
	}
	
	/**
	 * A checked box turns the hide tips off, and an unchecked box turns them back on. The alert
	 * window is removed, then the top task's package is stored in AppState.currentState.
	 * Nothing is stored when getRunningTasks returns no task.
	 */
	@Override
	public void onClick(View v) {
        if (box.isChecked()) {
            AppPrefs.setShowHideFloatviewTips(false);
        } else {
            AppPrefs.setShowHideFloatviewTips(true);
        }
		alert.windowManager.removeView(alert);

        ActivityManager manager = (ActivityManager) (AppState.appContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            AppState.currentState = tasks.get(0).topActivity
                    .getPackageName();
        }
        AppHelper.logError("fv_hidden_true");
	}

}
