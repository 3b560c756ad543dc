/*
 * Lets the user pick a client channel for a game and returns it to the caller. onCreate reads the
 * game id and product type from the intent. loadChannels then fills channelIds and channelNames,
 * either from the application cache or through an HTTP request answered by ChannelListCallback.
 * Both paths post a message to handler rather than touching views directly. updateChannelList then
 * dismisses the loading dialog and shows either the list or a toast.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.publish.adapter.ChannelNameAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;
import cn.fendedex.assistant.http.vo.param.game.ChannelListByGameIdParam;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelSubTypeActivity extends BaseActivity {

	private static final int MSG_CHANNELS_LOADED = 18;
	private static final int MSG_NO_CHANNELS = 19;

	private int type;

	/**
	 * These are parallel lists: index i in both belongs to the same channel, which
	 * ItemClickListener relies on.
	 */
	List<String> channelIds = new ArrayList<String>();
	List<String> channelNames = new ArrayList<String>();

	private ListView channelListView;
	private String gameId;
	private int productType;
	private String extraText;
	private String packageCode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_sort_list);

		packageCode = getIntent().getStringExtra("package_code");
		productType = getIntent().getIntExtra("product_type", 0);
		type = getIntent().getIntExtra("type", 0);
		gameId = getIntent().getStringExtra("game_id");
		((TextView) findViewById(R.id.activity_title)).setText("选择客户端");
		((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(new FinishClickListener(this));
		channelListView = (ListView) findViewById(R.id.lvGroup);
		channelListView.setOnItemClickListener(new ItemClickListener(this));
		showLoading("正在获取数据");
		loadChannels();

	}

	String cacheKey;

	private void loadChannels() {
		ChannelListByGameIdParam param = new ChannelListByGameIdParam();
		param.setGame_id(gameId);
		// For gameId "12" and productType 0, the key is this class's full name followed by "120".
		cacheKey = this.getClass().getName() + gameId + productType;
		// On a cache hit the lists are filled synchronously, but the UI update still goes through
		// the handler and runs after onCreate returns.
		if (FendedexApplication.sdkHelper.getCache(cacheKey) != null) {
			ChannelListModel model = (ChannelListModel) FendedexApplication.sdkHelper.getCache(cacheKey);
			List<ChannelItem> datas = model.getChannel_list();
			if (datas == null || datas.size() == 0) {
				emptyMessage = "数据为空";
				handler.sendEmptyMessage(MSG_NO_CHANNELS);
			}else{
				for (int i = 0; i < datas.size(); i++) {// 遍历查询到的渠道
					String channelId = datas.get(i).getChannel_id();
					String chaneelName = datas.get(i).getChannel_name();
					channelIds.add(channelId);
					channelNames.add(chaneelName);
				}
				handler.sendEmptyMessage(MSG_CHANNELS_LOADED);
			}
		} else {
			HttpRequester requester = new HttpRequester(new ChannelListCallback(this));
			requester.request(1000, "game.get_game_channel_list", param,
					ChannelListModel.class);
		}
	}

	/**
	 * Set before MSG_NO_CHANNELS is posted, so that updateChannelList can show it as a toast.
	 */
	String emptyMessage;

	/**
	 * Initialized at construction, before onCreate, so it already exists when loadChannels posts
	 * to it.
	 */
	Handler handler = new SelectChannelHandler(this);

	final void updateChannelList(Message msg) {
		destroyLoading();
		switch (msg.what) {
		case MSG_CHANNELS_LOADED:
			ChannelNameAdapter adapter = new ChannelNameAdapter(this, channelNames);
			channelListView.setAdapter(adapter);
			break;
		case MSG_NO_CHANNELS:
			AppHelper.showToast(emptyMessage);
			break;
		}
	}

}
