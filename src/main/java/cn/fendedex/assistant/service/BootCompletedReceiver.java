/*
 * When the broadcast arrives, binds the application to the float view service and creates the
 * service if needed. The binding goes through a connection object built when the receiver is
 * constructed.
 */
package cn.fendedex.assistant.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * 接收开机自动运行广播，启动service
 */
public class BootCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent it = new Intent("cn.fendedex.assistant.service.FLOAT_VIEW_SERVICE");
		// Restricting the intent to this package makes it explicit, which bindService requires
		// from Android 5.0 on.
		it.setPackage(context.getPackageName());
		// The application context is used because a receiver's own context is not allowed to bind
		// services.
		context.getApplicationContext().bindService(it, serviceConnection, Service.BIND_AUTO_CREATE);
	}

	private ServiceConnection serviceConnection = new FloatViewConnection(this);
	
	FloatViewService floatViewService;
	
}
