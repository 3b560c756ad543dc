/*
 * Handler that sets the owner's hint view to GONE for every message it receives, whatever its what
 * code, so the view also gives up its layout space.
 */
package cn.fendedex.assistant.floatview.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler{
    final FvBaseMain owner;
    HideHandler(FvBaseMain owner){
        this.owner=owner;
    }
    @Override
    public void handleMessage(Message msg){
        owner.hintView.setVisibility(View.GONE);
    }
}
