/*
 * Shows a sectioned, letter-grouped list of games taken from the game cache and filtered by the
 * list type passed in the intent. It can add an auto-scrolling banner above the list and a keyword
 * search that opens a result screen. initViews reads the type and picks the title, stat page and
 * banner request. It then wires the search and history views and builds the rows through
 * loadGameList, which flattens the model from buildFilteredModel into header and game rows with
 * running section and row positions. Replies arrive in onSuccess keyed by API code: banner data
 * fills the ViewFlow, the user's past games rebuild the list with an extra leading section, and
 * tags go to the adapter.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.BannerAdapter;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.http.vo.model.order.GetUserSdScGameInfoModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.widget.Sidebar;
import cn.fendedex.assistant.widget.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 游戏列表页面。
 * 
 * 根据传入的类型显示对应的游戏列表及横幅。
 */
public class GameListActivity extends BaseProductActivity implements View.OnClickListener, GameSearchHistoryFragment.HistoryListener, ResultListener {

    /** 类型 */
    public static final String TYPE_KEY = "type";


    /**
     * Banner carousel. Auto-flow is restarted in onResume and stopped in onPause only when it
     * already has pages and bannerEnabled is true.
     */
    ViewFlow bannerFlow;

    /**
     * Radio group passed to InputLimiter.addIndicators together with the banner count once banners
     * arrive.
     */
    RadioGroup bannerIndicator;

    /**
     * Banner list from the most recent reply with code 9000 in onSuccess.
     */
    List<BannerByTagModel> banners;

    LayoutInflater inflater;

    private ImageButton backButton, askButton;
    private TextView titleText;
    private EditText searchEdit;
    Button searchButton;
    Button cancelSearchButton;
    ImageButton clearButton;
    LinearLayout historyLayout;
    private GameSearchHistoryFragment historyFragment;

    private ListView listView;
    private Sidebar sidebar;

    private ImageView bannerDeleteButton;
    private RelativeLayout bannerLayout;

    /**
     * Flat row list shared by reference with listAdapter. loadGameList changes it in place and
     * then notifies the adapter, so it must not be reassigned once the adapter is built.
     */
    private List<GameListItem> items;

    private GameListAdapter listAdapter;        //列表适配器

    /**
     * Built with this activity, which implements ResultListener. initViews uses it for the one
     * banner request that matches the list type.
     */
    private ApiRequest gameListLoader = new ApiRequest(this);

    // 此次显示的列表是什么类型。
    int listType = 1;

    /**
     * Filled by searchGames just before it starts GameSearchHistoryResultActivity. It is static,
     * so it outlives this instance, and each search clears it first.
     */
    public static List<GameListItem> searchResults = new ArrayList<GameListItem>();

    /**
     * Per-type banner flags. They are static, so a banner closed in onClick stays hidden for later
     * instances in the same process. initViews copies the matching flag into bannerEnabled and
     * skips the banner request when the flag is false.
     */
    public static boolean showYxbBanner = true;
    public static boolean showScBanner = true;
    public static boolean showDcBanner = true;
    public static boolean showSdcBanner = true;
    public static boolean showDefaultBanner = true;
    /**
     * Whether this instance's banner may auto-scroll. Set per type in initViews and cleared when
     * the close button is tapped.
     */
    private boolean bannerEnabled;

    InputMethodManager inputMethodManager;

    /**
     * Slide animations for the search history panel, built in initViews.
     */
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private BannerByTagModel emptyBanner = new BannerByTagModel();

    /**
     * Filled from the reply with code 65446584. When it is not empty, loadGameList puts these
     * games first under their own header, and ListItemClickListener uses its size to tell their
     * rows apart.
     */
    private List<GetUserSdScGameInfoModel> userSdScGames = new ArrayList<>();   //历史首冲、首代充游戏

