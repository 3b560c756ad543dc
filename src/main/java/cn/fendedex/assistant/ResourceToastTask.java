/*
 * A Runnable, posted by AppHelper, that looks up a string resource when run and shows it as a
 * short toast.
 */
package cn.fendedex.assistant;

import android.widget.Toast;

import cn.fendedex.assistant.common.AppState;

final class ResourceToastTask implements Runnable {

    final int resId;

    ResourceToastTask(final int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        String str = AppState.appContext.getString(resId);
        Toast.makeText(AppState.appContext, str, Toast.LENGTH_SHORT).show();
    }

}
