/*
 * Builds the server picker for the current game from three child fragments: search, server groups
 * and child servers, each added into its own container. It acts as the listener for all three and
 * forwards a final choice or a tap on the spare area to its OnServerSelectListener. Picking a
 * group makes the child fragment load that group's servers, and setSelectedServer reloads the
 * groups. The game id comes from the hosting GameInfoActivity when the view is created.
 */
package cn.fendedex.assistant.activity.product.equipment.fragment;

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

public class EquipmentServerFragment extends BaseFragment implements View.OnClickListener,
		SearchServerFragment.OnServerSelectedListener, ServerChildFragment.ServerChildListener,
		ServerGroupFragment.ServerGroupListener {
	private Activity activity;
	private View spaceView;

	/**
	 * Hold the last game and server passed in; gameId is overwritten from the activity on each
	 * view creation.
	 */
	private String gameId, serverId;
	private FragmentManager fragmentManager;
	private SearchServerFragment searchFragment;
	private ServerGroupFragment groupFragment;
	private ServerChildFragment childFragment;

	private OnServerSelectListener listener;

	public interface OnServerSelectListener {
		void onSpaceClicked();
		void onServerSelected(String id, String name);
	}

	@Override
	public void onAttach(Activity activity1) {
		super.onAttach(activity1);
		activity = activity1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_server_equipment, null);

		gameId = ((GameInfoActivity) activity).gameId;

		fragmentManager = getChildFragmentManager();
		// The null checks keep the child fragments already created if the view is built again, so
		// they are not added a second time.
		if (searchFragment == null) {
			searchFragment = new SearchServerFragment();
			fragmentManager.beginTransaction().add(R.id.layout_equipment_search_server_fragment, searchFragment).commit();
		}
		// Listeners and parameters are set again on every view creation, including for fragments
		// that already existed.
		searchFragment.setOnServerSelectedListener(this);
		searchFragment.setSearchParams(gameId, "", serverId);

		if (groupFragment == null) {
			groupFragment = new ServerGroupFragment();
			fragmentManager.beginTransaction().add(R.id.layout_equipment_group_server_fragment, groupFragment).commit();
		}
		groupFragment.setServerGroupListener(this);
		groupFragment.setShowAllOption(true);

		if (childFragment == null) {
			childFragment = new ServerChildFragment();
			fragmentManager.beginTransaction().add(R.id.layout_equipment_child_server_fragment, childFragment).commit();
		}
		childFragment.setServerChildListener(this);

		spaceView = view.findViewById(R.id.coin_space_view);
		spaceView.setOnClickListener(this);
		return view;
	}

	/**
	 * Stores the ids first, so later group selections use them, then reloads groups only if the
	 * group fragment exists yet.
	 */
	public void setSelectedServer(String gameId, String serverId) {
		this.gameId = gameId;
		this.serverId = serverId;
		if (groupFragment != null) {
			groupFragment.loadGroupsBySubtype(gameId, serverId);
		}
	}

	public void filterChildServers(String gameId, String subtypeId, String groupId) {
		if (groupFragment != null) {
			// Loads the servers of the given group into the child fragment.
			childFragment.loadChildServersBySubtype(gameId, subtypeId, groupId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coin_space_view:
			if (listener != null) {
				listener.onSpaceClicked();
			}
			break;
		}
	}

	@Override
	public void finishWithoutGroup(String serverId, String serverType) {
		if (listener != null) {
			listener.onServerSelected(serverId, serverType);
		}
	}

	@Override
	public void onGroupSelected(String groupId) {
		// Passes the stored serverId as the subtype argument.
		filterChildServers(gameId, serverId, groupId);
	}

	@Override
	public void onServerSelected(String childId, String serverName) {
		if (listener != null) {
			listener.onServerSelected(childId, serverName);
		}
	}

	/**
	 * Both children must already exist, that is, onCreateView must have run; "-1" is passed as the
	 * selected id to each.
	 */
	public void resetServerSelection() {
		groupFragment.setSelectedGroupId("-1");
		childFragment.setSelectedServerId("-1");
	}

	public void setListener(OnServerSelectListener listener) {
		this.listener = listener;
	}
}
