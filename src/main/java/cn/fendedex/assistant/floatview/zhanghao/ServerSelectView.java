/*
 * Lets the user pick a game server for one product subtype in two steps. initView sets up both
 * lists and requests the server groups; when they arrive, the first group's servers are loaded
 * straight away, and tapping any group loads that group's servers. Both requests go through one
 * HttpRequester, and onSuccess tells them apart by request code. Tapping a server sends message 3,
 * with {server id, server name} as obj, to handler and closes the view.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ServerChildAdapter;
import cn.fendedex.assistant.floatview.adapter.ServerGroupAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListBySubtypeParam;

import java.util.ArrayList;

/**
 * 按账号类型(子类型)选择区服: 左边区组, 右边所选区组的区服. 选中的区服以 SERVER_RESULT_MESSAGE,
 * obj 为 {区服ID, 区服名} 发给调用方的 handler.
 */
public class ServerSelectView extends FvBaseView implements ResultListener, View.OnClickListener {

	/**
	 * Request codes echoed back in the callbacks. onSuccess treats any code other than REQ_GROUPS
	 * as a server list.
	 */
	private static final int REQ_GROUPS = 0;
	private static final int REQ_SERVERS = 1;

	private String gameId;
	private String subtypeId;
	private Handler handler;
	/**
	 * Created along with the view, with this view as its listener, so every response comes back to
	 * onSuccess, onError or onCancelled.
	 */
	private HttpRequester requester = new HttpRequester(this);
	private ProgressBar progressBar;
	private final ArrayList<GameServerGroup> groups = new ArrayList<GameServerGroup>();
	private final ArrayList<GameServerChild> servers = new ArrayList<GameServerChild>();
	private ServerGroupAdapter groupAdapter;
	private ServerChildAdapter serverAdapter;

	public ServerSelectView(Context context, String packageCode, String gameId, String subtypeId, Handler handler) {
		super(context);
		this.gameId = gameId;
		this.subtypeId = subtypeId;
		this.handler = handler;
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.fv_game_server);
		findViewById(R.id.back_button).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		ListView groupList = (ListView) findViewById(R.id.group_listview);
		groupAdapter = new ServerGroupAdapter(getContext(), groups, 0);
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The highlight moves at once. The server grid keeps showing the previous group's
				// servers until the new response replaces them.
				groupAdapter.setSelectedPosition(position);
				groupAdapter.notifyDataSetChanged();
				loadServers(groups.get(position).getGroup_id());
			}
		});
		GridView serverGrid = (GridView) findViewById(R.id.child_gridview);
		serverAdapter = new ServerChildAdapter(getContext(), servers, 0);
		serverGrid.setAdapter(serverAdapter);
		serverGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = Message.obtain();
				msg.what = 3; // GoodsPublishView.SERVER_RESULT_MESSAGE
				msg.obj = new String[] {servers.get(position).getServer_id(), servers.get(position).getServer_name()};
				handler.sendMessage(msg);
				closeView();
			}
		});

		// The bar is hidden again in every callback, including errors and cancellation.
		progressBar.setVisibility(View.VISIBLE);
		GameServerGroupListBySubtypeParam param = new GameServerGroupListBySubtypeParam();
		param.setGame_id(gameId);
		param.setProduct_subtype_id(subtypeId);
		requester.request(REQ_GROUPS, "game.get_game_server_group_list_by_subtype", param, GameServerGroupListModel.class);
	}

	private void loadServers(String groupId) {
		progressBar.setVisibility(View.VISIBLE);
		GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();
		param.setGame_id(gameId);
		param.setProduct_subtype_id(subtypeId);
		param.setServer_group_id(groupId);
		requester.request(REQ_SERVERS, "game.get_game_server_list_by_subtype", param, GameServerChildListModel.class);
	}

	@Override
	public void onClick(View v) {
		closeView();
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		progressBar.setVisibility(View.GONE);
		if (requestCode == REQ_GROUPS) {
			GameServerGroupListModel model = (GameServerGroupListModel) result;
			// A missing or empty group list leaves groups and the server grid as they were, and no
			// server request follows.
			if (model != null && model.getGroup_list() != null && model.getGroup_list().size() > 0) {
				groups.clear();
				groups.addAll(model.getGroup_list());
				groupAdapter.notifyDataSetChanged();
				// 先显示第一个区组的区服
				loadServers(groups.get(0).getGroup_id());
			}
		} else {
			GameServerChildListModel model = (GameServerChildListModel) result;
			// Cleared before the null check, so a null model or a null list empties the grid
			// instead of leaving the previous group's servers on screen.
			servers.clear();
			if (model != null && model.getServer_list() != null) {
				servers.addAll(model.getServer_list());
			}
			serverAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		progressBar.setVisibility(View.GONE);
		// The same toast is shown for a failed group request and a failed server request.
		AppHelper.showToast("暂无区服信息");
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		progressBar.setVisibility(View.GONE);
	}
}
