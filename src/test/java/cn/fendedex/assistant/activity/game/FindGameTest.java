package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.api.GameApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: the games come from the stub server as the splash screen loads them; the user lists them,
 * searches one by part of its name, finds the search again in the history and opens its products.
 */
@RunWith(RobolectricTestRunner.class)
public class FindGameTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private GameListActivity openGameList() {
        stub.sync();
        StubServerRule.Result r = new StubServerRule.Result();
        new GameApi(r).requestAllGames(20);
        stub.await(r);
        return Robolectric.buildActivity(GameListActivity.class, new Intent()).setup().get();
    }

    private static void search(GameListActivity list, String word) {
        ((EditText) list.findViewById(R.id.search_keyword_edit)).setText(word);
        list.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userListsSearchesFindsInHistoryAndOpensProducts() {
        GameListActivity list = openGameList();
        ListView games = (ListView) list.findViewById(R.id.list);
        // HOT with its 2 games, then L, S and X with one game each
        assertEquals(9, games.getAdapter().getCount());

        search(list, "示例");
        Intent results = shadowOf(list).getNextStartedActivity();
        assertEquals(GameSearchHistoryResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(1, GameListActivity.searchResults.size());
        assertEquals("1001", GameListActivity.searchResults.get(0).getGameId());

        ListView history = (ListView) list.findViewById(R.id.history_listview);
        assertEquals("示例", history.getAdapter().getItem(0));
        history.performItemClick(null, 0, 0);
        results = shadowOf(list).getNextStartedActivity();
        assertEquals("示例", results.getStringExtra("search_word"));

        GameSearchHistoryResultActivity resultPage = Robolectric.buildActivity(GameSearchHistoryResultActivity.class, results).setup().get();
        ((ListView) resultPage.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals("1001", shadowOf(resultPage).getNextStartedActivity().getStringExtra("gameId"));

        // 示例游戏 is the first hot game
        games.performItemClick(null, 1, 1);
        Intent products = shadowOf(list).getNextStartedActivity();
        ProductListActivity productList = Robolectric.buildActivity(ProductListActivity.class, products).setup().get();
        Intent gamePage = shadowOf(productList).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), gamePage.getComponent().getClassName());
        assertEquals("1001", gamePage.getStringExtra("gameId"));
        assertTrue(productList.isFinishing());
    }

    @Test
    public void emptySearchAsksForANameAndUnmatchedSearchIsKeptInHistory() {
        GameListActivity list = openGameList();

        search(list, "  ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_game_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        search(list, "不存在的");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("不存在的", ((ListView) list.findViewById(R.id.history_listview)).getAdapter().getItem(0));
    }

    @Test
    public void searchKeyOpensTheHotGamesOrKeepsTheSearchedWord() {
        openGameList();
        GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameSearchActivity.class)).setup().get();
        EditText box = (EditText) search.findViewById(R.id.search_keyword_edit);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(stub.server().url("/web/hot_games.html"), shadowOf(search).getNextStartedActivity().getStringExtra("url"));

        box.setText("星海");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, search.items.size());
        assertEquals("星海传说", search.items.get(0).text);
        assertEquals("星海", ((ListView) search.findViewById(R.id.history_listview)).getAdapter().getItem(0));
    }
}
