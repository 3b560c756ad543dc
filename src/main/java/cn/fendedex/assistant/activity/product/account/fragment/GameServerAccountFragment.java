/*
 * Lets the user pick an area and server for an account purchase by hosting three child fragments:
 * a server search, a group list and a child-server list. Each child is created and added only
 * while its field is null, so a recreated view keeps the same instances; their listeners are set
 * again every time. selectArea loads groups, a group pick loads child servers, and either a final
 * group or a chosen child server is reported through OnServerSelectListener.onServerChosen.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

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

/**
 * 账户购买区服选择
 * 
 * 
 */
public class GameServerAccountFragment extends BaseFragment  implements View.OnClickListener, SearchServerFragment.OnServerSelectedListener,  ServerChildFragment.ServerChildListener, ServerGroupFragment.ServerGroupListener{
	private Activity activity;
	private ServerGroupFragment groupFragment;
	private ServerChildFragment childFragment;
	private View spaceView;
	private FragmentManager fragmentManager;
	private SearchServerFragment searchFragment;
	private String selectedArea;
	private String selectedGroup;
	
	private OnServerSelectListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_game_server_account, null);
		// The host must be a GameInfoActivity; its gameId is the first area, and selectArea can
		// replace it later.
		selectedArea = ((GameInfoActivity) activity).gameId;
		fragmentManager = getChildFragmentManager();
		
		//区服搜索
		if(searchFragment == null){
			searchFragment = new SearchServerFragment();
			fragmentManager.beginTransaction()
			.add(R.id.layout_fragment, searchFragment).commit();
		}
		searchFragment.setOnServerSelectedListener(this);
		// selectedGroup stays null until selectArea has been called.
		searchFragment.setSearchParams(selectedArea, "", selectedGroup);
		
		//区服列表
		if(groupFragment == null){
			groupFragment = new ServerGroupFragment();
			fragmentManager.beginTransaction()
			.add(R.id.layout_account_group_fragment, groupFragment).commit();
		}
		groupFragment.setServerGroupListener(this);
		// Makes the group list offer an all option.
		groupFragment.setShowAllOption(true);
		
		if(childFragment == null){
			childFragment = new ServerChildFragment();
			fragmentManager.beginTransaction()
			.add(R.id.layout_account_child_server_fragment, childFragment).commit();
		}
		childFragment.setServerChildListener(this);

		spaceView = contentView.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);

		return contentView;
	}
	
	/**
	 * Stores the ids that onGroupSelected later passes on, then loads the groups.
	 */
	public void selectArea(String gameId,String areaId) {
		selectedArea = gameId;
		selectedGroup = areaId;
		
		if (groupFragment != null) {
			groupFragment.loadGroupsBySubtype(gameId, areaId);
		}
	}
	
	public void selectServer(String areaId,String serverId,String subserverId) {
		if (groupFragment != null) {
			childFragment.loadChildServersBySubtype(areaId, serverId,subserverId);
		}
	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
			case R.id.space_view:
				if(listener != null){
					listener.onSpaceClicked();
				}
				break;
		}
	}
	
	@Override
	public void finishWithoutGroup(String areaId, String groupId) {
		if(listener != null){
			listener.onServerChosen(areaId, groupId);
		}
	}

	@Override
	public void onGroupSelected(String groupId) {
		// Combines the stored game and area ids with the picked group to load that group's child
		// servers.
		selectServer(selectedArea, selectedGroup,groupId);
	}

	@Override
	public void onServerSelected(String childId, String childName) {
		if (listener != null) {
			// Both this and finishWithoutGroup end the selection through onServerChosen with a
			// pair of ids or names.
			listener.onServerChosen(childId, childName);
		}
	}

	public void resetSelection(){
		// Must be called after onCreateView, since both child fragments are created there; "-1" is
		// passed as the selected id to each list.
		groupFragment.setSelectedGroupId("-1");

		childFragment.setSelectedServerId("-1");

	}
	/**
	 * 设置监听器
	 * @param listener
	 */
	public void setListener(OnServerSelectListener listener) {
		this.listener = listener;
	}


	/**
	 * 区服选择回调
	 * 
	 * 
	 */
	public interface OnServerSelectListener {

		/**
		 * 空白区域点击回调
		 */
		public void onSpaceClicked();

		/**
		 * 区服选择回调
		 */
		public void onServerChosen(String childId, String childName);

	}
}
