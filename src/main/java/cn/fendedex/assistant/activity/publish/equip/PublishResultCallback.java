/*
 * Result listener for publishing a new product. On an OK result it records the game in the
 * recent-games cache, then either shows a dialog when the product needs review, or opens
 * GoodsManagerActivity at position 0 and finishes. A failed result shows the server's message and
 * keeps the form. The review dialog's buttons use ManagerNavigateListener and ResultCloseListener,
 * which reach the activity through this callback's activity field.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.util.GameCache;

// 发布商品结果回调接口
class PublishResultCallback implements ResultListener {

    PublishResultCallback(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onSuccess(final int actionType, final Object obj, final Object... params) throws Exception {
        activity.destroyLoading();
        ProductPublishModel productPublishModel = (ProductPublishModel) obj;
        if (productPublishModel.isOk()) {
            // Only the id and name are set on the Game before it is cached.
            Game game = new Game();
            game.setGame_id(activity.gameId);
            game.setGame_name(activity.gameName);
            GameCache.addRecentGameLimit8(game);
            if (productPublishModel.isNeed_verify()) {
                // 审核
                Dialog myDialog = new Dialog(activity, R.style.MyAlertDialog);
                View view = LayoutInflater.from(activity).inflate(
                        R.layout.dialog_goods_publish_result, null);
                // The dialog is non-cancelable, so the user must press one of its two buttons, and
                // both of them finish the activity.
                myDialog.setCancelable(false);
                myDialog.setContentView(view);
                myDialog.show();

                Window dialogWindow = myDialog.getWindow();

                Button btn_to_verify = (Button) dialogWindow
                        .findViewById(R.id.positiveButton);
                btn_to_verify
                        .setOnClickListener(new ManagerNavigateListener(this , myDialog));

                ImageButton ib_close = (ImageButton) dialogWindow
                        .findViewById(R.id.cancel_button);
                ib_close.setOnClickListener(new ResultCloseListener(this , myDialog));
            } else {
                AppHelper.showToast("发布成功");
                Bundle bundle = new Bundle();
                // This path passes position 0, while the review path passes 3 through
                // ManagerNavigateListener.
                bundle.putInt("position", 0);
                Intent intent = new Intent(activity, GoodsManagerActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            AppHelper.showToast(productPublishModel.getMsg());
        }
    }

    @Override
    public void onError(final int actionType, final Exception ex, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(ex.getMessage());
    }

    @Override
    public void onCancelled(final int actionType, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("发布取消");
    }

    final EquipPublishActivity activity;
}
