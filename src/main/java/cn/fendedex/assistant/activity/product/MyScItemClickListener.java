/*
 * Opens GameInfoActivity for a tapped entry of MyScActivity's list. The entry's icon, game id and
 * name, and account go into the bundle along with a type of 2.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.product.MyScModel;

class MyScItemClickListener implements AdapterView.OnItemClickListener {
    final MyScActivity activity;

    MyScItemClickListener(MyScActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The position is shifted down by one before indexing scList, so list row 1 maps to scList
        // index 0.
        MyScModel item = (MyScModel) activity.scList.get(position - 1);

        Intent intent = new Intent(activity, GameInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("game_image_url", item.getGame_icon());
        // This path always sends a type of 2.
        bundle.putInt("type", 2);
        bundle.putString("gameId", item.getGame_id());
        bundle.putString("gameName", item.getGame_name());
        bundle.putString("game_account", item.getAccount());
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }
}
