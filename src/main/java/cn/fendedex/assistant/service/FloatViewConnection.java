/*
 * Receives the binding to FloatViewService and hands it to BootCompletedReceiver: on connect, the
 * service object from the local binder is stored in the receiver's floatViewService field, and on
 * disconnect that field is set back to null.
 */
package cn.fendedex.assistant.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FloatViewConnection implements ServiceConnection {
    final BootCompletedReceiver receiver;

    FloatViewConnection(BootCompletedReceiver te){
        this.receiver = te;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        FloatViewService.LocalBinder binder = (FloatViewService.LocalBinder) service;
        receiver.floatViewService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        receiver.floatViewService = null;
    }
}
