/*
 * Handler that calls img.resetLogo for messages whose what is 1; all other message codes are
 * ignored.
 */
package cn.fendedex.assistant.floatview;

import android.os.Handler;
import android.os.Message;

class ImageMessageHandler extends Handler {
	
	final FloatViewImg img;
	
	ImageMessageHandler(FloatViewImg img) {
		this.img = img;
	}

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
			case 1:
				img.resetLogo();
				break;
        }
    }
}
