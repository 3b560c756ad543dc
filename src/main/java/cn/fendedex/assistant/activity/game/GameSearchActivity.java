/*
 * Builds the game search screen: the cached full game list is filtered by the product type from
 * the launch intent, flattened into section headers and game rows, and shown in a list with a
 * sidebar index. On creation, initViews wires the views, loads search history into the embedded
 * history fragment, fills items via loadGames (which reads buildGameModel) and only then builds
 * the adapter over that same list. It then scrolls to a requested header and asks GameApi for
 * tags, which onSuccess later pushes into the adapter. filterGames matches a keyword against the
 * allItems snapshot and writes into searchResults for use elsewhere.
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
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameSearchActivity extends BaseProductActivity implements View.OnClickListener,
		 GameSearchHistoryFragment.HistoryListener,ResultListener {

	public static final String EXTRA_TYPE = "type";

	/**
	 * Used when the intent has no "type" extra; with this value buildGameModel returns the cached
	 * model unfiltered.
	 */
	private static final int TYPE_DEFAULT = 0;

	private static final int TYPE_ONE = 1;

	private Button cancelButton; // 取消按钮
	public static boolean isFirstLoad = true;
	private Sidebar sidebar;// 侧边栏
	/**
	 * Backing list of gameAdapter; each entry's listPosition equals its index here, because
	 * loadGames assigns it from a running counter as it adds.
	 */
	List<GameListItem> items;
	/**
	 * Copy of items taken at the end of loadGames, so filterGames always searches the full list
	 * regardless of what items shows.
	 */
	List<GameListItem> allItems;
	ListView listView;
	GameListAdapter gameAdapter;
	InputMethodManager inputMethodManager;
	EditText searchEdit;
	ImageButton clearButton;
	TranslateAnimation showAnimation;
	TranslateAnimation hideAnimation;
	LinearLayout historyLayout;
	GameSearchHistoryFragment historyFragment;
	List<GameListItem> searchResults;
	/**
	 * Replaced in initViews by the intent extra, defaulting to TYPE_DEFAULT, before loadGames and
	 * the adapter read it.
	 */
	int searchType = TYPE_ONE;
	Handler handler = new Handler();
	Runnable searchRunnable = new DelayedSearchTask(this);
	Animation.AnimationListener animationListener = new HistoryHideAnimationListener(this);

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
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.cancel_search_btn);
		cancelButton.startAnimation(animation);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Slides the view from one of its own heights above into place over 200 ms; hideAnimation
		// below is the reverse, ending one height up, and notifies animationListener when done.
		showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		showAnimation.setDuration(200);
		hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
		hideAnimation.setDuration(200);
		hideAnimation.setAnimationListener(animationListener);
		historyLayout = (LinearLayout) findViewById(R.id.game_history_layout);
		historyFragment = (GameSearchHistoryFragment) getSupportFragmentManager()
				.findFragmentById(R.id.game_history_fragment);
		historyFragment.setListener(this);
		// The fragment creates its Gson and adapter in onCreateView, so its view must already
		// exist when this runs.
		historyFragment.loadHistory();
		clearButton = (ImageButton) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_keyword_edit);
		searchEdit.requestFocus();
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		GameSearchTextAndUrl gameSearchTextAndUrl = AppPrefs.getGameSearchTextAndUrl();
		if (gameSearchTextAndUrl != null) {
			searchEdit.setHint(gameSearchTextAndUrl.text);
			searchEdit.setOnEditorActionListener(new SearchActionListener(this, gameSearchTextAndUrl));
		}
		// Must be read before loadGames, because buildGameModel filters by searchType.
		searchType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		items = new ArrayList<GameListItem>();
		allItems = new ArrayList<GameListItem>();
		searchResults = new ArrayList<GameListItem>();
		// Runs before the adapter is created so the adapter starts over a filled items list.
		loadGames(true);
		listView.setOnTouchListener(new SearchTouchListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		registerForContextMenu(listView);
		listView.setFastScrollEnabled(false);
		gameAdapter = new GameListAdapter(this, searchType, items);
		listView.setAdapter(gameAdapter);
		String gameNameHeader = getIntent().getStringExtra("game_name_header");
		if(!TextUtils.isEmpty(gameNameHeader) && !"#".equals(gameNameHeader)){
			 // Walks the rows from last to first and jumps to the first row whose text equals the
			 // header; since listPosition is the row index, the header row itself becomes the top.
			 // If nothing matches, the list stays where it is.
			 for (int i = gameAdapter.getCount()-1; i > -1; i--) {
				 GameListItem item = (GameListItem)gameAdapter.getItem(i);
                    if(item.text.equals(gameNameHeader)){
                    	int pos = item.listPosition;
                    	listView.setSelection(pos);
                    	break;
                    }
                }
		}else{
			// An empty or "#" header scrolls to the top.
			listView.setSelection(0);
		}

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
			searchEdit.setText("");
			break;
		case R.id.cancel_btn:
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onWordSelected(String historyWord) {
		searchEdit.setText(historyWord);
		searchEdit.setSelection(historyWord.length());
	}

	@Override
	public void onBlankAreaClick() {
		searchEdit.clearFocus();
	}

	/**
	 * Rebuilds items from the filtered model: an optional hot section first, then one header per
	 * alphabet entry, each followed by its games. flag true clears items first; false appends
	 * after the rows already there. allItems is refreshed from items at the end.
	 */
	public void loadGames(boolean flag) {
		if(flag){
			items.clear();
		}
		AllGameModel allGameModel = buildGameModel();
		List<String> alphabets = allGameModel.getOk_alphabet();
		Map<String, List<Game>> gameList = allGameModel.getGame_list();
		// When the model lacks either part, for example an empty model returned with no cache,
		// items is left as it was after the optional clear and allItems is not refreshed.
		if (alphabets == null || gameList == null) {
			return;
		}
		// index is the row position across all sections; count is the section number. With three
		// hot games and letters A and B, rows are hot header 0, games 1–3, A header 4 with section
		// 1, and so on.
		int index = 0;
		int count = 0;
		List<Game>  hotGames = gameList.get("HOT");
		if (hotGames != null && hotGames.size() > 0) {
			String title = getString(R.string.remen);
			GameListItem titleItem = new GameListItem(1, title);
			// The hot header takes section 0 and advances count, so the alphabet sections start at
			// 1 when hot games exist and at 0 otherwise.
			titleItem.sectionPosition = count++;
			titleItem.listPosition = index++;
			items.add(titleItem);
			for (int i = 0; i < hotGames.size(); i++) {
				GameListItem game = new GameListItem(0, hotGames.get(i).getGame_name());
				Game game2 = hotGames.get(i);
				game.sectionPosition = 0;// 设置分区位置
				game.listPosition = index++;// 设置列表位置
				game.setGameId(game2.getGame_id());
				game.setGameName(game2.getGame_name());
				game.setPinYinName(game2.getLetters());
				game.setPinYinFirstName(game2.getFirst_letters());
				game.setImageUrl(game2.getGame_pic_url());
				game.setAccountSum(game2.getAccount_product_count());
				game.setDc_product_count(game2.getDc_product_count());
				game.setSc_product_count(game2.getSc_product_count());
				game.setSd_product_count(game2.getSd_product_count());
				game.setDiscount(game2.getDiscount());
				items.add(game);
			}
		}
		if (alphabets != null) {
			for (int i = 0; i < alphabets.size(); i++) {
				String alphabet = alphabets.get(i);
				GameListItem section = new GameListItem(1, alphabet);
				section.sectionPosition = count;// 设置分区位置
				section.listPosition = index++;// 设置列表位置
				items.add(section);
				// Every alphabet entry must have a list in gameList; the filtered model only lists
				// letters that have games, so this holds there.
				List<Game> games = gameList.get(alphabet);
				for (int j = 0; j < games.size(); j++) {
					GameListItem game = new GameListItem(0,
							games.get(j).getGame_name());
					Game game2 = games.get(j);
					game.sectionPosition = count;
					game.listPosition = index++;
					game.setGameId(game2.getGame_id());
					game.setGameName(game2.getGame_name());
					game.setPinYinName(game2.getLetters());
					game.setPinYinFirstName(game2.getFirst_letters());
					game.setImageUrl(game2.getGame_pic_url());
					game.setAccountSum(game2.getAccount_product_count());
					game.setDc_product_count(game2.getDc_product_count());
					game.setSc_product_count(game2.getSc_product_count());
					game.setSd_product_count(game2.getSd_product_count());
					game.setDiscount(game2.getDiscount());
					items.add(game);
				}
				// count advances only after the section's games, so a header and its games share
				// one section number.
				count++;
			}
		}
		allItems.clear();
		allItems.addAll(items);
	}
	/**
	 * Ranks the allItems game rows (type 0) against keyword case-insensitively: a game is taken at
	 * once if its getPinYinName, getPinYinFirstName or name contains the query. Otherwise it goes
	 * into a fallback list if its name contains any single character of the query, and the
	 * fallback list is appended last. getPinYinName and getPinYinFirstName must not be null. An
	 * empty keyword matches every game, because every string contains "".
	 */
	final void filterGames(String keyword) {
		this.searchResults.clear();
		String query = keyword.toLowerCase();
		List<GameListItem> tempList = new ArrayList<GameListItem>();
		for (int i = 0; i < allItems.size(); i++) {
			GameListItem game = allItems.get(i);
			if (game.type == 0) {
				String gameName = game.text.toLowerCase();
				String gamePinYinName = game.getPinYinName().toLowerCase();

				String gamePinYinFirstName = game.getPinYinFirstName().toLowerCase();
				boolean contains = false;
				// Skips a game whose lowercase name already appears among the direct matches, so
				// two rows with the same name (a hot entry and its letter entry) give one result.
				for (int j = 0; j < searchResults.size(); j++) {
					if (searchResults.get(j).text.toLowerCase().equals(gameName)) {
						contains = true;
						break;
					}
				}
				if (contains == false) {
					if (gamePinYinName.contains(query)) {
						this.searchResults.add(game);
						continue;
					}
					if (gamePinYinFirstName.contains(query)) {
						this.searchResults.add(game);
						continue;
					}
					if (gameName.contains(query)) {
						this.searchResults.add(game);
						continue;
					}
					// Example: for query "xy", a name that contains "y" but none of the three
					// strings above goes to tempList, which is searched only after the direct
					// matches.
					for (int j = 0; j < query.length(); j++) {
						if (gameName.contains("" + query.charAt(j))) {
							boolean contains2 = false;
							for (int k = 0; k < tempList.size(); k++) {
								if (tempList.get(k).text.toLowerCase().equals(gameName)) {
									contains2 = true;
									break;
								}
							}
							if (!contains2) {
								tempList.add(game);
							}
							break;
						}
					}
				}
			}
		}
		this.searchResults.addAll(tempList);
	}
	/**
	 * Gives loadGames its source data. With no cache it returns an empty model. With TYPE_DEFAULT
	 * it sorts the cached letters in place and returns the cached object itself. Otherwise it
	 * builds a new model that keeps only games with a positive count for the product type.
	 */
	public AllGameModel buildGameModel() {
		AllGameModel allGameModel = GameCache.getAllGame();
		if (allGameModel == null) {
			return new AllGameModel();
		} else {
			Map<String, List<Game>> ngame_list = new HashMap<String, List<Game>>();
			List<String> nok_alphabet = new ArrayList<String>();
			if (searchType == TYPE_DEFAULT) {
				Collections.sort(allGameModel.getOk_alphabet());
				return allGameModel;
			} else {

				Map<String, List<Game>> game_list = allGameModel.getGame_list();

				Set<String> keys = game_list.keySet();
				for (String k : keys) {
					List<Game> games_v = game_list.get(k);
					List<Game> ngames_v = new ArrayList<Game>();
					for (Game game : games_v) {
						// Types 1 to 5 each test a different product count; any other non-default
						// type keeps no game, which gives an empty model.
						switch (searchType) {
						// 按类型只保留有对应商品的游戏
						case 1:
							if (game.getSc_product_count() > 0) {
								ngames_v.add(game);
							}
							break;
						case 2:
							if (game.getSd_product_count() > 0) {
								ngames_v.add(game);
							}
							break;
						case 3:
							if (game.getDc_product_count() > 0) {
								ngames_v.add(game);
							}
							break;
						case 4:
							if (game.getAccount_product_count() > 0) {
								ngames_v.add(game);
							}
							break;
						case 5:
							if (game.getCoin_product_count() > 0) {
								ngames_v.add(game);
							}
							break;
						}
					}
					if (ngames_v.size() > 0) {
						ngame_list.put(k, ngames_v);
						// "HOT" stays in the map, so loadGames can still find it, but it is left
						// out of the letter list so it never becomes an alphabet section.
						if (!k.equals("HOT"))
							nok_alphabet.add(k);
					}
				}
				Collections.sort(nok_alphabet);
				AllGameModel newGameModel = new AllGameModel();
				newGameModel.setOk_alphabet(nok_alphabet);
				newGameModel.setGame_list(ngame_list);
				return newGameModel;
			}

		}
	}

	@Override
	public void finishActivity() {
		// Hides the keyboard only when the window is not already set to a hidden soft-input state
		// and a view holds focus, whose token hideSoftInputFromWindow needs.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		finish();
		overridePendingTransition(R.anim.a_back_b_of_in_1_for_search, R.anim.a_back_b_of_out_1_for_search);
	}

	@Override
	public void onSuccess(int requestCode, Object responseAllData, Object... objs) throws Exception {
		switch (requestCode) {
			// For this request code, the response is cast to GameListTagsModel and the list is
			// redrawn so the rows can show the tags.
			case 565635:
				GameListTagsModel gameListTagsModel = (GameListTagsModel) responseAllData;
				gameAdapter.setTagsModel(gameListTagsModel);
				gameAdapter.notifyDataSetChanged();
				break;
		}

	}

	@Override
	public void onError(int requestCode, Exception error, Object... objs) {
	}

	@Override
	public void onCancelled(int requestCode, Object... objs) {

	}
}
