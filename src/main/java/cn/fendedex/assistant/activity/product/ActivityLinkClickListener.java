/*
 * Opens the activity link page for a game, passing the model's url and activity content to
 * UILoader.openPage under the "textlink_product_list" key.
 */
package cn.fendedex.assistant.activity.product;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.game.GetActivitiyByGameIdModel;
import cn.fendedex.assistant.util.UILoader;

class ActivityLinkClickListener implements View.OnClickListener {
    final GameInfoActivity activity;
    final GetActivitiyByGameIdModel model;

    ActivityLinkClickListener(GameInfoActivity activity, GetActivitiyByGameIdModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void onClick(View v) {
        // The url and content are read from the model when the tap happens, not when the listener
        // is built.
        UILoader.openPage(activity, "textlink_product_list", model.getUrl(), model.getActivity_content());
    }
}
