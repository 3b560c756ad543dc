/*
 * Holds a version number set through setVersion; on message 3 it shows a toast with that version,
 * and it ignores all other codes.
 */
package cn.fendedex.assistant.handler;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;

public class SplashHandler extends Handler{

    private int version;

    public void setVersion (int version){
        this.version = version;
    }

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
            case 3:
                AppHelper.showToast("splash v:" + this.version);
                break;
        }
	}

}
