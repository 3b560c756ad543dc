/*
 * Searches the games that can be published for sale and starts the chosen publish flow. loadData
 * fills allItems and the id-to-game map once from the model passed in the intent. Each text change
 * then refills shownItems from allItems, and the list adapter draws shownItems by reference.
 * Tapping a result saves the typed keyword to the sell history fragment and opens the publish type
 * dialog for that game, whose options are handled by SellPublishClickListener.
 */
package cn.fendedex.assistant.activity.game;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.widget.Sidebar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卖东西页的游戏搜索: 在支持发布的游戏中按名字、拼音、拼音首字母查找, 选中后选择发布类型。
 * 搜索词记在出售搜索的历史中。
 */
public class SearchSellGameActivity extends BaseProductActivity implements View.OnClickListener,
        GameSearchHistoryFragment.HistoryListener, TextWatcher, AdapterView.OnItemClickListener {

    private EditText keywordEdit;
    private ImageButton clearButton;
    private LinearLayout historyLayout;
    private GameSearchHistoryFragment historyFragment;
    private ListView listView;
    private GameListAdapter adapter;

    // 所有支持发布的游戏 (按游戏 id 去重), 以及当前显示的结果
    private List<GameListItem> allItems = new ArrayList<GameListItem>();
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * reassigned; onItemClick indexes it with the tapped position.
     */
    private List<GameListItem> shownItems = new ArrayList<GameListItem>();
    /**
     * Keyed by game id: loadData uses it to skip duplicates, and onItemClick uses it to turn a
     * result row back into the game for the dialog.
     */
    private Map<String, SupportPublishGame> games = new HashMap<String, SupportPublishGame>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_search;
    }

    @Override
    protected void initViews() {
        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);
        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);
        historyLayout.setVisibility(View.VISIBLE);
        historyFragment = (GameSearchHistoryFragment) getSupportFragmentManager().findFragmentById(
                R.id.game_history_fragment);
        historyFragment.setListener(this);
        // Loads the sell history, matching saveSecondHistoryWord in onItemClick.
        historyFragment.loadSecondHistory();

        keywordEdit = (EditText) findViewById(R.id.search_keyword_edit);
        keywordEdit.addTextChangedListener(this);

        listView = (ListView) findViewById(R.id.list);
        ((Sidebar) findViewById(R.id.sidebar)).setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        // List type 0, but no discount is set on these items, so the discount summary does not
        // show for results.
        adapter = new GameListAdapter(this, 0, shownItems);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // 首页还没有拿到支持发布的游戏时, 传入的数据为空, 列表也为空
        SupportPublishGameModel model = (SupportPublishGameModel) getIntent().getSerializableExtra("data");
        if (model == null || model.getGame_list() == null)
            return;
        // The model holds several game lists and a game may appear in more than one of them; the
        // first occurrence is kept and later ones are skipped.
        for (List<SupportPublishGame> list : model.getGame_list().values()) {
            for (SupportPublishGame game : list) {
                if (games.containsKey(game.getGame_id()))
                    continue;
                games.put(game.getGame_id(), game);
                GameListItem item = new GameListItem(GameListItem.ITEM, game.getGame_name());
                item.listPosition = allItems.size();
                item.setGameId(game.getGame_id());
                item.setGameName(game.getGame_name());
                item.setImageUrl(game.getGame_pic_url());
                item.setPinYinName(game.getLetters());
                item.setPinYinFirstName(game.getFirst_letters());
                allItems.add(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // Clearing the text runs afterTextChanged with an empty keyword, which hides this
                // button and shows the history again.
                keywordEdit.setText("");
                break;
            case R.id.cancel_btn:
                finish();
                overridePendingTransition(R.anim.a_back_b_of_in_1_for_search, R.anim.a_back_b_of_out_1_for_search);
                break;
        }
    }

    @Override
    public void onWordSelected(String word) {
        // setText triggers afterTextChanged, so picking a history word runs the search at once;
        // the cursor then moves to the end of the word.
        keywordEdit.setText(word);
        keywordEdit.setSelection(word.length());
    }

    @Override
    public void onBlankAreaClick() {
        historyLayout.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 空关键词显示历史记录; 否则显示名字、拼音或拼音首字母包含关键词 (不区分大小写) 的游戏。
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed and lowercased, so input of only spaces counts as empty. The fields below are
        // lowercased too, so the match ignores case: typing " AB " searches for "ab" and keeps
        // every game whose name, pinyin or pinyin initials contain it.
        String keyword = s.toString().trim().toLowerCase();
        shownItems.clear();
        if (TextUtils.isEmpty(keyword)) {
            clearButton.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            for (GameListItem item : allItems) {
                if (item.text.toLowerCase().contains(keyword)
                        || item.getPinYinName().toLowerCase().contains(keyword)
                        || item.getPinYinFirstName().toLowerCase().contains(keyword))
                    shownItems.add(item);
            }
        }
        // Called on both branches, so an empty keyword also empties the visible list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameListItem item = shownItems.get(position);
        // Saves what was typed, not the game's name. A row can only be tapped while the keyword is
        // non-empty, because results exist only then.
        historyFragment.saveSecondHistoryWord(keywordEdit.getText().toString().trim());
        showPublishTypeDialog(games.get(item.getGameId()));
    }

    /**
     * 发布类型选择: 账号、游戏币、装备; 不支持的类型变暗, 点击时提示不支持。
     */
    private void showPublishTypeDialog(SupportPublishGame game) {
        // A new dialog is built on every tap, and each option listener gets it so the chosen
        // option can dismiss it.
        Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_select_publish_type, null);
        dialog.setCancelable(true);
        dialog.setContentView(rootView);
        dialog.show();

        ((ImageButton) rootView.findViewById(R.id.cancel_button)).setOnClickListener(new SellPublishClickListener(this, dialog, game, -1));
        // The cancel button above gets option -1, which matches no case in the listener, so it
        // only dismisses. optionIds and supports must keep the listener's order: index 0 is
        // account, 1 is coin, 2 is equipment.
        int[] optionIds = {R.id.account_option_view, R.id.coin_option_view, R.id.equipment_option_view};
        boolean[] supports = {game.isSupport_account_publish(), game.isSupport_coin_publish(), game.isSupport_equip_publish()};
        for (int i = 0; i < optionIds.length; i++) {
            ImageView optionView = (ImageView) rootView.findViewById(optionIds[i]);
            optionView.setOnClickListener(new SellPublishClickListener(this, dialog, game, i));
            // Unsupported options are dimmed but keep their listener, so a tap explains why
            // instead of doing nothing.
            if (!supports[i])
                optionView.setAlpha(0.1f);
        }
    }
}
