/*
 * Lists games of one product type. The list can hold a banner row (type 0), an empty header row
 * (type 1) and one row per game (type 2), sorted by EquipGameComparator. loadData shows cached
 * data from GameCache at once and may start a network request. onSuccess rebuilds the rows from
 * the response and saves it back to the cache. A separate banner request can finish before or
 * after the game list, and both paths add the banner row. The static firstLoad and showAdvBanner
 * flags are shared by every instance of this screen in the process.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.adapter.EquipGameAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;
import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.GetGamesWithSubtypeModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.param.game.GetGamesWithSubtypeParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EquipGameListActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private TextView titleView;
    private ImageButton backButton;
    private ListView listView;
    private EquipGameAdapter adapter;
    /**
     * Game-list requests report back to this activity's onSuccess/onError with REQUEST_CODE_GAMES
     * as reqCode.
     */
    private HttpRequester httpHelper = new HttpRequester(this);
    private static final int REQUEST_CODE_GAMES = 3236005;
    private List<AccountListItem> items = new ArrayList<AccountListItem>();

    private List<BannerByTagModel> bannerList;

    private GetGamesWithSubtypeModel gameListModel;
    private LinearLayout searchLayout;

    /**
     * Starts the banner request; its result also comes back through this activity's ResultListener
     * methods.
     */
    private ApiRequest gameDataLoader = new ApiRequest(this);

    /**
     * Static, so it persists beyond this instance. Only the first loadData in the process, or any
     * call with an empty cache, goes to the network. Later instances with a cache show it and make
     * no request.
     */
    public static boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_game);
        initViews();
        loadData();
    }

    /**
     * Static switch for the banner; loadData, onPause, onResume and onSuccess all check it.
     */
    public static boolean showAdvBanner = true;// 显示广告

    @Override
    protected void onPause() {
        // Only pauses the banner when a banner row can exist, meaning banners arrived non-empty
        // and are enabled.
        if (bannerList != null && bannerList.size() > 0 && showAdvBanner) {
            if (adapter != null) adapter.pauseBanner();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause so the banner resumes only under the same conditions.
        if (bannerList != null && bannerList.size() > 0 && showAdvBanner) {
            if (adapter != null) adapter.resumeBanner();
        }
        super.onResume();
    }

    private void loadData() {
        // 首先添加一个空的列表头项
        AccountListItem itemHeader = new AccountListItem();
        itemHeader.setType(1);
        itemHeader.setData("");
        // The header row goes in first, so the list is never empty even before any data arrives.
        items.add(itemHeader);

        // 开始加载轮播图数据
        if (showAdvBanner) gameDataLoader.requestBanners();

        // Same cache entry that onSuccess writes and that EquipGameSearchActivity reads to build
        // its search list.
        gameListModel = GameCache.getEquipGame();
        // There are three cases. Cache present and not the first load: show the cache only. Cache
        // present on the first load: show the cache, then refresh from the network. No cache: show
        // loading, then request.
        if (gameListModel != null && !firstLoad) {
            // 如果本地缓存区有数据，那么显示数据
            List<GameWithSubtype> game_list = gameListModel.getGame_list();
            for (GameWithSubtype game : game_list) {
                AccountListItem item = new AccountListItem();
                item.setType(2);
                item.setData(game);
                items.add(item);
            }
            sortItems();
            // The adapter was created in initViews, which onCreate runs before loadData.
            adapter.notifyDataSetChanged();
        } else {
            if (gameListModel == null) {
                // The loading indicator appears only when nothing is cached. onSuccess for the
                // game list or onError clears it.
                showLoading();
            } else {
                // 如果本地缓存区有数据，那么显示数据
                List<GameWithSubtype> game_list = gameListModel.getGame_list();
                for (GameWithSubtype game : game_list) {
                    AccountListItem item = new AccountListItem();
                    item.setType(2);
                    item.setData(game);
                    items.add(item);
                }
                sortItems();
                adapter.notifyDataSetChanged();
            }
            // Cleared before the response arrives, so a failed first request still stops later
            // instances from refreshing while a cache exists.
            firstLoad = false;
            // 请求数据
            GetGamesWithSubtypeParam param = new GetGamesWithSubtypeParam();
            param.setProduct_type_id("2");
            // The response is delivered to onSuccess as a GetGamesWithSubtypeModel under
            // REQUEST_CODE_GAMES.
            httpHelper.request(REQUEST_CODE_GAMES, "game.get_game_list_with_product_type_info", param, GetGamesWithSubtypeModel.class);
        }
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.zhuangbeidaoju);

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.layout_search_view);
        searchLayout.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lst_equip);

        // The adapter also gets the search layout and list view, not just the rows.
        adapter = new EquipGameAdapter(EquipGameListActivity.this, items, searchLayout, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search_view:
                // The search screen builds its list from GameCache.getEquipGame(), so it depends
                // on a game list saved here.
                startActivity(new Intent(this, EquipGameSearchActivity.class));
                overridePendingTransition(R.anim.a_to_b_of_in_1_for_search,
                        R.anim.a_to_b_of_out_1_for_search);
                break;
            case R.id.activity_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int reqCode, Object... args) {

    }

    @Override
    public void onSuccess(int reqCode, Object respData, Object... args)
            throws Exception {
        switch (reqCode) {
            case REQUEST_CODE_GAMES:
                destroyLoading();
                gameListModel = (GetGamesWithSubtypeModel) respData;
                // Only a non-empty list replaces the rows and the cache. A null or empty response
                // leaves the current rows as they are.
                if (gameListModel != null && gameListModel.getGame_list() != null && gameListModel.getGame_list().size() > 0) {
                    GameCache.saveEquipGame(gameListModel);
                    // The rows are rebuilt from scratch so that a repeated response does not
                    // duplicate games. The banner row is re-added only if banners already arrived;
                    // if they arrive later, the banner case adds it.
                    items.clear();
                    AccountListItem advItem;
                    if (bannerList != null && bannerList.size() > 0 && showAdvBanner) {
                        advItem = new AccountListItem();
                        advItem.setType(0);
                        advItem.setData(bannerList);
                        items.add(advItem);
                    }
                    AccountListItem itemHeader = new AccountListItem();
                    itemHeader.setType(1);
                    itemHeader.setData("");
                    items.add(itemHeader);
                    List<GameWithSubtype> game_list = gameListModel.getGame_list();
                    for (GameWithSubtype game : game_list) {
                        AccountListItem item = new AccountListItem();
                        item.setType(2);
                        item.setData(game);
                        items.add(item);
                    }
                    // Collections.sort is stable, so rows the comparator treats as equal keep the
                    // insertion order built above.
                    sortItems();
                    adapter.notifyDataSetChanged();
                }
                break;
            // Banner result. A non-empty list adds one type 0 row and re-sorts so it lands where
            // the comparator places it. For example, if the games arrived first, items goes from
            // [header, games...] to include the banner row. An empty or null list shows the search
            // layout instead.
            case 93235264:
                bannerList = (List<BannerByTagModel>) respData;
                LogHelper.Logger.info("===============", "i am loaded adv data", "==================");
                if (bannerList != null && bannerList.size() > 0) {
                    AccountListItem advItem = new AccountListItem();
                    advItem.setType(0);
                    advItem.setData(bannerList);
                    items.add(advItem);
                    sortItems();
                    adapter.notifyDataSetChanged();
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int reqCode, Exception error, Object... args) {
        // Runs for both requests, so a banner failure also clears the loading indicator and shows
        // its message.
        destroyLoading();
        AppHelper.showToast(error.getMessage());
    }

    private void sortItems() {
        Collections.sort(items, new EquipGameComparator(this));
    }


}
