/*
 * Receives main-thread messages for ImageGridActivity. What 0 shows a toast naming the upload
 * limit. What 1, sent by ImageCompressTask after compression, removes the loading dialog and
 * closes the grid.
 */
package cn.fendedex.assistant.activity.product.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.fendedex.assistant.R;

 class GridResultHandler extends Handler {
    ImageGridActivity activity;
    GridResultHandler(ImageGridActivity activity){
    	this.activity = activity;
    }
	    
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The text is the first string, then the limit, then the second; a limit of 5 puts "5"
			// between them.
			Toast toast = Toast.makeText(activity, activity.getString(R.string.zuiduo)+activity.maxUploadCount+activity.getString(R.string.zhang),
					Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 1:
			activity.destroyLoading();
			activity.finish();
			break;
		default:
			break;

		}
	}
}
