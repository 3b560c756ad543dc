/*
 * Passes a tap in the game type list to the fragment's selection listener, along with the game
 * model at the tapped row. If no listener is set, the tap is ignored.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;
import android.widget.AdapterView;

class GameItemClickListener implements AdapterView.OnItemClickListener {
    final SuccessOrderTypeGameFragment fragment;

    GameItemClickListener(SuccessOrderTypeGameFragment successOrderTypeGameFragment) {
        this.fragment = successOrderTypeGameFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            // Row 0 is the all-games entry with game id "0" that onCreateView adds, so tapping it
            // passes that entry instead of a real game.
            fragment.listener.onGameTypeSelected(fragment.gameTypes.get(position));
        }
    }
}
