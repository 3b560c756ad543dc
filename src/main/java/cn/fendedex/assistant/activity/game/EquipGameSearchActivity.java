/*
 * Search screen over the game list cached by GameCache.getEquipGame(). initViews reads the cache
 * into allItems, which the adapter shows, and copies it into sourceItems. filterGames matches a
 * keyword against each game's name and pinyin forms and writes the matches into resultItems. The
 * keyword box, list touches, item clicks and animation end are handled by helper classes that
 * receive this activity and use its package-visible fields. The history fragment passes words back
 * through onWordSelected, and a tags request result is forwarded to the adapter.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.Sidebar;

import java.util.ArrayList;
import java.util.List;

public class EquipGameSearchActivity extends BaseProductActivity implements
        View.OnClickListener, GameSearchHistoryFragment.HistoryListener, ResultListener {

    private Button cancelButton;
    /**
     * Backing list of searchAdapter; rebuilt by loadAllGames.
     */
    List<GameListItem> allItems;
    /**
     * Copy of allItems that filterGames scans, so filtering reads a fixed source rather than the
     * adapter's list.
     */
    List<GameListItem> sourceItems;
    /**
     * Output of filterGames: direct matches first, then the single-character fallback matches.
     */
    List<GameListItem> resultItems;
    ListView listView;
    GameListAdapter searchAdapter;
    /**
     * Every game row is built with this type, and filterGames only looks at rows of this type.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private Sidebar sidebar;

    InputMethodManager inputMethodManager;
    EditText keywordEdit;
    ImageButton clearButton;

    public static final String EXTRA_TYPE = "type";

    TranslateAnimation inAnimation;
    TranslateAnimation outAnimation;
    LinearLayout historyLayout;
    GameSearchHistoryFragment historyFragment;


    /**
     * Passed to GameListAdapter at construction.
     */
    int itemLimit = 6;

    public static boolean searchEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {

        cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        Animation shake = AnimationUtils.loadAnimation(this, R.anim.cancel_search_btn);
        cancelButton.startAnimation(shake);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Slides in from one own-height above to the resting position over 200 ms. outAnimation
        // below does the reverse, and its listener is notified as it runs.
        inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(200);
        // 退出时的动画效果
        outAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,

                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        outAnimation.setDuration(200);
        outAnimation.setAnimationListener(animationListener);

        historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);
        // The layout must contain this fragment; setListener makes this activity receive its word
        // and blank-area callbacks.
        historyFragment = (GameSearchHistoryFragment) getSupportFragmentManager().findFragmentById(
                R.id.game_history_fragment);
        historyFragment.setListener(this);
        historyFragment.loadSecondHistory();

        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        keywordEdit = (EditText) findViewById(R.id.search_keyword_edit);
        keywordEdit.requestFocus();
        keywordEdit.setOnFocusChangeListener(new EquipSearchFocusListener(this));
        keywordEdit.addTextChangedListener(new EquipSearchTextWatcher(this));

        GameSearchTextAndUrl gameSearchTextAndUrl = AppPrefs.getGameSearchTextAndUrl();
        // The hint and the editor-action handler are set only when preferences hold a search
        // text/URL pair; otherwise the keyboard action key has no handler.
        if (gameSearchTextAndUrl != null) {
            keywordEdit.setHint(gameSearchTextAndUrl.text);
            keywordEdit.setOnEditorActionListener(new EquipSearchEditorActionListener(this, gameSearchTextAndUrl));
        }

        listView = (ListView) findViewById(R.id.list);

        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        // The sidebar is linked to the list but kept hidden on this screen.
        sidebar.setVisibility(View.GONE);

        // The three lists must exist before loadAllGames, which clears and fills them.
        allItems = new ArrayList<GameListItem>();
        sourceItems = new ArrayList<GameListItem>();
        resultItems = new ArrayList<GameListItem>();
        // Calls getGame_list() on the cache result directly, so an equipment game list must
        // already have been cached, as EquipGameListActivity does after a successful load.
        loadAllGames(true);

        listView.setOnTouchListener(new EquipSearchTouchListener(this));
        listView.setOnItemClickListener(new EquipSearchItemClickListener(this));

        registerForContextMenu(listView);

        // 搜索时禁用快速滑动
        listView.setFastScrollEnabled(false);// 快速滚动

        // Created after loadAllGames, so the adapter starts with every cached game.
        searchAdapter = new GameListAdapter(EquipGameSearchActivity.this, itemLimit, allItems);
        listView.setAdapter(searchAdapter);

        String gameNameHeader = getIntent().getStringExtra("game_name_header");
        // An empty header or "#" jumps to the top. Otherwise the adapter is scanned from its last
        // position down, and the first row whose text equals the header sets the selection to that
        // row's listPosition, the index loadAllGames assigned.
        if (TextUtils.isEmpty(gameNameHeader) || "#".equals(gameNameHeader)) {
            listView.setSelection(0);
        } else {
            for (int i = searchAdapter.getCount() - 1; i > -1; i--) {
                GameListItem item = (GameListItem) searchAdapter.getItem(i);
                if (item.text.equals(gameNameHeader)) {
                    int listPosition = item.listPosition;
                    listView.setSelection(listPosition);
                    break;
                }
            }
        }
        // The tags arrive in onSuccess and are handed to the adapter there.
        new GameApi(this).requestGameTags("homepage_search");
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                keywordEdit.setText("");
                break;

            case R.id.cancel_btn:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWordSelected(String word) {
        keywordEdit.setText(word);
        // Places the cursor after the inserted history word.
        keywordEdit.setSelection(word.length());
    }

    @Override
    public void onBlankAreaClick() {
        keywordEdit.clearFocus();
    }

    /**
     * With true, allItems is rebuilt from the cache. With false, the games are appended to the
     * existing allItems. sourceItems is then reset to a copy of allItems, so calling with false
     * after true would hold every game twice. If the cache holds a null game list, neither list is
     * changed.
     */
    public void loadAllGames(boolean addToAllItem) {

        if (addToAllItem) {
            allItems.clear();
        }
        List<GameWithSubtype> item_list = GameCache.getEquipGame().getGame_list();

        if (item_list != null) {
            int listPosition = 0;
            for (int i = 0; i < item_list.size(); i++) {
                GameWithSubtype item = item_list.get(i);
                // Each game becomes a TYPE_SECTION row whose text is the game name. listPosition
                // counts 0, 1, 2 in cache order, and sectionPosition is 0 for all rows.
                GameListItem gameItem = new GameListItem(EquipGameSearchActivity.TYPE_SECTION, item.getGame_name());
                gameItem.sectionPosition = 0;
                gameItem.listPosition = listPosition++;
                gameItem.setGameId(item.getGame_id());
                gameItem.setGameName(item.getGame_name());
                gameItem.setPinYinName(item.getPinYinName());
                gameItem.setPinYinFirstName(item.getPinYinFirstName());
                gameItem.setImageUrl(item.getGame_pic_url());
                allItems.add(gameItem);
            }
            sourceItems.clear();
            sourceItems.addAll(allItems);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the thread that constructs the
     * activity; searchRunnable is there for the helper classes to post.
     */
    Handler handler = new Handler();
    Runnable searchRunnable = new EquipSearchRunnable(this);

    /**
     * For each game row, a name already in resultItems (compared case-insensitively) is skipped. A
     * row is a direct match if its full pinyin, pinyin initials or name contains the keyword,
     * checked in that order. Otherwise, if any single keyword character occurs in the name, the
     * row goes once into a fallback list that is appended after all direct matches. For example,
     * keyword "ab" over names "cab" and "bx" (assuming neither pinyin contains "ab") gives ["cab",
     * "bx"]. An empty keyword matches every row in the first test, because contains("") is true.
     */
    final void filterGames(String keyword) {
        resultItems.clear();
        boolean found;
        // Lowercasing uses the default locale, the same as the lowercased names and pinyin it is
        // compared with.
        keyword = keyword.toLowerCase();
        List<GameListItem> firstCharFoundItems = new ArrayList<GameListItem>();
        int size = sourceItems.size();
        for (int i = 0; i < size; i++) {
            GameListItem item = sourceItems.get(i);
            if (item.type == TYPE_SECTION) {
                String name = item.text.toLowerCase();
                String pinYin = item.getPinYinName().toLowerCase();
                String pinYinFirst = item.getPinYinFirstName().toLowerCase();

                found = false;
                for (int m = 0; m < resultItems.size(); m++) {
                    String s = resultItems.get(m).text;
                    if (s.toLowerCase().equals(name)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    if (pinYin.contains(keyword)) {
                        resultItems.add(item);
                    } else if (pinYinFirst.contains(keyword)) {
                        resultItems.add(item);
                    } else if (name.contains(keyword)) {
                        resultItems.add(item);
                    } else {
                        for (int c = 0; c < keyword.length(); c++) {
                            String one = String.valueOf(keyword.charAt(c));
                            if (name.contains(one)) {
                                found = false;
                                for (int m = 0; m < firstCharFoundItems.size(); m++) {
                                    String s = firstCharFoundItems.get(m).text;
                                    if (s.toLowerCase().equals(name)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    firstCharFoundItems.add(item);
                                }

                                break;
                            }
                        }

                    }
                }
            }
        }

        // Fallback matches always come after the direct matches, in source order.
        resultItems.addAll(firstCharFoundItems);
    }

    Animation.AnimationListener animationListener = new EquipSearchAnimationListener(this);


    @Override
    public void finishActivity() {
        // The keyboard is hidden only when the window's soft input mode isn't the hidden state and
        // a view has focus, because the window token comes from that focused view. The reverse
        // search transition then plays after finish().
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
        overridePendingTransition(R.anim.a_back_b_of_in_1_for_search,
                R.anim.a_back_b_of_out_1_for_search);

    }

    @Override
    public void onCancelled(int reqCode, Object... args) {
    }

    @Override
    public void onSuccess(int reqCode, Object respData, Object... args) throws Exception {
        switch (reqCode) {
            case 565635:
                GameListTagsModel listTagsModel = (GameListTagsModel) respData;
                // Hands the tags to the adapter and redraws the list with them.
                searchAdapter.setTags(listTagsModel);
                searchAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(int reqCode, Exception error, Object... args) {
    }
}
