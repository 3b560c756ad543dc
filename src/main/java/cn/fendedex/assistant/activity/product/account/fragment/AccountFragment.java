/*
 * Builds the account home list as one shared list of typed rows that HomeListAdapter renders: an
 * optional banner row (type 0), a tag bar (1), up to two game-grid rows (2), the hot-accounts
 * header (3), hot product pairs (4) and a status row (5). onCreateView seeds the header and a
 * loading status row, then starts the game-list, section and hot-account loads. Results come back
 * through onSuccess and onError, keyed by request id: 2000 rebuilds the hot rows, 3000 reruns
 * buildSections, and 5000 fills the banner row. Selecting a tag or pulling to refresh edits the
 * same list in place, and each edit ends with notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.homepage.NewUserCenterFragment;
import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;
import cn.fendedex.assistant.activity.homepage.adapter.HomeListAdapter;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.api.ProductService;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.exception.NetworkException;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.product.HotAccountProductModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.MyListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 账号首页fragment
 * 
 */
public class AccountFragment extends BaseFragment implements HomeListAdapter.OnRefreshListener,
		HomeListAdapter.OnTagSelectedListener, ResultListener {
	private MyListView listView;
	private HomeListAdapter adapter;
	/**
	 * Shared row list that the adapter reads directly, so every change here must be followed by
	 * adapter.notifyDataSetChanged(); addTagSection finds rows by their position relative to the
	 * first row.
	 */
	private List<AccountListItem> items = new ArrayList<AccountListItem>();
	private ApiRequest gameRequest = new ApiRequest(this);
	private ProductService bannerRequest = new ProductService(this);
	// 轮播图数据
	private List<BannerByTagModel> banners = new ArrayList<BannerByTagModel>();
	// 选中的tag
	private String selectedTag = "HOT";
	/**
	 * Data of the tag-bar row, refilled by buildSections: the alphabet sections that have games,
	 * in sorted order, then HOT.
	 */
	private List<String> alphabetTags = new ArrayList<String>();
	// 热门账号数据
	private List<HotAccountProductModel.HotAccountProduct> hotProducts = new ArrayList<HotAccountProductModel.HotAccountProduct>();
	// 全部数据
	private AllGameModel gameModel = null;
	// 列表顶部标题
	private AccountListItem headerItem;
	// 状态记录item
	private AccountListItem statusItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_account_home, container, false);
		listView = (MyListView) contentView.findViewById(R.id.listview_myaccount);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new HomeListAdapter(getActivity(), items, listView, this, this);
		listView.setAdapter(adapter);

		// 初始化并添加顶部标题栏
		headerItem = new AccountListItem();
		// Type 3 is the hot-accounts header row, recognised by identity through
		// indexOf(headerItem).
		headerItem.setType(3);
		headerItem.setData("");
		items.add(headerItem);

		// 初始化并添加状态栏
		statusItem = new AccountListItem();
		statusItem.setType(5);
		// Status data 123 marks the loading state; onError uses 0 for a network failure and
		// onSuccess and onError use -1 for no data.
		statusItem.setData(123);
		// The list is empty here, so the header lands at index 0 and the status row at index 1.
		items.add(items.indexOf(headerItem) + 1, statusItem);

		adapter.notifyDataSetChanged();
		NewUserCenterFragment.isShowing = false;
		// Sections are built at once from whatever GameCache already holds; loadGameList and the
		// hot-account request update the list later through the callbacks.
		loadGameList();
		buildSections();
		loadBanners();
		return contentView;
	}

	/***
	 * 加载热门账号
	 */
	private void loadBanners() {
		bannerRequest.requestHotAccounts(20);
	}

	/***
	 * 加载tag列表数据
	 */
	private void loadGameList() {
		gameRequest.load();
	}

	/*** 
	 * 拼接列表数据
	 */
	private void buildSections() {
		// buildGameModel never returns null, but its lists stay unset when the cache holds no
		// games; in that case all games are requested, and a later 3000 success calls back into
		// this method.
		gameModel = buildGameModel();
		if (gameModel == null || gameModel.getGame_list() == null
				|| gameModel.getOk_alphabet() == null) {
			new GameApi(this).requestAllGames(20);
		} else {
			if (alphabetTags.size() > 0) {
				alphabetTags.clear();
			}

			if (gameModel == null || gameModel.getOk_alphabet() == null || gameModel.getGame_list() == null) {
				return;
			}
			// Keeps only alphabet entries that also have a key in the game map, in alphabet order.
			for (String tag : gameModel.getOk_alphabet()) {
				Iterator iterator = gameModel.getGame_list().keySet().iterator();
				while(iterator.hasNext()) {
					String keyTag = (String) iterator.next();
					if (tag.equals(keyTag)) {
						alphabetTags.add(tag);
						break;
					}
				}
			}
			// buildGameModel leaves HOT out of the alphabet, so HOT ends up as the last tag.
			if (!alphabetTags.contains("HOT")) {
				alphabetTags.add("HOT");
			}

			AccountListItem item = new AccountListItem();
			item.setType(1);
			item.setData(alphabetTags);
			// The tag bar goes to the front unless a banner row is already first, in which case it
			// goes directly after the banner.
			if (items.size() > 0 && items.get(0).getType() == 0) {
				items.add(1, item);
			} else {
				items.add(0, item);
			}
			adapter.setSelectedTag(selectedTag);
			addTagSection(selectedTag);
		}
	}

	/**
	 * 添加section到列表
	 * @param tag
     */
	private void addTagSection(String tag) {
		// Lays out the tag's games in rows of four, capped at two rows, and places them right
		// after the tag bar (index 2 and 3 with a banner first, otherwise 1 and 2); nothing
		// happens when the tag has no games.
		if (gameModel.getGame_list().size() > 0) {
			if (gameModel.getGame_list().get(tag) != null) {
				if (gameModel.getGame_list().get(tag).size() > 0) {
					// Rounds up: 6 games give 1 + 1 = 2 rows, and 10 games give 3 rows, which are
					// then capped to 2.
					int count = gameModel.getGame_list().get(tag).size() / 4;
					if (gameModel.getGame_list().get(tag).size() % 4 > 0) {
						count = count + 1;
					}

					if (count > 2) {
						// 最多显示两行
						count = 2;
					}
					
					int allGamesCount = gameModel.getGame_list().get(tag).size();
					for (int i = 0; i < count; i++) {
						int index = i * 4;
						int index2 = index + 1;
						int index3 = index2 + 1;
						int index4 = index3 + 1;
						List<Game> games = new ArrayList<Game>();
						games.add(gameModel.getGame_list().get(tag).get(index));
						if (index2 < allGamesCount) {
							games.add(gameModel.getGame_list().get(tag).get(index2));
						}
						if (index3 < allGamesCount) {
							games.add(gameModel.getGame_list().get(tag).get(index3));
						}
						// index4 is 3 on the first row and 7 on the second, so the second row
						// never takes a fourth game; at most 7 games show, e.g. 10 games give rows
						// [0..3] and [4,5,6].
						if (index4 < allGamesCount && index4 < 7) {
							games.add(gameModel.getGame_list().get(tag).get(index4));
						}

						AccountListItem accountListItem = new AccountListItem();
						accountListItem.setType(2);
						accountListItem.setData(games);
						
						// With a banner first, the tag bar is at index 1; an existing type-2 row
						// at a grid slot is overwritten and a missing one is inserted, so
						// switching tags reuses the rows.
						if (items.size() > 0 && items.get(0).getType() == 0) {
							if (i == 0) {
								if (items.size() > 2 && items.get(2).getType() == 2) {
									items.set(2, accountListItem);
								} else {
									items.add(2, accountListItem);
								}
								// Exactly four games fill only one row (count is 1), so an empty
								// type-2 row stands in as the second grid row and replaces the
								// previous tag's second row.
								if (allGamesCount == 4) {
									AccountListItem accountListItemTemp = new AccountListItem();
									accountListItemTemp.setType(2);
									accountListItemTemp.setData(new ArrayList<Game>());
									if (items.size() > 3 && items.get(3).getType() != 2) {
										items.add(3, accountListItemTemp);
									} else if (items.size() > 3) {
										items.set(3, accountListItemTemp);
									} else {
										items.add(3, accountListItemTemp);
									}
								} else if (allGamesCount < 4) {
									if (items.size() > 3 && items.get(3).getType() == 2) {
										items.remove(3);
									}
								}
							} else {
								if (items.size() > 3 && items.get(3).getType() == 2) {
									items.set(3, accountListItem);
								} else {
									items.add(3, accountListItem);
								}
							}
						} else if (items.size() > 0 && items.get(0).getType() == 1) {
							if (i == 0) {
								if (items.size() > 1 && items.get(1).getType() == 2) {
									items.set(1, accountListItem);
								} else {
									items.add(1, accountListItem);
								}
								if (allGamesCount == 4) {
									AccountListItem accountListItemTemp = new AccountListItem();
									accountListItemTemp.setType(2);
									accountListItemTemp.setData(new ArrayList<Game>());
									if (items.size() > 2 && items.get(2).getType() == 2) {
										items.set(2, accountListItemTemp);
									} else {
										items.add(2, accountListItemTemp);
									}
								} else if (allGamesCount < 4) {
									if (items.size() > 2 && items.get(2).getType() == 2) {
										items.remove(2);
									}
								}
							} else {
								if (items.size() > 2 && items.get(2).getType() == 2) {
									items.set(2, accountListItem);
								} else {
									items.add(2, accountListItem);
								}
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onCancelled(int reqId, Object... params) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int reqId, final Object response, Object... params)
			throws Exception {
		switch (reqId) {
			case 2000:
				// Hot-account result: old product rows of type 4 are removed wherever they sit
				// before the new list is added.
				HotAccountProductModel model = (HotAccountProductModel) response;
				// Each response replaces the earlier products and their rows; the new rows are
				// appended after the existing items.
				hotProducts.clear();
				Iterator<AccountListItem> rows = items.iterator();
				while (rows.hasNext()) {
					if (rows.next().getType() == 4) {
						rows.remove();
					}
				}
				hotProducts.addAll(model.getGoods_list());

				if (hotProducts.size() > 0) {
					// 添加热门账号标题
					if (items.indexOf(headerItem) == -1) {
						headerItem = new AccountListItem();
						headerItem.setType(3);
						headerItem.setData("");
						items.add(headerItem);
					} else if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}
					
					// 添加一级列表item
					int count = hotProducts.size() / 2;
					if (hotProducts.size() % 2 > 0) {
						count = count + 1;
					}

					for (int i = 0; i < count; i++) {
						int index = i * 2;
						int index2 = index + 1;

						List<HotAccountProductModel.HotAccountProduct> products = new ArrayList<HotAccountProductModel.HotAccountProduct>();
						products.add(hotProducts.get(index));
						if (index2 < hotProducts.size()) {
							products.add(hotProducts.get(index2));
						}
						AccountListItem accountListItem = new AccountListItem();
						accountListItem.setType(4);
						accountListItem.setData(products);
						items.add(accountListItem);
					}

				} else {
					// 添加热门账号标题
					if (items.indexOf(headerItem) == -1) {
						headerItem = new AccountListItem();
						headerItem.setType(3);
						headerItem.setData("");
						items.add(headerItem);
					}
					// 移除静默状态栏
					if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}
					// 添加空数据状态栏
					statusItem = new AccountListItem();
					statusItem.setType(5);
					statusItem.setData(-1);
					items.add(statusItem);
				}

				adapter.notifyDataSetChanged();

				break;
			case 3000:
				if (response != null) {
					buildSections();
				}
				break;

			case 5000:
				if (banners.size() > 0) {
					banners.clear();
				}
				// Each banner response replaces the earlier banners.
				banners.addAll((Collection<? extends BannerByTagModel>) response); 
				
				if (banners != null && banners.size() > 0) {
					AccountListItem item = new AccountListItem();
					item.setType(0);
					item.setData(banners);
					// The banner row always sits at index 0: an existing banner row is
					// overwritten, otherwise the row is inserted in front and shifts the tag bar
					// to index 1, which is where addTagSection expects it.
					if (items.size() > 0) {
						if (items.get(0).getType() == 0) {
							items.set(0, item);
						} else {
							items.add(0, item);
						}
					} else {
						items.add(item);
					}

					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onError(int reqId, Exception error, Object... params) {
		switch (reqId) {
			case 2000:
				// Only hot-account failures change the list; a network failure swaps in status
				// data 0, and any other error shows the empty state -1.
				if (error instanceof NetworkException) { // 如果有网络异常
					// 添加热门账号标题（首次）
					if (items.indexOf(headerItem) == -1) {
						headerItem = new AccountListItem();
						headerItem.setType(3);
						headerItem.setData("");
						items.add(headerItem);
					} 
					// 移除静默状态栏
					if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}
					// 添加网络异常状态栏
					statusItem = new AccountListItem();
					statusItem.setType(5);
					statusItem.setData(0);
					items.add(statusItem);
					adapter.notifyDataSetChanged();
				} else {
					// 添加热门账号标题
					if (items.indexOf(headerItem) == -1) {
						headerItem = new AccountListItem();
						headerItem.setType(3);
						headerItem.setData("");
						items.add(headerItem);
					} 
					
					// 移除静默状态栏
					if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}
					// 添加空数据状态栏
					statusItem = new AccountListItem();
					statusItem.setType(5);
					statusItem.setData(-1);
					items.add(statusItem);
					
					adapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
		}

	}

	@Override
	public void onTagSelected(String tag) {
		// Stored so that later buildSections calls keep this tag selected.
		selectedTag = tag;
		addTagSection(tag);
	}

	/**
	 * Copies the cached games, keeping only those with an account product count above zero and
	 * dropping keys left with no games. The alphabet is the sorted remaining keys without HOT;
	 * when the cache or its game map is missing, the returned model is empty with its fields
	 * unset.
	 */
	public AllGameModel buildGameModel() {
		AllGameModel allGamesModel = GameCache.getAllGame();
		AllGameModel newModel = new AllGameModel();
		Map<String, List<Game>> games = new HashMap<String, List<Game>>();
		List<String> sections = new ArrayList<String>();
		if (allGamesModel != null && allGamesModel.getGame_list() != null) {
			Map<String, List<Game>> allGames = allGamesModel.getGame_list();
			Iterator iterator = allGames.keySet().iterator();
			while(iterator.hasNext()) {
				String key = (String) iterator.next();
				List<Game> originGames = allGames.get(key);
				List<Game> targetGames = new ArrayList<Game>();
				for (Game game : originGames) {
					if (game.getAccount_product_count() > 0) {
						targetGames.add(game);
					}
				}
				
				if (targetGames.size() > 0) {
					games.put(key, targetGames);
					
					// HOT stays in the game map but is kept out of the alphabet; buildSections
					// appends it to the tags separately.
					if (!key.equals("HOT")) {
						sections.add(key);
					}
				}
			}
			Collections.sort(sections);
			newModel.setOk_alphabet(sections);
			newModel.setGame_list(games);
			
		}
		
		return newModel;
	}
	
	/**
	 * Restores the header if it is missing and puts a fresh status row directly after it. Only the
	 * hot accounts are reloaded.
	 */
	@Override
	public void onRefresh() {
		// 添加热门账号标题（首次）
		if (items.indexOf(headerItem) == -1) {
			headerItem = new AccountListItem();
			headerItem.setType(3);
			headerItem.setData("");
			items.add(headerItem);
		} 
		// 移除静默状态栏
		if (items.indexOf(statusItem) > -1) {
			items.remove(statusItem);
		}
		// 添加状态栏
		statusItem = new AccountListItem();
		statusItem.setType(5);
        statusItem.setData(123);
		// Inserting right after the header puts the loading row above the old product rows, which
		// stay until the next type-2000 success removes them.
		items.add(items.indexOf(headerItem) + 1, statusItem);
		adapter.notifyDataSetChanged();
		loadBanners();
	}
}
