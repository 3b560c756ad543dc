/*
 * A Runnable, posted by AppHelper, that shows its fixed text as a short toast when run.
 */
package cn.fendedex.assistant;

import android.widget.Toast;

import cn.fendedex.assistant.common.AppState;

final class TextToastTask implements Runnable {

    final String text;

    TextToastTask(final String text) {
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(AppState.appContext, text, Toast.LENGTH_SHORT).show();
    }

}
