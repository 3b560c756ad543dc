/*
 * Routes replies for the coin sell activity by request code. In each of the three callbacks, code
 * 365465487 goes to the activity's own handleRequest methods, and any other code is treated as the
 * publish result. A successful publish always adds the game to the recent-game cache. When
 * verification is needed, it shows a result dialog that cannot be cancelled, with three wired
 * buttons. Otherwise it shows a toast, opens GoodsManagerActivity and finishes. A failed publish
 * shows the server's message.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.util.GameCache;

class CoinSoldPublishCallback implements ResultListener {
    final GameCoinSoldActivity activity;

    CoinSoldPublishCallback(GameCoinSoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... params) throws Exception {
        // this request code is handled by the activity itself
        if (requestCode == 365465487) {
            // Nothing else runs on this path, so the data is never cast to ProductPublishModel
            // here.
            activity.handleRequestSuccess(requestCode, data, params);
        } else {
            activity.destroyLoading();
            ProductPublishModel result = (ProductPublishModel) data;
            if (result.isOk()) {
                // 判断是否需要审核
                if (result.isNeed_verify()) {
                    // 添加至最近使用
                    Game game = new Game();
                    // The Game carries only the id, name and picture URL taken from the activity,
                    // and is handed to GameCache.addRecentGameLimit8.
                    game.setGame_id(activity.gameId);
                    game.setGame_name(activity.gameName);
                    game.setGame_pic_url(activity.gamePicUrl);
                    GameCache.addRecentGameLimit8(game);

                    // 生成成功通知
                    final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View dlWage = inflater.inflate(R.layout.dialog_goods_publish_result, null);
                    // Because the dialog cannot be cancelled, the back key and outside taps do not
                    // close it; it closes only through the button listeners set below.
                    dialog.setCancelable(false);
                    dialog.setContentView(dlWage);
                    dialog.show();
                    // 点击事件
                    Window dlWin = dialog.getWindow();
                    Button positiveButton = (Button) dlWin.findViewById(R.id.positiveButton);
                    Button shareButton = (Button) dlWin.findViewById(R.id.shareButton);

                    // Each listener receives this callback rather than the activity; the
                    // positive-button and close-button listeners also receive the dialog.
                    positiveButton.setOnClickListener(new GoodsManagerClickListener(this, dialog));
                    shareButton.setOnClickListener(new NoOpClickListener(this));

                    ImageButton closeButton = (ImageButton) dlWin.findViewById(R.id.cancel_button);
                    closeButton.setOnClickListener(new ConfirmCloseClickListener(this, dialog));
                } else {
                    // 添加至最近游戏
                    Game game = new Game();
                    game.setGame_id(activity.gameId);
                    game.setGame_name(activity.gameName);
                    game.setGame_pic_url(activity.gamePicUrl);
                    GameCache.addRecentGameLimit8(game);
                    AppHelper.showToast("发布成功");
                    // 跳转到商品发发布成功之后跳转到商品管理页面
                    Bundle bundle = new Bundle();
                    // The manager screen is started with 0 under the key "position".
                    bundle.putInt("position", 0);

                    Intent nextIntent = new Intent(activity, GoodsManagerActivity.class);
                    nextIntent.putExtras(bundle);
                    activity.startActivity(nextIntent);

                    // finish runs after startActivity, so pressing back from the manager screen
                    // does not return to this form.
                    activity.finish();
                }
            } else {
                AppHelper.showToast(result.getMsg());
            }
        }
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... params) {
        // Errors are split by the same request code as onSuccess: 365465487 goes to the activity,
        // and any other code hides the loading view and shows the exception message.
        if (requestCode == 365465487) {
            activity.handleRequestError(requestCode, ex, params);
        } else {
            activity.destroyLoading();
            AppHelper.showToast(ex.getMessage());
        }
    }

    @Override
    public void onCancelled(int requestCode, Object... params) {
        if (requestCode == 365465487) {
            activity.handleRequestCancelled(requestCode, params);
        } else {
            activity.destroyLoading();
            AppHelper.showToast("发布取消");
        }
    }
}