    /**
     * Tag sent with the banner-close event and with the tags request. initViews chooses it per
     * list type.
     */
    private String statPage = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_list;
    }

    @Override
    protected void onResume() {
        // The banner may have no pages yet because its reply has not arrived, or it may be
        // disabled. In either case auto-flow is not restarted.
        if (bannerFlow != null && bannerFlow.getChildCount() > 0 && bannerEnabled)
            bannerFlow.startAutoFlow();

        super.onResume();
    }


    @Override
    protected void onPause() {
        // Mirrors onResume so the carousel does not keep flowing while the activity is not in
        // front.
        if (bannerFlow != null && bannerFlow.getChildCount() > 0 && bannerEnabled)
            bannerFlow.stopAutoFlow();
        super.onPause();
    }


    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(this);
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.activity_title);
        titleText.setText(R.string.game_list);

        askButton = (ImageButton) findViewById(R.id.image_ask);
        askButton.setOnClickListener(this);

        bannerFlow = (ViewFlow) findViewById(R.id.viewflow);

        bannerIndicator = (RadioGroup) findViewById(R.id.indicator);

        // Defaults to 0 when the extra is missing, which overwrites the field's initial 1. Types
        // 1, 2, 3 and 5 each set a title, a stat page and bannerEnabled from their own static
        // flag, and request a banner only when that flag is set. Any other value takes the default
        // branch.
        listType = getIntent().getIntExtra(TYPE_KEY, 0);
        switch (listType) {
            case 3:
                titleText.setText(R.string.daichong);
                statPage = "gamelist_dc";
                bannerEnabled = showDcBanner;
                if (showDcBanner)
                    gameListLoader.requestDcBanner();

                break;
            case 1:
                titleText.setText(R.string.shouchonghao);
                // Only type 1 shows the ask button that opens the filter popup.
                askButton.setVisibility(View.VISIBLE);
                statPage = "gamelist_sc";
                bannerEnabled = showScBanner;
                if (showScBanner)
                    gameListLoader.requestScBanner();
                break;
            case 2:
                titleText.setText(R.string.shouchonghaodaichong);
                statPage = "gamelist_sdc";
                bannerEnabled = showSdcBanner;
                if (showSdcBanner)
                    gameListLoader.requestSdcBanner();

                // Only type 2 sends a CancelOrderRequest when the screen opens.
                new CancelOrderRequest(this).request();
                break;
            case 5:
                titleText.setText(R.string.youxibi);
                statPage = "gamelist_yxb";
                bannerEnabled = showYxbBanner;
                if (showYxbBanner)
                    gameListLoader.requestYxbBanner();
                break;
            default:
                // This false is overwritten two lines below by showDefaultBanner, so the default
                // branch follows the same rule as the typed ones.
                bannerEnabled = false;
                titleText.setText(R.string.game_list);
                statPage = "homepage_hot_more";
                bannerEnabled = showDefaultBanner;
                if (showDefaultBanner)
                    gameListLoader.requestAllBanner();
        }

        bannerLayout = (RelativeLayout) findViewById(R.id.layout_gamelist_banner);
        bannerDeleteButton = (ImageView) findViewById(R.id.img_gamelist_banner_delete);
        bannerDeleteButton.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Moves from one own height above (-1) down to the resting position (0) over 200 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);

        showAnimation.setDuration(200);

        // Reverse of showAnimation: slides from rest up by one own height.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        hideAnimation.setDuration(200);
        // animationListener is a field initializer, so it is already set when this line runs.
        hideAnimation.setAnimationListener(animationListener);

        historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);
        // The fragment comes from the layout. Its listener is set before loadHistory, so
        // onWordSelected and onBlankAreaClick reach this activity.
        historyFragment = (GameSearchHistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.game_history_fragment);
        historyFragment.setListener(this);
        historyFragment.loadHistory();

        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);

        cancelSearchButton = (Button) findViewById(R.id.cancel_search_button);

        cancelSearchButton.setOnClickListener(this);

        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.search_keyword_edit);


        searchEdit.setOnClickListener(new GameListActivity.SearchEditClickListener());

        listView = (ListView) findViewById(R.id.list);

        sidebar = (Sidebar) findViewById(R.id.sidebar);
        sidebar.setListView(listView);

        // The list must exist before loadGameList fills it. The adapter created below wraps this
        // same list.
        items = new ArrayList<GameListItem>();

        // On this first call listAdapter is still null, so loadGameList skips its notify step, and
        // the adapter is built from the already filled list.
        loadGameList(true);


        listView.setOnItemClickListener(new GameListActivity.ListItemClickListener());
        registerForContextMenu(listView);
        listView.setFastScrollEnabled(false);

        listAdapter = new GameListAdapter(this, listType, items);
        listView.setAdapter(listAdapter);

        // Optional jump target. An empty value or "#" keeps the list at the top; otherwise the row
        // whose text equals the value is selected by its listPosition.
        String gameNameHeader = getIntent().getStringExtra("game_name_header");
        if (TextUtils.isEmpty(gameNameHeader) || "#".equals(gameNameHeader)) {
            listView.setSelection(0);
        } else {

            // Scans from the last row backwards and stops at the first hit, so when several rows
            // share the text, the one lowest in the list is chosen.
            for (int i = listAdapter.getCount() - 1; i > -1; i--) {
                GameListItem gm = (GameListItem) listAdapter.getItem(i);
                if (gm.text.equals(gameNameHeader)) {

                    int position = gm.listPosition;
                    listView.setSelection(position);
                    break;
                }
            }
        }

        // The reply arrives in onSuccess under code 565635 and is passed to the adapter as tags.
        new GameApi(this).requestGameTags(statPage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // For type 1 the filter popup opens once on gaining focus while the AppPrefs flag is set.
        // Clearing the flag stops it from opening again on later focus changes.
        if (hasFocus && AppPrefs.getScAsk() && listType == 1) {
            showFilterPopup();
            AppPrefs.setScAsk(false);
        }
        super.onWindowFocusChanged(hasFocus);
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
            case R.id.img_gamelist_banner_delete:
                // Hides the banner and clears this type's static flag, so later instances skip
                // both the request and the banner for the rest of the process.
                bannerLayout.setVisibility(View.GONE);
                switch (listType) {
                    case 3:
                        showDcBanner = false;
                        break;
                    case 1:
                        showScBanner = false;
                        break;
                    case 2:
                        showSdcBanner = false;
                        break;
                    case 5:
                        showYxbBanner = false;
                        break;
                    default:
                        showDefaultBanner = false;
                }

                AppHelper.logEvent("banner_close", statPage);
                bannerEnabled = false;
                bannerFlow.stopAutoFlow();


                break;

            case R.id.clear_button:

                searchEdit.setText("");
                break;
            case R.id.search_button:
                AppHelper.logError("app_game_search");
                // The trimmed text is searched, so input made only of spaces becomes empty and
                // searchGames rejects it with a toast.
                searchGames(searchEdit.getText().toString().trim());
                break;
            case R.id.cancel_search_button:
                // Collapses the history panel and clears and unfocuses the edit box, the same
                // steps as onBlankAreaClick.
                cancelSearchButton.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                historyLayout.startAnimation(hideAnimation);
                searchEdit.setText("");
                searchEdit.clearFocus();
                break;

            case R.id.image_ask:
                showFilterPopup();
                break;
            case R.id.activity_back_btn:
                finishActivity();
                break;
        }
    }

    private void showFilterPopup() {
        View filterPop = inflater.inflate(R.layout.popup_gamelist_sc, null);
        // The popup takes full width and is focusable. It has a background drawable and
        // outside-touchable set, so touches outside it can close it.
        PopupWindow popupWindow = new PopupWindow(filterPop, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_animation);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims this window to 0.7 alpha while the popup shows. The same LayoutParams object goes
        // to PopupDismissListener.
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOnDismissListener(new PopupDismissListener(this, lp));
        // Anchored under the ask button and shifted 10 dp upward.
        popupWindow.showAsDropDown(askButton, 0, AppHelper.dipToPx(-10));
    }

    @Override
    public void onWordSelected(String word) {
        // Fills the edit box with the chosen word and moves the cursor to its end. searchGames
        // then clears the box again after it runs.
        searchEdit.setText(word);
        searchEdit.setSelection(word.length());
        searchGames(word);
    }

    @Override
    public void onBlankAreaClick() {
        cancelSearchButton.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        historyLayout.startAnimation(hideAnimation);
        searchEdit.setText("");
        searchEdit.clearFocus();
    }

    /**
     * Attached to hideAnimation in initViews.
     */
    Animation.AnimationListener animationListener = new HideAnimationListener(this);

    /**
     * 加载游戏列表数据。
     */
    public void loadGameList(boolean reload) {
        // Passing false appends rows after the existing ones. sn and number still restart at 0, so
        // listPosition equals the row index only when items starts empty.
        if (reload)
            items.clear();

        AllGameModel filteredModel = buildFilteredModel();

        List<String> alphabet = filteredModel.getOk_alphabet();

        Map<String, List<Game>> item_list = filteredModel.getGame_list();

        // With no cache data, nothing is added and the cleared list stays empty.
        if (alphabet == null || item_list == null)
            return;

        // sn counts sections and number counts rows. Example with 2 past games and 3 HOT games:
        // past header row 0, games rows 1–2 (section 0); HOT header row 3, games rows 4–6 (section
        // 1); the first letter header is row 7 (section 2).
        int sn = 0;
        int number = 0;
        List<Game> list = null;
        // This section is present only when past games exist. Its rows carry the user's stored
        // discount and channel, and are marked to select first.
        if (userSdScGames.size() > 0) {
            GameListItem item = new GameListItem(1, getString(R.string.my_shoudaichong));
            item.sectionPosition = sn;
            item.listPosition = number++;

            items.add(item);
            for (GetUserSdScGameInfoModel gameInfo : userSdScGames) {
                item = new GameListItem(0, gameInfo.getGame_name());
                item.sectionPosition = sn;
                item.listPosition = number++;
                item.setGameId(gameInfo.getGame_id());
                item.setGameName(gameInfo.getGame_name());
                item.setImageUrl(gameInfo.getGame_icon());
                item.setUser_sdc_discount(gameInfo.getDiscount()); // 用户历史最后一次
                item.setChannel_name(gameInfo.getChannel_name());
                item.setMustSelectFirst(true);

                items.add(item);
            }
            sn++;
        }

        // 热门设置
        list = item_list.get("HOT");
        if (list != null && list.size() > 0) {
            String sectionName = getString(R.string.xinreyoubang);
            GameListItem item = new GameListItem(1, sectionName);
            item.sectionPosition = sn;
            item.listPosition = number++;

            items.add(item);
            // number is advanced in the loop update, so each game's listPosition is its own row
            // index.
            for (int j = 0; j < list.size(); j++, number++) {
                item = new GameListItem(0, list.get(j).getGame_name());
                item.sectionPosition = sn;
                item.listPosition = number;
                item.setGameId(list.get(j).getGame_id());
                item.setGameName(list.get(j).getGame_name());
                item.setPinYinName(list.get(j).getLetters());
                item.setPinYinFirstName(list.get(j).getFirst_letters());
                item.setImageUrl(list.get(j).getGame_pic_url());
                item.setAccountSum(list.get(j).getAccount_product_count());
                item.setDc_product_count(list.get(j).getDc_product_count());
                item.setSc_product_count(list.get(j).getSc_product_count());
                item.setSd_product_count(list.get(j).getSd_product_count());
                item.setDiscount(list.get(j).getDiscount());
                items.add(item);
            }
            sn++;
        }

        // 添加各个分类的数据
        if (alphabet != null) {
            for (int i = 0; i < alphabet.size(); i++, sn++) {
                String header = alphabet.get(i);
                GameListItem item = new GameListItem(1, header);
                item.sectionPosition = sn;
                item.listPosition = number++;
                items.add(item);
                // For types other than 0, every key in the alphabet has a non-empty list, because
                // buildFilteredModel adds a key only when it has at least one game.
                list = item_list.get(header);
                for (int j = 0; j < list.size(); j++, number++) {
                    item = new GameListItem(0, list.get(j).getGame_name());
                    item.sectionPosition = sn;
                    item.listPosition = number;
                    item.setGameId(list.get(j).getGame_id());
                    item.setGameName(list.get(j).getGame_name());
                    item.setPinYinName(list.get(j).getLetters());
                    item.setPinYinFirstName(list.get(j).getFirst_letters());
                    item.setImageUrl(list.get(j).getGame_pic_url());
                    item.setAccountSum(list.get(j).getAccount_product_count());
                    item.setDc_product_count(list.get(j).getDc_product_count());
                    item.setSc_product_count(list.get(j).getSc_product_count());
                    item.setSd_product_count(list.get(j).getSd_product_count());
                    item.setDiscount(list.get(j).getDiscount());
                    items.add(item);
                }
            }
        }

        // 重新加载 adapter
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    /**
     * Matches game rows against the keyword, stores the hits in searchResults, saves the keyword
     * to history, then opens the result screen or shows a toast.
     */
    private void searchGames(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            AppHelper.showToastResource(R.string.please_input_game_name);
            return;
        }
        searchResults.clear();
        String lowerKeyword = keyword.toLowerCase();
        List<GameListItem> extraList = new ArrayList<GameListItem>();
        // 遍历所有的游戏条目，并且判断
        ListAdapter adapter = listView.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            GameListItem item = (GameListItem) adapter.getItem(i);
            if (item.type == 0) {
                String lowerText = item.text.toLowerCase();
                String lowerPingyin = item.getPinYinName().toLowerCase();
                String lowerFirstPingyin = item.getPinYinFirstName().toLowerCase();
                boolean isExist = false;
                // Removes duplicates by case-insensitive name, because one game can appear both in
                // a leading section and in its letter section.
                for (int j = 0; j < searchResults.size(); j++) {
                    if (lowerText.equals(searchResults.get(j).text.toLowerCase())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    // Checks full pinyin first, then pinyin initials, then display text. The first
                    // match adds the row and moves on to the next one.
                    if (lowerPingyin.contains(lowerKeyword)) {
                        searchResults.add(item);
                        continue;
                    }
                    if (lowerFirstPingyin.contains(lowerKeyword)) {
                        searchResults.add(item);
                        continue;
                    }
                    if (lowerText.contains(lowerKeyword)) {
                        searchResults.add(item);
                        continue;
                    }

                    // 关键词拆分成每一个字，文本包含任何一个字，
                    // 就认为匹配。（如：光之子关键字，光遇、光之谷，之门等都会列入到匹配结果中）
                    for (int j = 0; j < lowerKeyword.length(); j++) {
                        char c = lowerKeyword.charAt(j);
                        String str = String.valueOf(c);

                        if (lowerText.contains(str)) {
                            boolean isExists = false;
                            // Compares by text against rows already in extraList. The loop only
                            // sets the flag, so it always runs to the end.
                            for (int k = 0; k < extraList.size(); k++) {
                                if (extraList.get(k).text.toLowerCase().equals(lowerText))
                                    isExists = true;

                            }
                            if (!isExists)
                                extraList.add(item);
                            // Stops at the first shared character, so each row is added to
                            // extraList at most once.
                            break;
                        }
                    }
                }
            }

        }

        // Character matches go after the direct matches, so direct hits are listed first.
        searchResults.addAll(extraList);

        // The keyword is saved as typed, even when there are no results, while the lowercase form
        // is sent to the result screen.
        searchEdit.setText("");
        historyFragment.saveHistoryWord(keyword);
        // 打开结果页面
        if (searchResults.size() > 0) {
            Intent intent = new Intent(GameListActivity.this, GameSearchHistoryResultActivity.class);
            intent.putExtra("search_word", lowerKeyword);
            intent.putExtra(GameListActivity.TYPE_KEY, listType);
            startActivity(intent);
        } else {
            AppHelper.showToastResource(R.string.no_search_result);
        }
    }

    /**
     * 根据当前的分类构造所需的游戏列表数据。
     */
    public AllGameModel buildFilteredModel() {
        // Type 0 returns the cached model itself after sorting its alphabet in place, which also
        // changes the cache. Every other type builds a new model from only the games whose count
        // for that type is above zero. For example, with type 3, a letter holding games with
        // top-up counts 0 and 2 keeps only the second game, and a letter with no such games is
        // dropped. A type that has no case here gets an empty model.
        AllGameModel model = GameCache.getAllGame();
        AllGameModel ret = new AllGameModel();

        // With no cache yet, an empty new model is returned.
        if (model == null)
            return ret;

        Map<String, List<Game>> item_list = new HashMap<String, List<Game>>();
        List<String> newAlphabet = new ArrayList<String>();
        // 配置需要显示带拼音头部的游戏列表
        if (listType == 0) {
            Collections.sort(model.getOk_alphabet());
        } else {
            Map<String, List<Game>> dataMap = model.getGame_list();

            Iterator<String> iterator = dataMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                List<Game> list = dataMap.get(key);
                List<Game> newList = new ArrayList<Game>();
                //加入一个过滤器
                for (Game game : list) {
                    switch (listType) {
                        case 3:
                            if (game.getDc_product_count() > 0)
                                newList.add(game);
                            break;
                        case 1:
                            if (game.getSc_product_count() > 0)
                                newList.add(game);
                            break;
                        case 2:
                            if (game.getSd_product_count() > 0)
                                newList.add(game);
                            break;
                        case 5:
                            if (game.getCoin_product_count() > 0)
                                newList.add(game);
                            break;
                        case 4:
                            if (game.getAccount_product_count() > 0)
                                newList.add(game);
                            break;

                    }
                }
                if (newList.size() > 0) {
                    item_list.put(key, newList);
                    // HOT stays in the map for loadGameList's HOT section but is kept out of the
                    // sorted alphabet.
                    if (!key.equals("HOT"))
                        newAlphabet.add(key);
                }

            }

            Collections.sort(newAlphabet);
            ret.setOk_alphabet(newAlphabet);
            ret.setGame_list(item_list);
            return ret;
        }

        return model;
    }

    protected class SearchEditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the history panel above the list, focuses the edit box and asks the input
            // method to show the keyboard.
            cancelSearchButton.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.startAnimation(showAnimation);
            searchEdit.requestFocus();
            inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 游戏条目点击事件处理器。
     *
     */
    protected class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 游戏的
            GameListItem item = (GameListItem) listAdapter.getItem(position);
            if (item.type == 0) {
                Intent intent = new Intent(GameListActivity.this, ProductListActivity.class);
                // Type 0 opens the full product list; any other type is passed through as the
                // enter type.
                int enterType = listType == 0 ? ProductListActivity.ALL_PRODUCT_LIST : listType;

                // 排除独立的折扣选项。

                if (enterType == ProductListActivity.SC_LIST && userSdScGames.size() > 0 && position < userSdScGames.size() + 1) {
                    intent.putExtra(ProductListActivity.ENTER_TYPE_KEY, ProductListActivity.SDC_LIST);
                } else {
                    intent.putExtra(ProductListActivity.ENTER_TYPE_KEY, enterType);
                }

                // The product list is filtered by the row's game name.
                intent.putExtra(ProductListActivity.GAME_FILTER_KEY, item.text);
                startActivity(intent);
            }
        }
    }

    /**
     * Cancelled requests are ignored, so the list and banner stay as they are.
     */
    @Override
    public void onCancelled(int apiCode, Object... extraParams) {
    }

    @Override
    public void onSuccess(int apiCode, Object result, Object... extraParams) throws Exception {
        // Dispatches on API code: 9000 is banners, 65446584 is the user's past games, 565635 is
        // list tags.
        switch (apiCode) {
            case 9000:      //Banner
                if (result != null) {
                    banners = (List<BannerByTagModel>) result;
                    // An empty banner list hides the banner area and stops auto-flow.
                    if (banners == null || banners.size() <= 0) {
                        bannerLayout.setVisibility(View.GONE);
                        bannerFlow.stopAutoFlow();
                        return;
                    }

                    // Tag handed to BannerAdapter. Type 5 uses "app_gamelist"; any type without
                    // its own case uses "app_gamelist_all".
                    String apiTag = "";
                    switch (listType) {
                        case 5:
                            apiTag = "app_gamelist";
                            break;
                        case 3:
                            apiTag = "app_gamelist_dc";
                            break;
                        case 1:
                            apiTag = "app_gamelist_sc";
                            break;
                        case 2:
                            apiTag = "app_gamelist_sdc";
                            break;
                        default:
                            apiTag = "app_gamelist_all";
                    }

                    bannerFlow.setAdapter(new BannerAdapter(this, banners, apiTag));
                    bannerFlow.setPageCount(banners.size());
                    bannerFlow.setOnPageChangeListener(new BannerPageListener(this));
                    InputLimiter.addIndicators(bannerIndicator, banners.size(), this);

                    // 只有一页时不自动滚动；多页时从中间位置开始循环滚动。
                    if (banners.size() > 1) {
                        // The start index is 1000 times the banner count, so it is always a
                        // multiple of the page count; pages then change every 6000 ms.
                        bannerFlow.setSelection(banners.size() * 1000);
                        bannerFlow.setFlowInterval(6000L);
                        bannerFlow.startAutoFlow();
                    }
                    bannerLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 65446584:  //历史首充、首代充游戏
                if (result != null) {
                    // Rebuilds only when there are games to add as a leading section. Reload true
                    // clears items first, so positions restart from 0.
                    userSdScGames.addAll((List<GetUserSdScGameInfoModel>) result);
                    if (userSdScGames.size() > 0)
                        loadGameList(true);
                }
                break;

            case 565635:
                // The adapter receives the tags and is refreshed so visible rows show them.
                listAdapter.setTags((GameListTagsModel) result);
                listAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Errors are ignored, so the list and banner keep whatever they already show.
     */
    @Override
    public void onError(int apiCode, Exception error, Object... extraParams) {

    }

}
