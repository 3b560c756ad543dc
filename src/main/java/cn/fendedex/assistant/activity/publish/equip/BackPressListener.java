/*
 * Click listener that passes every click on its view to the owning EquipPublishActivity's
 * back-press handling, so a button acts like the system back key.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;

// 返回按钮监听器
class BackPressListener implements View.OnClickListener {

    BackPressListener(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }

    final EquipPublishActivity activity;
}
