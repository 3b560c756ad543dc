/*
 * Hosts three child fragments, server search, server groups and child servers, and relays their
 * picks to a ServerActionListener. onCreateView adds each child fragment once and re-registers
 * this class as its listener. setFilter stores the game and server ids and loads the groups. When
 * a group is picked, onGroupSelected uses those stored ids to load that group's child servers.
 * Both a searched server and finishWithoutGroup end in listener.onServerSelected, and a tap on the
 * blank area ends in listener.onDismiss.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.SearchServerFragment;
import cn.fendedex.assistant.activity.product.area.ServerChildFragment;
import cn.fendedex.assistant.activity.product.area.ServerGroupFragment;

public class CoinServerFragment extends BaseFragment implements
		View.OnClickListener,
		SearchServerFragment.OnServerSelectedListener,
		ServerChildFragment.ServerChildListener,
		ServerGroupFragment.ServerGroupListener {

	private Activity activity;
	private FragmentManager fragmentManager;
	private SearchServerFragment searchFragment;
	private ServerGroupFragment groupFragment;
	private ServerChildFragment childFragment;
	private String gameId;//游戏ID
	private String serverId;
	private View spaceView;//空白区域
	/**
	 * May stay null; every call through it is guarded, so events are then dropped.
	 */
	private ServerActionListener listener;//游戏服务器选择事件监听，接口回调

	/**
	 * 游戏服务器选择事件接口
	 */
	public interface ServerActionListener {
		void onServerSelected(String serverId, String serverName);
		void onDismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_game_server_coin, null);
		// The cast requires the hosting activity to be a GameInfoActivity, stored in onAttach
		// before this runs.
		gameId = ((GameInfoActivity) activity).gameId;
		fragmentManager = getChildFragmentManager();
		//搜索服务器Fragment
		if (searchFragment == null) {
			searchFragment = new SearchServerFragment();
			fragmentManager.beginTransaction().add(R.id.layout_coin_search_server_fragment, searchFragment).commit();
		}
		searchFragment.setOnServerSelectedListener(this);
		// Passes the serverId last stored by setFilter, which is null if setFilter has not been
		// called yet.
		searchFragment.setSearchParams(gameId, "", serverId);
		//服务区Fragment
		if (groupFragment == null) {
			groupFragment = new ServerGroupFragment();
			fragmentManager.beginTransaction().add(R.id.layout_coin_group_server_fragment, groupFragment).commit();
		}
		groupFragment.setServerGroupListener(this);
		// Asks the group list to offer an option covering all groups.
		groupFragment.setShowAllOption(true);
		//服务器Fragment
		if (childFragment == null) {
			childFragment = new ServerChildFragment();
			fragmentManager.beginTransaction().add(R.id.layout_coin_child_server_fragment, childFragment).commit();
		}
		childFragment.setServerChildListener(this);

		spaceView = view.findViewById(R.id.coin_space_view);
		spaceView.setOnClickListener(this);

		return view;
	}

	/**
	 * 筛选级联服务器
	 * @param gameId
	 * @param serverId
	 */
	public void setFilter(String gameId, String serverId) {
		this.gameId = gameId;
		this.serverId = serverId;
		if(groupFragment != null){
			groupFragment.loadGroupsBySubtype(gameId, serverId);
		}
	}

	/**
	 * 筛选子服务器
	 * @param gameId
	 * @param serverId
	 * @param groupId
	 */
	public void filterChildServers(String gameId, String serverId, String groupId) {
		if(groupFragment != null){
			childFragment.loadChildServersBySubtype(gameId, serverId, groupId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coin_space_view:
			if (listener != null) {
				listener.onDismiss();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 选择服务器
	 */
	@Override
	public void onServerSelected(String serverId, String serverName) {
		if (listener != null) {
			listener.onServerSelected(serverId, serverName);
		}
	}

	/**
	 * 选择服务区时，加载其下的服务器
	 */
	@Override
	public void onGroupSelected(String groupId) {
		// Uses the gameId and serverId held in the fields, which come from onCreateView or the
		// latest setFilter call.
		filterChildServers(gameId, serverId, groupId);
	}

	@Override
	public void finishWithoutGroup(String serverId, String serverName) {
		if (listener != null) {
			listener.onServerSelected(serverId, serverName);
		}
	}

	/**
	 * 重置游戏服务区和服务器选择信息
	 */
	public void resetSelection() {
		groupFragment.setSelectedGroupId("-1");
		childFragment.setSelectedServerId("-1");
	}

	public void setListener(ServerActionListener listener) {
		this.listener = listener;
	}
}
