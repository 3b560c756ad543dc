/*
 * Robolectric tests of the game lists and game search, run against the stub server's seed games.
 * The games are first loaded by a sync and an awaited GameApi request; a test then either builds
 * GameListActivity on its own or opens MainActivity through AppRunner and taps an entry by its
 * label, running queued work until the new page appears. A search sets the keyword box, clicks the
 * search button and idles the main looper. Matches are read from GameListActivity's static
 * searchResults and opened pages from the started intents. Search words are checked in each page's
 * history list, including on a later visit.
 */
package cn.fendedex.assistant.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.api.GameApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The games come from the stub server as the splash screen loads them; the user lists them,
 * searches one by part of its name, finds the search again in the history and opens its products.
 */
@RunWith(RobolectricTestRunner.class)
public class FindGameTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Opens activities, runs their pending work, waits on conditions with a time limit and finds
     * the latest page of a class, as used below.
     */
    private final AppRunner app = new AppRunner(null);

    private void loadGames() {
        // The sync comes first, then the all-games request; its Result is awaited so the games are
        // loaded before any page that lists them opens.
        stub.sync();
        StubServerRule.Result r = new StubServerRule.Result();
        new GameApi(r).requestAllGames(20);
        stub.await(r);
    }

    private GameListActivity openGameList() {
        loadGames();
        return Robolectric.buildActivity(GameListActivity.class, new Intent()).setup().get();
    }

    private MainActivity openMainScreen() {
        loadGames();
        MainActivity main = (MainActivity) app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Running after open lets the main screen's requests be answered before the screen is
        // read.
        app.run();
        return main;
    }

    /** Taps the main screen's entry of that name and gives the game list that it opens. */
    private GameListActivity enter(MainActivity main, String name) {
        // The page already open is remembered so the wait ends only on a new instance; otherwise
        // entering the same entry twice would return the earlier page at once.
        GameListActivity before = app.last(GameListActivity.class);
        AppRunner.tap(main.getWindow().getDecorView(), name);
        // The wait is limited to 10000 ms.
        app.runUntil(() -> app.last(GameListActivity.class) != before, 10000);
        return app.last(GameListActivity.class);
    }

    private static ListView history(Activity page) {
        return (ListView) page.findViewById(R.id.history_listview);
    }

    private static void search(GameListActivity list, String word) {
        ((EditText) list.findViewById(R.id.search_keyword_edit)).setText(word);
        list.findViewById(R.id.search_button).performClick();
        // Idling runs the work the click posted, so results, toasts and history are in place when
        // the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userListsSearchesFindsInHistoryAndOpensProducts() {
        GameListActivity list = openGameList();
        // The 9 rows: a HOT header with its 2 games makes 3, and L, S and X each add a header and
        // one game, 3 × 2 = 6.
        ListView games = (ListView) list.findViewById(R.id.list);
        // HOT with its 2 games, then L, S and X with one game each
        assertEquals(9, games.getAdapter().getCount());

        search(list, "示例");
        // A match opens the result page rather than showing the results in place.
        Intent results = shadowOf(list).getNextStartedActivity();
        assertEquals(GameSearchHistoryResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(1, GameListActivity.searchResults.size());
        assertEquals("1001", GameListActivity.searchResults.get(0).getGameId());

        ListView history = (ListView) list.findViewById(R.id.history_listview);
        assertEquals("示例", history.getAdapter().getItem(0));
        // Tapping the history entry searches its word again and passes it on as search_word.
        history.performItemClick(null, 0, 0);
        results = shadowOf(list).getNextStartedActivity();
        assertEquals("示例", results.getStringExtra("search_word"));

        GameSearchHistoryResultActivity resultPage = Robolectric.buildActivity(GameSearchHistoryResultActivity.class, results).setup().get();
        ((ListView) resultPage.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // The result page's first row opens game 1001's page through the gameId extra.
        assertEquals("1001", shadowOf(resultPage).getNextStartedActivity().getStringExtra("gameId"));

        // 示例游戏 is the first hot game
        games.performItemClick(null, 1, 1);
        // Position 1 is the first game, after the HOT header at 0; the product list it opens goes
        // on to the game page and finishes itself.
        Intent products = shadowOf(list).getNextStartedActivity();
        ProductListActivity productList = Robolectric.buildActivity(ProductListActivity.class, products).setup().get();
        Intent gamePage = shadowOf(productList).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), gamePage.getComponent().getClassName());
        assertEquals("1001", gamePage.getStringExtra("gameId"));
        assertTrue(productList.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bothGameListsShowTheirGamesOnAPhoneAndOpenATappedOne() {
        MainActivity main = openMainScreen();
        GameListActivity list = enter(main, "首充号");
        // the list's own requests (banner, tags, the user's earlier games) are answered first:
        // they change its rows and height
        app.run();
        ListView games = (ListView) list.findViewById(R.id.list);
        // the letter column beside the list moves it to the section of the touched letter: X of #, A to Z
        View letters = list.findViewById(R.id.sidebar);
        // The column has 27 slots, # and then A to Z; y = height * 24.5 / 27 is the middle of slot
        // 24, which is X since A is slot 1, and x is the column's horizontal centre.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, letters.getWidth() / 2f, letters.getHeight() * 24.5f / 27, 0));
        app.run();
        // Row 5 is the X section header; the list has scrolled so that row 5 is on screen and the
        // first row is not.
        assertEquals("X", String.valueOf(games.getItemAtPosition(5)));
        assertTrue(games.getFirstVisiblePosition() > 0 && games.getLastVisiblePosition() >= 5);
        AppRunner.tap(games, "星海传说");
        // the product list hands on to the game's page
        app.runUntil(() -> app.last(GameInfoActivity.class) != null, 10000);
        GameInfoActivity firstGame = app.last(GameInfoActivity.class);
        assertEquals("星海传说", firstGame.getIntent().getStringExtra("gameName"));

        // The buy tab's search bar opens the separate search page, whose results also lead to a
        // game page.
        main.findViewById(R.id.main_tab_rd_buy).performClick();
        app.run();
        AppRunner.tap(main.findViewById(R.id.buy_search_layout));
        app.runUntil(() -> app.last(GameSearchActivity.class) != null, 10000);
        AppRunner.tap(app.last(GameSearchActivity.class).findViewById(R.id.list), "示例游戏");
        // The wait ends on a page other than the first game's, which must then be game 1001's.
        app.runUntil(() -> app.last(GameInfoActivity.class) != firstGame, 10000);
        assertEquals("1001", app.last(GameInfoActivity.class).getIntent().getStringExtra("gameId"));
    }

    @Test
    public void emptySearchAsksForANameAndUnmatchedSearchIsKeptInHistory() {
        GameListActivity list = openGameList();

        // A word of only spaces counts as empty: a toast asks for a name and no page opens.
        search(list, "  ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_game_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // A word with no match shows a toast and opens nothing, yet it still goes first in the
        // history.
        search(list, "不存在的");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("不存在的", ((ListView) list.findViewById(R.id.history_listview)).getAdapter().getItem(0));
    }

    @Test
    public void eachGameListFindsItsGamesByPinyinAndInitials() {
        MainActivity main = openMainScreen();
        // Each of the three main screen entries opens its own game list, and each list is searched
        // with the seed's pinyin fields.
        for (String name : new String[] {"首充号", "首充号代充", "代充"}) {
            GameListActivity list = enter(main, name);
            ListView games = (ListView) list.findViewById(R.id.list);
            for (int i = 0; i < games.getAdapter().getCount(); i++) {
                GameListItem row = (GameListItem) games.getAdapter().getItem(i);
                for (JsonElement g : stub.server().seed().getAsJsonArray("games")) {
                    JsonObject game = g.getAsJsonObject();
                    // Rows of a type other than 0, and seed games other than this row's, are
                    // skipped, so only game rows are searched.
                    if (row.type != 0 || !game.get("game_id").getAsString().equals(row.getGameId())) {
                        continue;
                    }
                    // e.g. "xh" and "xing" for 星海传说 in the 首充号 list
                    for (String word : new String[] {game.get("first_letters").getAsString().substring(0, 2), game.get("letters").getAsString().substring(0, 4)}) {
                        search(list, word);
                        // The first result must be the row's own game; the message names the list
                        // and the word that failed.
                        assertEquals(name + " " + word, row.getGameId(), GameListActivity.searchResults.get(0).getGameId());
                    }
                }
            }
        }
    }

    @Test
    public void listSearchIsInItsHistoryNextTimeAndSearchPageKeepsItsWords() {
        MainActivity main = openMainScreen();
        // the main screen's search box opens the search page; a tapped result keeps the word
        GameSearchActivity searchPage = (GameSearchActivity) app.open(new Intent(main, GameSearchActivity.class));
        ((EditText) searchPage.findViewById(R.id.search_keyword_edit)).setText("shili");
        // Advances the main looper's clock by 300 ms so that work the page posts with a delay
        // after typing runs before the result row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((ListView) searchPage.findViewById(R.id.list)).performItemClick(null, 0, 0);

        // A search made during one visit to 首充号 must come first in the history of the next visit.
        search(enter(main, "首充号"), "xh");
        GameListActivity nextVisit = enter(main, "首充号");
        assertEquals("xh", history(nextVisit).getAdapter().getItem(0));
        searchPage = (GameSearchActivity) app.open(new Intent(main, GameSearchActivity.class));
        // shili, typed earlier, stays at position 1 of the search page's own history.
        assertEquals("shili", history(searchPage).getAdapter().getItem(1));
    }

    @Test
    public void guestOpensTheFirstChargeTopUpListWithoutLogin() {
        // This test makes no login: the list must open without the login page and show its own
        // title.
        GameListActivity list = enter(openMainScreen(), "首充号代充");
        app.run();
        assertNull(app.last(LoginActivity.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shouchonghaodaichong),
                ((TextView) list.findViewById(R.id.activity_title)).getText().toString());
    }

    @Test
    public void searchKeyOpensTheHotGamesOrKeepsTheSearchedWord() {
        openGameList();
        GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameSearchActivity.class)).setup().get();
        EditText box = (EditText) search.findViewById(R.id.search_keyword_edit);
        // With the box empty, the search key opens a web page with the server's hot-games URL.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(stub.server().url("/web/hot_games.html"), shadowOf(search).getNextStartedActivity().getStringExtra("url"));

        box.setText("星海");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With a word in the box, the key searches in place: after the delay one item matches and
        // the word heads the history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, search.items.size());
        assertEquals("星海传说", search.items.get(0).text);
        assertEquals("星海", ((ListView) search.findViewById(R.id.history_listview)).getAdapter().getItem(0));
    }
}
