/*
 * Builds the buy tab list from two sources: the bought-games history stored in preferences and the
 * cached all-games model. loadGames rebuilds items in place from both and notifies the shared
 * adapter. It runs when the view is created, when refresh is called and when the all-games request
 * succeeds. Without a cache the fragment shows a loading state, which success, error and cancel
 * all end.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page buy tab: the games the user bought lately, then the hot games and the games by letter,
 * from the cached game list. A tapped game opens its game page.
 */
public class HomePageBuyFragment extends BaseFragment implements ResultListener {
    /**
     * Kept from onAttach so onCreateView can build the adapter with it.
     */
    Activity activity;
    ListView gameListView;

    private List<GameListItem> items = new ArrayList<GameListItem>();
    private GameListAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homepage_buy, container, false);

        rootView.findViewById(R.id.buy_search_layout).setOnClickListener(new BuySearchClickListener(this));
        rootView.findViewById(R.id.buy_kefu_button).setOnClickListener(new BuyFragmentClickListener(this));

        gameListView = (ListView) rootView.findViewById(R.id.buy_game_list);
        adapter = new GameListAdapter(activity, 0, items);
        gameListView.setAdapter(adapter);
        gameListView.setOnItemClickListener(new BuyGameItemClickListener(this));

        // The list is drawn from the cache at once; without a cache the games are requested and
        // the list is drawn when they arrive (3000).
        if (GameCache.getAllGame() == null) {
            showLoading();
            new GameApi(this).requestAllGames(20);
        }
        // Runs even while the request is pending, so the history section shows before the game
        // list arrives.
        loadGames();
        return rootView;
    }

    /**
     * Rebuilds the list, so a game bought since the last visit shows in the history section.
     */
    public void refresh() {
        // The adapter exists only after onCreateView, so a refresh before then does nothing.
        if (adapter != null) {
            loadGames();
        }
    }

    private void loadGames() {
        items.clear();

        List<Game> boughtGames = new Gson().fromJson(AppPrefs.getGameBoughtHistory(), new GameListTypeToken(this).getType());
        addSection(getString(R.string.recently_bought_games), boughtGames);

        AllGameModel model = GameCache.getAllGame();
        if (model != null && model.getGame_list() != null) {
            // Sections go in this order: history, hot games, then one section per letter in
            // getOk_alphabet order. A letter with no list is skipped.
            addSection(getString(R.string.remen), model.getGame_list().get("HOT"));
            if (model.getOk_alphabet() != null) {
                for (String letter : model.getOk_alphabet()) {
                    addSection(letter, model.getGame_list().get(letter));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null or empty game list adds nothing, not even its header.
     */
    private void addSection(String title, List<Game> games) {
        if (games == null || games.size() == 0) {
            return;
        }
        // Section numbers count up from the last item, which belongs to the previous section. Two
        // history games make header 0 at position 0 with games at 1 and 2, and the hot header then
        // becomes section 1 at position 3.
        int section = items.size() == 0 ? 0 : items.get(items.size() - 1).sectionPosition + 1;
        GameListItem header = new GameListItem(GameListItem.SECTION, title);
        header.sectionPosition = section;
        header.listPosition = items.size();
        items.add(header);
        for (Game game : games) {
            GameListItem item = new GameListItem(GameListItem.ITEM, game.getGame_name());
            item.sectionPosition = section;
            item.listPosition = items.size();
            item.setGameId(game.getGame_id());
            item.setGameName(game.getGame_name());
            item.setImageUrl(game.getGame_pic_url());
            // GameListAdapter shows this discount for list type 0.
            item.setDiscount(game.getDiscount());
            items.add(item);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
        if (requestCode == GameApi.GET_ALL_GAMES) {
            destroyLoading();
            // Rebuilds the list, reading the game model again from GameCache; other request codes
            // are ignored.
            loadGames();
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... params) {
        // A failed or cancelled request only ends the loading state. The list keeps whatever
        // loadGames built, such as the history section alone.
        destroyLoading();
    }

    @Override
    public void onCancelled(int requestCode, Object... params) {
        destroyLoading();
    }
}
