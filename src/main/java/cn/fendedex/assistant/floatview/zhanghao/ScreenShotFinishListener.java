/*
 * Finishes the screenshot alert: unless images are still loading, it replaces the confirmed list
 * with the pending paths, empties the pending list, sends message 0 to the callback handler and
 * closes the alert.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.SelectedImages;

class ScreenShotFinishListener implements View.OnClickListener{
	
	final ScreenShotAlert owner;
	
	ScreenShotFinishListener(ScreenShotAlert alert){
		this.owner = alert;
	}

	@Override
	public void onClick(View arg0) {
		if(owner.loadingCount>0){
			AppHelper.showToast("图像加载中，请稍后");
			return;
		}
		SelectedImages.confirmedImages.clear();
		SelectedImages.confirmedImages.addAll(SelectedImages.pendingImages);
		SelectedImages.pendingImages.clear();
		owner.callbackHandler.sendEmptyMessage(0);
		owner.onClose();
	}
	
}
