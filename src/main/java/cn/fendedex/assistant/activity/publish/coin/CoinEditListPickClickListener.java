/*
 * Holds an EditText, an option list and a tag. On each click it passes them unchanged to
 * showWheelDialog on the edit activity, so the wheel opens for that field with those options.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class CoinEditListPickClickListener implements View.OnClickListener {
    final GameCoinSoldEditActivity activity;
    final EditText editText;
    final List list;
    final String tag;

    CoinEditListPickClickListener(GameCoinSoldEditActivity activity, EditText editText, List list, String tag) {
        this.activity = activity;
        this.editText = editText;
        this.list = list;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        activity.showWheelDialog(editText, list, tag);
    }
}
