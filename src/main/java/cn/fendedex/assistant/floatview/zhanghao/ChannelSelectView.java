/*
 * Lets the user pick a channel for an account listing. initView requests the game's channel list
 * for product type "3" and fills a list view, and a tap posts the chosen channel's id and name to
 * the caller's handler and then closes the view. The back button closes without posting anything,
 * and a failed or cancelled load only hides the spinner, leaving the list empty.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ChannelAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;
import cn.fendedex.assistant.http.vo.param.game.ChannelListByGameIdParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择账号的渠道. 选中的渠道以 CHANNEL_RESULT_MESSAGE, obj 为 {渠道ID, 渠道名} 发给调用方的 handler.
 */
public class ChannelSelectView extends FvBaseView implements ResultListener, AdapterView.OnItemClickListener,
		View.OnClickListener {

	private String gameId;
	/**
	 * Receives message what 2 with a String[] of {channel id, channel name}; it must not be null
	 * when an item is tapped.
	 */
	private Handler handler;
	private final List<ChannelItem> channels = new ArrayList<ChannelItem>();
	private ChannelAdapter adapter;

	public ChannelSelectView(Context context, String gameId, Handler handler) {
		super(context);
		this.gameId = gameId;
		this.handler = handler;
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.fv_channel_select);
		findViewById(R.id.back_button).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.fv_channel_list);
		// The adapter shares the channels list, so onSuccess refills it in place.
		adapter = new ChannelAdapter(getContext(), channels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The loading indicator is hidden in each of the three request callbacks.
		showLoading("正在加载数据");
		ChannelListByGameIdParam param = new ChannelListByGameIdParam();
		param.setGame_id(gameId);
		param.setProduct_type_id("3");
		new HttpRequester(this).request(0, "game.get_game_channel_list", param, ChannelListModel.class);
	}

	@Override
	public void onClick(View v) {
		closeView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message msg = Message.obtain();
		msg.what = 2; // GoodsPublishView.CHANNEL_RESULT_MESSAGE
		msg.obj = new String[] {channels.get(position).getChannel_id(), channels.get(position).getChannel_name()};
		handler.sendMessage(msg);
		closeView();
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		hideLoading();
		ChannelListModel model = (ChannelListModel) result;
		if (model != null && model.getChannel_list() != null) {
			// Clearing first means a reply replaces the list rather than adding to it.
			channels.clear();
			channels.addAll(model.getChannel_list());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		hideLoading();
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		hideLoading();
	}
}
