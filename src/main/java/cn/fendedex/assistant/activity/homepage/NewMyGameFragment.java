/*
 * Builds the home screen's game list from a homepage response and the games installed on the
 * device. On creation it shows any cached homepage model at once, and on every request it sends
 * the installed games' ids and package names. Replies come back through the ResultListener
 * callbacks. bindHomepage then rebuilds homepageItems with the add* helpers in a fixed order,
 * copies them into items (the list the adapter holds) and sorts them. localGames and
 * localGameItems carry the installed-game rows between a bind and later expand or collapse events.
 * onResume also looks for a code between "$#" and "#$" on the clipboard and sends it through
 * parseCodeCallback.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.GameSearchActivity;
import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;
import cn.fendedex.assistant.activity.homepage.adapter.HomeAdapter;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.message.MessageCenterActivity;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.homepage.KefuEnter;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.api.XianguoAdService;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.http.vo.param.other.HomepageParam;
import cn.fendedex.assistant.http.vo.param.other.ParseCodeParam;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.GameIconUtil;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.MessageCountManager;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** 新游戏列表 */
public class NewMyGameFragment extends BaseFragment implements View.OnClickListener,

		HomeAdapter.ColorChangeListener, HomeAdapter.ExpandChangeListener,
		ResultListener {

	/**
	 * Static flag that any code can set; onResume consumes it by putting the list into its
	 * refreshing state once and then clearing it.
	 */
	public static boolean needRefresh = false;

	private RelativeLayout headLayout;
	private ImageView searchImage, messageImage;
	private TextView searchTipText;

	private MyListView listView;
	private PullToRefreshMyListView pullRefreshList;
	private HomeAdapter homepageAdapter;

	/**
	 * Last non-null homepage response, assigned in onSuccess just before it is bound.
	 */
	private HomepageModel homepageModel;
	/**
	 * Refilled from the installed games on every request, then narrowed by retainLocalGames and
	 * given icon paths during binding; onExpandChange builds its rows from whatever it holds then.
	 */
	private List<GameInfo> localGames = new ArrayList<GameInfo>();
	/**
	 * The same list object is handed to HomeAdapter in onCreateView and is only ever changed in
	 * place (clear, addAll, sort, add, removeAll), which is how the adapter sees each rebuild.
	 */
	private List<AccountListItem> items = new ArrayList<AccountListItem>();
	/**
	 * Staging list that each bind fills from empty before it is copied into items.
	 */
	private List<AccountListItem> homepageItems = new ArrayList<AccountListItem>();
	/**
	 * The type 0 row's data is this very list object, so a banner appended by the ad branch of
	 * onSuccess lands in that row without a rebind.
	 */
	private List<BannerByTagModel> headBanners = new ArrayList<BannerByTagModel>();
  private List<BannerByTagModel> bannerList = new ArrayList<BannerByTagModel>();
	private List<BannerByTagModel> middleBanners = new ArrayList<BannerByTagModel>();
	boolean hasLoaded = false;

	private SimpleDraweeView contactServiceImage;
	TextView msgNumText;
	KefuEnter kefuEnter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are wired before the adapter is created, and the adapter exists before any bind,
		// because the add* helpers call adapter setters.
		View view = inflater.inflate(R.layout.fragment_new_mygame, container, false);


		headLayout = (RelativeLayout) view.findViewById(R.id.layout_head);
		messageImage = (ImageView) view.findViewById(R.id.img_message);
		searchImage = (ImageView) view.findViewById(R.id.img_search);
		searchTipText = (TextView) view.findViewById(R.id.txt_search_tip);
		GameSearchTextAndUrl gameSearchTextAndUrl = AppPrefs
				.getGameSearchTextAndUrl();
		// A saved search hint is used only when it is present and non-empty; otherwise the string
		// resource is shown.
		if (gameSearchTextAndUrl != null
				&& gameSearchTextAndUrl.text != null
				&& !gameSearchTextAndUrl.text.equals("")) {
			searchTipText.setText(gameSearchTextAndUrl.text);
		} else {
			searchTipText.setText(R.string.please_input_game_name);
		}
		searchTipText.setOnClickListener(this);
		msgNumText = (TextView) view.findViewById(R.id.txt_msg_num);

		messageImage.setOnClickListener(this);
		searchImage.setOnClickListener(this);

		contactServiceImage = (SimpleDraweeView) view.findViewById(R.id.img_contact_service);
		kefuEnter = AppPrefs.getKefuEnter();
		// The customer-service button is shown only when a saved entry exists, and its image is
		// set only when that entry has a non-empty URL.
		if (kefuEnter != null) {
			contactServiceImage.setVisibility(View.VISIBLE);
			if (kefuEnter.getImg_url() != null && !kefuEnter.getImg_url().equals("")) {
				Uri imgUri = Uri.parse(kefuEnter.getImg_url());
				contactServiceImage.setImageURI(imgUri);
			}
			contactServiceImage.setOnClickListener(new SkipUrlClickListener(this));

		} else {
			contactServiceImage.setVisibility(View.GONE);
		}

		pullRefreshList = (PullToRefreshMyListView) view.findViewById(R.id.mylistview_pull_refresh_list);
		// Only pulling from the start is allowed; each response callback sets this mode again
		// after the refresh completes.
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshList.setOnRefreshListener(new GameListRefreshListener(this));

		listView  = (MyListView) pullRefreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		homepageAdapter = new HomeAdapter(getActivity(), items, listView, headLayout, NewMyGameFragment.this, NewMyGameFragment.this);
		listView.setAdapter(homepageAdapter);


		NewUserCenterFragment.isShowing = false;

		// requestHomepage clears this list before refilling it, so this first fill does not end up
		// duplicated.
		localGames.addAll(GameIconUtil.getInstalledGames(getActivity()));

		// The cached model gives an immediate list and skips the loading indicator; a fresh
		// request is sent in either case.
		HomepageModel model = GameCache.getHomepageModel();
		if (model != null) {
			bindHomepage(model);
		} else {
			showLoading();
		}
		requestHomepage();

		return view;
	}

	/**
	 * gameIds and pkgCodes are filled in the same loop, so their entries stay paired by index.
	 * localGames is rebuilt first so that a later bind works on the games currently installed.
	 */
	final void requestHomepage() {
		List<String> pkgCodes = new ArrayList<String>();
		List<String> gameIds = new ArrayList<>();

		localGames.clear();
		localGames.addAll(GameIconUtil.getInstalledGames(getActivity()));

		if (localGames != null && localGames.size() > 0) {
			for (GameInfo info : localGames) {
				gameIds.add(info.getGameId());
				pkgCodes.add(info.getPackageName());
			}
		}

		HomepageParam param = new HomepageParam();
		param.setUid(AppPrefs.getUid());
		param.setGame_ids(gameIds);
		param.setHead_slider_tag("app_index");
		param.setMiddle_slider_tag("app_homepage_middle");
		param.setPkg_code(pkgCodes);
		param.setSeller_uid(AppHelper.getShopChannelId());
		param.setText_link_tag("homepage");
		// This fragment is the listener, so the reply arrives in onSuccess, onError or
		// onCancelled.
		ApiRequest request = new ApiRequest(this);
		request.send(param);
	}

	@Override
	public void onResume() {
		if(needRefresh) {
			pullRefreshList.setRefreshing();
			needRefresh = false;
		}
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			// Only the first clip item is read, and only when the clip is plain text.
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			// 获取粘贴板内容
			if (item.getText() != null) {
				String itemCharSequence = item.getText().toString();
				// Example: for "ab$#XYZ#$", indexOf("$#") is 2, so startIndex is 4; endIndex is 7
				// and the code is "XYZ". With no "$#", startIndex becomes 1 and fails the > 1
				// test. A missing "#$" (-1), or one that comes before "$#", fails the startIndex <
				// endIndex test.
				int startIndex = itemCharSequence.indexOf("$#") + 2;
				int endIndex = itemCharSequence.indexOf("#$");
				if (startIndex > 1 && startIndex < endIndex) {
					// The clipboard is replaced with empty text before sending, so the same code
					// is not sent again on the next resume.
					clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
					String code = itemCharSequence.substring(startIndex, endIndex);
					ParseCodeParam parseCodeParam = new ParseCodeParam();
					parseCodeParam.setCode(code);

					ApiRequest apiRequest = new ApiRequest(parseCodeCallback);
					apiRequest.send(parseCodeParam);
				}
			}
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// The broadcast row's rotation timer belongs to this view's adapter and ends with it.
		homepageAdapter.stopBroadcastTimer();
		super.onDestroyView();
	}

	/**
	 * The unread-message count is bound to its view only when a login token is stored.
	 */
	public void refresh(){
		if (!TextUtils.isEmpty(AppPrefs.getToken())) {
			MessageCountManager.getInstance().bindView(msgNumText);
		}
	}

	/**
	 * Created with the fragment and used only for the clipboard code request, keeping that reply
	 * out of this fragment's own onSuccess.
	 */
	ResultListener parseCodeCallback = new ShareTiebaCallback(this);

	@Override
	public void onCancelled(int requestId, Object... extend) {
		destroyLoading();
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onSuccess(int requestId, Object returnObject, Object... extend)
			throws Exception {
		// One branch turns an ad reply into an extra head banner; the other takes the homepage
		// reply.
		switch(requestId){
		case 8020703:
			XianguoAdvModel.AdInfo adInfo = (XianguoAdvModel.AdInfo)returnObject;
			// The ad becomes a banner model named "xianguo" and is appended to the shared
			// headBanners list; the adapter's banner-loaded flag is reset before it is notified.
			if(adInfo != null) {
			 BannerByTagModel model = new BannerByTagModel();
			 model.setImage_url(adInfo.image_url);
			 model.setLink(adInfo.click_url);
			 model.setName("xianguo");
			 headBanners.add(model);
			 homepageAdapter.setBannerLoaded(false);
			 homepageAdapter.notifyDataSetChanged();
			}
			break;
		case 65464156:
			destroyLoading();
			pullRefreshList.onRefreshComplete();
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			// A null reply still ends the refresh, but it leaves the current rows untouched.
			if (returnObject != null) {
				homepageModel = (HomepageModel) returnObject;
				bindHomepage(homepageModel);
			}

			// When the config switch is positive, every successful homepage reply is followed by a
			// large-banner ad request that reports back to this fragment.
			if(AppPrefs.getAppConfig().adv_switch_banner > 0){
				new XianguoAdService(this).requestLargeBannerAd();
			}

			break;

		default:
			break;
		}


	}

	/**
	 * The order of the add* calls gives the rows their order before sortItems reorders them with
	 * ProductSortComparator. The whole build is in a try block: an exception stops it and is only
	 * printed, and the adapter is then not notified.
	 */
	private void bindHomepage(HomepageModel homepageModel) {
		try{
			headLayout.setVisibility(View.VISIBLE);

			AppPrefs.setDownloadSwitch(homepageModel.is_show_download());
			homepageItems.clear();
			addHeadBanners(homepageModel);
			addDiscountRows(homepageModel);
			addDownloadToggle(homepageModel);
			addTextLinks(homepageModel);
			addLocalGames(homepageModel);
			addNewGames(homepageModel);
			addHotGames(homepageModel);
			addMiddleBanners(homepageModel);
			//添加尾部空白项
			addFooterItem();
			items.clear();
			items.addAll(homepageItems);
			sortItems();


			// The adapter receives only the server's local-game entries that have a non-empty
			// download URL.
			homepageAdapter.setLocalGames(this.filterDownloadable(homepageModel.getLocal_game_info()));
			homepageAdapter.setBannerLoaded(false);
			homepageAdapter.notifyDataSetChanged();
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Returns a new list, which is empty for null input, holding the entries whose download_url is
	 * non-null and non-empty.
	 */
	private List<HomepageModel.LocalGame> filterDownloadable( List<HomepageModel.LocalGame> localGames) {
		List<HomepageModel.LocalGame> onlyCanDownloads = new ArrayList<HomepageModel.LocalGame>();
		if (localGames == null) {
			return onlyCanDownloads;
		}

		for (HomepageModel.LocalGame localGame : localGames){
			if (localGame.getDownload_url() != null && !localGame.getDownload_url().equals("")) {
				onlyCanDownloads.add(localGame);
			}
		}
		return onlyCanDownloads;
	}

	/**
	 * A blank type 12 row, added last in every bind.
	 */
	private void addFooterItem() {
		AccountListItem item = new AccountListItem();
		item.setType(12);
		item.setText("");
		homepageItems.add(item);
	}

	/**
	 * Adds one type 11 row only when the middle slider list is non-empty. A fresh list is created
	 * each time, so a row from an earlier bind keeps its own data.
	 */
	private void addMiddleBanners(HomepageModel homepageModel) {

		if (homepageModel.getMiddle_slider_list() != null && homepageModel.getMiddle_slider_list().size() > 0) {
			middleBanners = new ArrayList<BannerByTagModel>();
			middleBanners.clear();
			middleBanners.addAll(homepageModel.getMiddle_slider_list());

			AccountListItem item = new AccountListItem();
			item.setType(11);
			item.setData(middleBanners);
			homepageItems.add(item);
		}
	}

	/**
	 * Adds a type 9 title followed by one type 10 row per hot game, and passes the download switch
	 * to the adapter. addNewGames does the same with types 7 and 8.
	 */
	private void addHotGames(HomepageModel homepageModel) {
		if(homepageModel.getHot_game_rank_list() != null && homepageModel.getHot_game_rank_list().size() > 0){
			AccountListItem title = new AccountListItem();
			title.setType(9);
			title.setText("");//热门新游榜
			homepageItems.add(title);
			homepageAdapter.setCanDownload(homepageModel.is_show_download());
			for (HomepageModel.NewAndHotGame newGame : homepageModel.getHot_game_rank_list()) {
				AccountListItem item = new AccountListItem();
				item.setType(10);
				item.setData(newGame);
				homepageItems.add(item);
			}
		}
	}

	private void addNewGames(HomepageModel homepageModel) {
		if(homepageModel.getNew_game_rank_list() != null && homepageModel.getNew_game_rank_list().size() > 0){
			AccountListItem title = new AccountListItem();
			title.setType(7);
			title.setText("");//新游上架榜
			homepageItems.add(title);

			homepageAdapter.setCanDownload(homepageModel.is_show_download());
			for (HomepageModel.NewAndHotGame newGame : homepageModel.getNew_game_rank_list()) {
				AccountListItem item = new AccountListItem();
				item.setType(8);
				item.setData(newGame);
				homepageItems.add(item);
			}
		}
	}

	/**
	 * The type 5 rows currently in items. onExpandChange removes exactly these with removeAll,
	 * which matches them by equals, before building new rows.
	 */
	private List<AccountListItem> localGameItems = new ArrayList<AccountListItem>();

	/**
	 * Adds nothing when no games are installed. Each server entry copies its counts and discounts
	 * onto the first installed game with the same id. When the server list is null or empty, no
	 * narrowing happens and every installed game is listed. The type 4 title is added even if
	 * narrowing leaves no games.
	 */
	private void addLocalGames(HomepageModel homepageModel) {

		if(localGames == null || localGames.size() <= 0) {
			return;
		}

		if(homepageModel.getLocal_game_info()!= null && homepageModel.getLocal_game_info().size() > 0) {
			for(HomepageModel.LocalGame localGame : homepageModel.getLocal_game_info()) {
				for(GameInfo localInfo : localGames) {
					if(localGame.getGame_id().equals(localInfo.getGameId())){
						localInfo.setAccount_total_count(localGame.getAccount_total_count());
						localInfo.setActivitie_icon(localGame.getActivitie_icon());
						localInfo.setActivitie_type_name(localGame.getActivitie_type_name());
						localInfo.setRech_highest_discount(localGame.getRech_highest_discount());
						localInfo.setSd_highest_discount(localGame.getSd_highest_discount());
						localInfo.setSd_total_count(localGame.getSd_total_count());
						localInfo.setGift_total_count(localGame.getGift_total_count());
						break;
					}
				}
			}
			retainLocalGames(homepageModel.getLocal_game_info());
		}
		//获取本地已安装游戏图标列表
		for (int i = 0; i < localGames.size(); i++) {
			String iconpath = GameIconUtil.getIconPath(localGames.get(i).getPackageName());
			localGames.get(i).setImg(iconpath);
		}

		AccountListItem title = new AccountListItem();
		title.setType(4);
		title.setData(homepageModel.is_show_download());
		homepageAdapter.setTitleText(homepageModel.getLocal_game_link_txt());
		homepageItems.add(title);
		// The type 6 row carries the number of hidden games: five games give 5 - 2 = 3.
		if(localGames.size() > 2){
			//更多本地游戏
			AccountListItem abstractListItem = new AccountListItem();
			abstractListItem.setType(6);
			abstractListItem.setData(localGames.size() - 2);
			homepageItems.add(abstractListItem);
		}

		localGameItems.clear();
		int count = 0;
		for (GameInfo gameInfo : localGames) {
			AccountListItem item = new AccountListItem();
			item.setType(5);
			item.setData(gameInfo);
			homepageItems.add(item);
			localGameItems.add(item);
			count++;

			// When the list is collapsed, only the first two games get rows; when it is expanded,
			// every game does.
			if (!homepageAdapter.isLocalGamesExpanded() && count == 2) {
				break;
			}
		}


	}

	/**
	 * Rebuilds localGames in the server list's order, keeping only the installed games the server
	 * names. A game id that appears twice on the server side adds the same GameInfo twice.
	 */
	private void retainLocalGames(List<HomepageModel.LocalGame> localGame) {
			List<GameInfo> downloadables = new ArrayList<GameInfo>();

			for(HomepageModel.LocalGame local : localGame) {
				for (GameInfo localInfo : localGames) {
					if(local.getGame_id().equals(localInfo.getGameId())){
						downloadables.add(localInfo);
						break;
					}
				}
			}
			localGames.clear();
			localGames.addAll(downloadables);
	}

	private void addTextLinks(HomepageModel homepageModel) {
		if(homepageModel.getText_link_list()!= null && homepageModel.getText_link_list().size() > 0) {
			AccountListItem item = new AccountListItem();
			item.setType(3);
			item.setData(homepageModel.getText_link_list());
			homepageItems.add(item);
		}
	}

	/**
	 * Always adds one type 2 row that carries the download switch, whatever the response holds.
	 */
	private void addDownloadToggle(HomepageModel homepageModel) {
		AccountListItem item = new AccountListItem();
		item.setType(2);
		item.setData(homepageModel.is_show_download());
		homepageItems.add(item);
	}

	/**
	 * Splits the saved enter types into type 1 rows of up to four items each. groupSize is the
	 * ceiling of n/4: for n = 10 it is 10/4 = 2 plus 1 for the remainder, giving rows of indices
	 * 0-3, 4-7 and 8-9. An empty list adds no rows.
	 */
	private void addDiscountRows(HomepageModel homepageModel) {
		List enterTypes = AppPrefs.getHomepageEnterTypes();
		int size = 4;
		int groupSize = (enterTypes.size() / size) + (enterTypes.size() % size > 0 ? 1 : 0);
		int totalSize = enterTypes.size();

		for (int i = 0; i < groupSize; i++) {
			int pos = i * size;
			int end1 = pos + 1;
			int end2 = end1 + 1;
			int end3 = end2 + 1;

			List data = new  ArrayList();

			data.add(enterTypes.get(pos));
			if (end1 < totalSize) {
				data.add(enterTypes.get(end1));
			}
			if (end2 < totalSize) {
				data.add(enterTypes.get(end2));
			}
			if (end3 < totalSize) {
				data.add(enterTypes.get(end3));
			}

			AccountListItem item = new AccountListItem();
			item.setType(1);
			item.setData(data);
			homepageItems.add(item);
		}

		homepageAdapter.setDiscount(homepageModel.getDiscount_info());
	}

	/**
	 * Reuses the headBanners object and refills it only when the new head list is non-empty;
	 * otherwise its old contents stay and no type 0 row is added.
	 */
	private void addHeadBanners(HomepageModel homepageModel) {

			if(homepageModel.getHead_slider_list() != null && homepageModel.getHead_slider_list().size() > 0) {

				headBanners.clear();
				headBanners.addAll(homepageModel.getHead_slider_list());
					AccountListItem item = new AccountListItem();
					item.setType(0);
					item.setData(headBanners);
					homepageItems.add(item);
			}

	}

	@Override
	public void onError(int requestId, Exception e, Object... extend) {

		destroyLoading();
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Also ends the loading indicator and the refresh, then shows the exception message as a
		// toast.
		AppHelper.showToast(e.getMessage());
	}

	private void sortItems() {

		// Sorts in place, which keeps the adapter's reference valid.
		Collections.sort(items, new ProductSortComparator(this));
	}

	@Override
	public void onClick(View v) {
		// Both search views open the same search screen with the same transition; the text hint
		// does so only while it is visible.
		switch (v.getId()) {

			case R.id.img_search:
			case R.id.txt_search_tip:
				switch (v.getId()) {

					case R.id.img_search:
						startActivity(new Intent(getActivity(),
								GameSearchActivity.class));
						getActivity().overridePendingTransition(
								R.anim.a_to_b_of_in_1_for_search,
								R.anim.a_to_b_of_out_1_for_search);
						break;
					case R.id.txt_search_tip:
						if(searchTipText.getVisibility() == View.VISIBLE) {
							startActivity(new Intent(getActivity(),
									GameSearchActivity.class));
							getActivity().overridePendingTransition(
								R.anim.a_to_b_of_in_1_for_search,
								R.anim.a_to_b_of_out_1_for_search);
						}
						break;
				}
				break;

			case R.id.img_message:
				// Without a token the user is sent to login. Otherwise the system-notice flag is
				// cleared and the message center is launched through InputLimiter.
				if (TextUtils.isEmpty(AppPrefs.getToken())) {

					startActivity(new Intent(getActivity(),
							LoginActivity.class));

				} else {
					PushMessageHandler.systemNoticeActive = false;
					InputLimiter.launch(getActivity(),
							MessageCenterActivity.class);
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onColorChange(boolean showText) {
		if(showText){
			if(searchTipText.getVisibility() != View.VISIBLE){
				searchTipText.setVisibility(View.VISIBLE);
				searchImage.setVisibility(View.GONE);
				ScaleAnimation amin = new ScaleAnimation(0, 1, 1, 1, Animation. RELATIVE_TO_SELF, 1f, Animation. RELATIVE_TO_SELF, 1f);
				amin.setFillAfter(true);
				amin.setDuration(300);
				searchTipText.setAnimation(amin);
				amin.startNow();
			}

		}else{
			if(searchTipText.getVisibility() != View.GONE) {
				searchTipText.setVisibility(View.GONE);
				searchImage.setVisibility(View.VISIBLE);
				ScaleAnimation amin = new ScaleAnimation(1, 0, 1, 1, Animation. RELATIVE_TO_SELF, 1f, Animation. RELATIVE_TO_SELF, 1f);
				amin.setFillAfter(true);
				searchTipText.setAnimation(amin);
				amin.setDuration(300);
				amin.startNow();
			}
		}
	}



	@Override
	public void onExpandChange(boolean expand) {

		items.removeAll(localGameItems);
		localGameItems.clear();

		int count = 0;
		if (!expand) {
			for (GameInfo localGame : localGames) {
				AccountListItem item = new AccountListItem();
				item.setType(5);
				item.setData(localGame);
				items.add(item);
				localGameItems.add(item);
				count++;

				if (count == 2) {
					break;
				}
			}
		} else {
			for (GameInfo localGame : localGames) {
				AccountListItem item = new AccountListItem();
				item.setType(5);
				item.setData(localGame);
				items.add(item);
				localGameItems.add(item);
			}
		}
		sortItems();
		homepageAdapter.notifyDataSetChanged();
	}

}
