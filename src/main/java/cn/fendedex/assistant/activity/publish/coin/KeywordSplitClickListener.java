/*
 * Reads the input's current text on each click and passes the item list and the parsed keywords to
 * GameCoinSoldActivity.chooseItems.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class KeywordSplitClickListener implements View.OnClickListener {

    final GameCoinSoldActivity activity;
    final EditText input;
    final List items;

    KeywordSplitClickListener(GameCoinSoldActivity activity, EditText input, List items) {
        this.activity = activity;
        this.input = input;
        this.items = items;
    }

    @Override
    public void onClick(View v) {

        String keywords = input.getText().toString().trim();

        // After trim the text is never null, so an empty or whitespace-only field sends null
        // rather than an empty array.
        if (keywords == null || keywords.length() == 0) {
            activity.chooseItems(input, items, null);
        } else {
            // split drops trailing empty strings but keeps spaces, so "a, b," yields ["a", " b"].
            String[] keywordArray = keywords.split(",");
            activity.chooseItems(input, items, keywordArray);
        }


    }
}
