/*
 * Two-level server picker: a list of server groups beside a grid of the servers in the chosen
 * group. init builds both views over the groups and children lists, then loadGroups requests the
 * groups. A group reply replaces groups and at once requests the first group's servers. Tapping a
 * group calls loadChildren, and each server reply replaces children. Every reply comes back to
 * this class through one HttpRequester and is routed by request id. Tapping a server sends it to
 * handler and closes the alert.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ServerChildAdapter;
import cn.fendedex.assistant.floatview.adapter.ServerGroupAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListByChannelParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListByChannelParam;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectAlert extends FvBaseAlert implements View.OnClickListener,
		ResultListener {

	private TextView backButton;
	/**
	 * One requester serves both request kinds with this as listener; only the requestId, typeGroup
	 * or typeChild, tells the replies apart.
	 */
	private HttpRequester requester;

	private String packageCode;
	private String gameId;
	private String channelId;

	ProgressBar progressBar;
	private LinearLayout serverAreaLayout;

	/**
	 * Shared with groupAdapter, and children likewise with childAdapter. Both lists are changed in
	 * place followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
	 * the old one.
	 */
	ArrayList<GameServerGroup> groups;
	private ListView groupListView;
	ServerGroupAdapter groupAdapter;

	ArrayList<GameServerChild> children;
	private GridView childGridView;
	private ServerChildAdapter childAdapter;
	Handler handler;
	/**
	 * Initialised final ints are constant expressions, which is why they can serve as case labels
	 * in the switches below.
	 */
	private final int typeGroup = 0;
	private final int typeChild = 1;

	public ServerSelectAlert(Context context, String packageCode,
			String gameId, String channelId, Handler handler) {
		super(context);

		this.packageCode = packageCode;
		this.gameId = gameId;
		this.channelId = channelId;
		this.handler = handler;
	}

	@Override
	public void init() {
		setLayout(R.layout.fv_game_server);
		
		backButton = ((TextView) findViewById(R.id.back_button));
		backButton.setOnClickListener(this);
		
		requester = new HttpRequester(this);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		serverAreaLayout = (LinearLayout) findViewById(R.id.server_area_layout);
		
		groups = new ArrayList<GameServerGroup>();
		groupListView = (ListView) findViewById(R.id.group_listview);
		groupAdapter = new ServerGroupAdapter(getContext(), groups, 0);
		groupListView.setAdapter(groupAdapter);
		groupListView.setSelection(0);
		groupListView.setOnItemClickListener(new ServerGroupClickListener(
				this));
		children = new ArrayList<GameServerChild>();
		childGridView = (GridView) findViewById(R.id.child_gridview);
		childAdapter = new ServerChildAdapter(getContext(), children, 0);
		childGridView.setAdapter(childAdapter);
		childGridView.setSelection(0);
		childGridView.setOnItemClickListener(new ServerChildClickListener(this));
		// Called last because the reply handlers use the adapters and progress bar created above.
		loadGroups();
	}

	private void loadGroups() {
		progressBar.setVisibility(View.VISIBLE);
		GameServerGroupListByChannelParam param = new GameServerGroupListByChannelParam();
		param.setPackage_code(packageCode);
		param.setGame_id(gameId);
		param.setChannel_id(channelId);
		requester.request(typeGroup, "game.get_game_server_group_list", param,
				GameServerGroupListModel.class);
	}

	/**
	 * Does not show the progress bar itself; ServerGroupClickListener does so before calling it.
	 */
	void loadChildren(String groupId) {
		GameServerChildListByChannelParam param = new GameServerChildListByChannelParam();
		param.setPackage_code(packageCode);
		param.setGame_id(gameId);
		param.setChannel_id(channelId);
		param.setServer_group_id(groupId);
		requester.request(typeChild, "game.get_game_server_list", param,
				GameServerChildListModel.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			close();
			break;
		}
	}

	@Override
	public void onCancelled(int requestId, Object... attachments) {
		// A cancel only hides the bar and leaves both lists unchanged.
		progressBar.setVisibility(View.GONE);
		switch (requestId) {
		case typeGroup:
			break;
		case typeChild:
			break;
		}
	}

	@Override
	public void onSuccess(int requestId, Object t, Object... attachments)
			throws Exception {
		progressBar.setVisibility(View.GONE);
		switch (requestId) {
		case typeGroup:
			GameServerGroupListModel groupListModel = (GameServerGroupListModel) t;
			// A null model or an empty group list keeps the previous groups and sends no server
			// request.
			if (groupListModel != null) {
				List<GameServerGroup> groupList = groupListModel
						.getGroup_list();
				if (groupList != null && groupList.size() > 0) {
					groups.clear();
					groups.addAll(groupList);
					groupAdapter.notifyDataSetChanged();

					GameServerChildListByChannelParam param = new GameServerChildListByChannelParam();
					param.setPackage_code(packageCode);
					param.setGame_id(gameId);
					param.setChannel_id(channelId);
					// Loads the first group's servers, so the grid is filled without the user
					// tapping a group.
					param.setServer_group_id(groups.get(0).getGroup_id());

					requester.request(typeChild, "game.get_game_server_list", param,
							GameServerChildListModel.class);
				}
			}
			break;

		case typeChild:
			GameServerChildListModel gameServerChildListModel = (GameServerChildListModel) t;
			// A null model leaves the grid as it was; only a non-null model clears it.
			if (gameServerChildListModel != null) {
				List<GameServerChild> list = gameServerChildListModel
						.getServer_list();
				// A null or empty server list empties the grid, so no server of the group shown
				// before stays under the new group.
				children.clear();
				if (list != null && list.size() > 0) {
					children.addAll(list);
				}
				childAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onError(int requestId, Exception e,
			Object... attachments) {
		progressBar.setVisibility(View.GONE);
		switch (requestId) {
		case typeGroup:
			// Both request kinds show the same "no server info yet" toast and leave the lists
			// unchanged.
			AppHelper.showToast("暂无区服信息");
			break;
		case typeChild:
			AppHelper.showToast("暂无区服信息");
			break;
		}
	}

}
