/*
 * Does the same forwarding as a plain keyword click. On each click it writes an error-level log
 * entry, then passes the input, item list and keyword fixed at construction to the activity's
 * chooseItem.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.List;

class KeywordLogClickListener implements View.OnClickListener {

    final GameCoinSoldActivity activity;
    final EditText input;
    final List items;
    final String keyword;

    KeywordLogClickListener(GameCoinSoldActivity activity, EditText input, List items, String keyword) {
        this.activity = activity;
        this.input = input;
        this.items = items;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        Log.e("XX", "点击事件");
        activity.chooseItem(input, items, keyword);
    }
}
