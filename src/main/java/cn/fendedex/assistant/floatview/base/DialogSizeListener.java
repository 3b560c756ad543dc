/*
 * Sizes the owner's content view from the owner's stored screen width and height on the first
 * global layout pass after it is registered.
 */
package cn.fendedex.assistant.floatview.base;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.fendedex.assistant.AppHelper;

/**
 * 按屏幕方向调整主视图尺寸，执行一次后移除自身
 */
class DialogSizeListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final FvBaseMain owner;
    DialogSizeListener(FvBaseMain owner){
        this.owner=owner;
    }
    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams ll = owner.contentView.getLayoutParams();
        // A width at least equal to the height takes this branch, and the extra 30dp goes on the
        // height. For example, 1920x1080 gives a height of 939px plus 30dp and a width of 1708px,
        // using integer division.
        if (owner.screenWidth >= owner.screenHeight) {
            ll.height = 87 * owner.screenHeight / 100 + AppHelper.dipToPx(30);
            ll.width = 89 * owner.screenWidth / 100;
        } else {
            ll.width = 87 * owner.screenWidth / 100 + AppHelper.dipToPx(30);
            ll.height = 89 * owner.screenHeight / 100;
        }
        owner.contentView.setLayoutParams(ll);
        // Unregistering here means later layout passes, including the one that setLayoutParams
        // requests, leave the size alone.
        owner.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
