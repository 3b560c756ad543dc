/*
 * Click listener that closes the owner's main floating view through closeMain whenever the bound
 * view is tapped.
 */
package cn.fendedex.assistant.floatview.base;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    final FvBaseMain owner;
    DismissClickListener(FvBaseMain owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.closeMain();
    }
}
