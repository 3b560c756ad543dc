/*
 * On a list click it highlights the tapped row in the subtype adapter, then lets the activity
 * react to the position, which indexes subtypeNames.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.AdapterView;

class SubtypeItemClickListener implements AdapterView.OnItemClickListener {

    final GameCoinSoldActivity activity;

    SubtypeItemClickListener(GameCoinSoldActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        activity.subtypeAdapter.selectItem(position);
        activity.onSubtypeSelected(position);
    }
}
