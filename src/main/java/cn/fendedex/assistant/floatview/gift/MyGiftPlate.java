/*
 * Shows a game's gift list in a pull-to-refresh grid, loading pages of 16 through LoadGiftsThread
 * and binding them when MyGiftHandler receives the result. The refresh listener and handler choose
 * which page to request, the handler stores each result in dataArray, and bindGifts turns it into
 * GiftInfo rows marked from GiftDao's claimed and reminder ids. Tapping a row opens either a web
 * alert or the detail alert.
 */
package cn.fendedex.assistant.floatview.gift;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.floatview.WebAlert;
import cn.fendedex.assistant.floatview.adapter.GiftInfo;
import cn.fendedex.assistant.floatview.adapter.GiftListAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的礼包
 * 礼包列表页面
 *
 */
public class MyGiftPlate extends FvBasePlate implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Message codes matching the literals MyGiftHandler switches on; LoadGiftsThread posts 12
	 * directly for empty pages.
	 */
	private static final int MSG_LOAD_MORE = 10;
	private static final int MSG_REFRESH = 11;
	private static final int MSG_NO_DATA = 12;
	private static final int MSG_RELOAD = 18;


	private GridView gridView;
	private GiftListAdapter adapter;
	View emptyView;
	View loadingView;

	PullToRefreshGridView refreshView;

	// 礼包数据
	JSONArray dataArray;
	// 礼包页码
	int page = 1;
	// 礼包列表
	private List<GiftInfo> gifts = new ArrayList<GiftInfo>();

	String gameId = "";
	Handler handler = new MyGiftHandler(this);
	private String gameName;
	private LayoutInflater inflater;

	public MyGiftPlate(Context context, String gameName, String gameId) {
		super(context);

		this.gameId = gameId;
		this.gameName = gameName;
		// 填充布局
		setContentLayout(R.layout.fv_plate_my_lb);

		// 加载礼包视图
		inflater = LayoutInflater.from(context);
		// initViews needs both the content layout and the inflater set above, and it starts the
		// first page load, so it must stay after them.
		initViews();


		// 初始化视图
		TextView gamename = (TextView) findViewById(R.id.fv_lb_gamename);

		TextView giftButton = (TextView) findViewById(R.id.my_gift);
		giftButton.setOnClickListener(new GiftButtonListener(this, gameId));

		// 设置游戏名称
		gamename.setText(gameName + "礼包");

	}

	private void initViews() {
		// 初始化视图
		adapter = new GiftListAdapter(AppState.appContext, gifts);
		refreshView = (PullToRefreshGridView) findViewById(R.id.giftxlist);
		gridView = refreshView.getRefreshableView();
		refreshView.setScrollingWhileRefreshingEnabled(true);
		// 设置下拉
		refreshView.setMode(Mode.PULL_FROM_START);

		// 设置刷新事件
		refreshView.setOnRefreshListener(new GiftRefreshListener(this));

		emptyView = inflater.inflate(R.layout.include_no_data, null);
		((TextView)emptyView.findViewById(R.id.text_view)).setText("没有相关礼包信息");

		loadingView = inflater.inflate(R.layout.loading_list_view, null);
		// loadingView serves as the empty view until the first result; bindGifts and the no-data
		// case swap in emptyView.
		refreshView.setEmptyView(loadingView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		// 加载礼包
		refreshView.setRefreshing();
		// The first load asks for page 1 with MSG_REFRESH, so its result replaces the list.
		fetchPage(page, MSG_REFRESH);

	}

	/**
	 * Runs on the handler thread after it has stored LoadGiftsThread's page in dataArray.
	 * MSG_REFRESH replaces the list and MSG_LOAD_MORE appends to it. page advances on every call,
	 * so once page 1 is bound the next pull-up asks for page 2.
	 */
	void bindGifts(int arg1) {
		// Ends the pull animation first, so it stops even if the page turns out empty or an item
		// fails to parse.
		refreshView.onRefreshComplete();
		// The claimed and reminder id maps are read once for the whole page rather than per item.
		Map<Integer, Object> myGift = GiftDao.getAllMyGiftPackId();
		Map<Integer, Object> myRemind = GiftDao.getAllMyRemindId();
		if (MSG_REFRESH == arg1) {
			// 清空原先数据
			gifts.clear();
		}
		// page advances before the data is checked, so it moves on whatever the page contains.
		page++;

		try {
			if (dataArray == null || dataArray.length() == 0) {
				// An empty page returns here without changing the grid mode or notifying the
				// adapter.
				return;
			}
			for (int i = 0; i < dataArray.length(); i++) {
				final JSONObject info = dataArray.getJSONObject(i);
				GiftInfo gif = new GiftInfo();

				gif.setId(info.getInt("id"));
				gif.setName(info.getString("name"));
				gif.setPic(info.getString("pic"));
				gif.setSource(info.getString("source"));
				gif.setGiftLeftCount(info.getInt("gift_left_count"));
				gif.setLeftPercent(info.getString("left_percent"));
				gif.setRemindTime(info.getString("remind_time"));
				gif.setStartTime(info.getString("get_start_time"));
				gif.setEndTime(info.getString("get_end_time"));
				gif.setGiftUrl(info.getString("gift_url"));
				gif.setGiftLeftCount(info.getInt("gift_left_count"));
				gif.setGiftTotalCount(info.getInt("gift_total_count"));	

				if(myGift.containsKey(info.getInt("id"))){
					gif.setStatus(2);
				}else if(myRemind.containsKey(info.getInt("id"))){
					gif.setStatus(1);
				}else{
					gif.setStatus(0);
				}

				gifts.add(gif);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 判断加载完没有
		if (dataArray.length() < 16) {
			// Fewer than 16 items, the page size LoadGiftsThread requests, means no further page:
			// for example, 9 items leave only pull-down, while 16 enable pull-up too.
			refreshView.setMode(Mode.PULL_FROM_START);
		} else {
			refreshView.setMode(Mode.BOTH);
		}

		adapter.notifyDataSetChanged();
		loadingView.setVisibility(View.GONE);
		refreshView.setEmptyView(emptyView);
	}

	/**
	 * Each call starts a new thread; the result reaches bindGifts through the handler with msgId
	 * as its code.
	 */
	void fetchPage(int pageNum, int msgId) {
		new LoadGiftsThread(this, pageNum, msgId).start();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		if (position < 0 || position > gifts.size()) {
			return;
		}

		GiftInfo gif = gifts.get(position);

		// Button state 6 (查看) opens the gift URL in a WebAlert. Every other state opens the detail alert
		// with mode 1, and its back button then sends MSG_RELOAD to this plate's handler.
		if (gif.getUserStatus() ==6) {			
			if(StringUtils.isEmpty(gif.getGiftUrl()) ){
				AppHelper.showToast("地址错误");
			}else{
				WebAlert dialog = new WebAlert(getContext(),gif.getGiftUrl());
				showAlert(dialog);
			}

		}else{
			showAlert(new GiftDetailAlert(getContext(), gif.getId(), gameId,gameName, handler, 1));

		}

	}
}
