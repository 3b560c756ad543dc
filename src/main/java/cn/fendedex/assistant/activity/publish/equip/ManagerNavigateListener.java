/*
 * Click handler for the verify button of the publish-result dialog. It closes the dialog, opens
 * GoodsManagerActivity with position 3 in the extras, and finishes the publish screen so that
 * screen leaves the back stack.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;

//跳转到商品管理界面监听
class ManagerNavigateListener implements View.OnClickListener {

    final PublishResultCallback parent;
    final Dialog dialog;

    ManagerNavigateListener(final PublishResultCallback theParent, final Dialog theDialog) {
        this.parent = theParent;
        this.dialog = theDialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 3);
        Intent intent = new Intent(parent.activity,
                GoodsManagerActivity.class);
        intent.putExtras(bundle);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
