/*
 * Lists a game's server groups in a ListView and fetches them over HTTP, by product subtype or by
 * channel. After a non-empty result it settles on one selected group and reports it to its
 * listener, so the child server list can follow. With showAllOption on, each load first puts a
 * local "-1" entry at the top, and the fetched groups are appended after it. onSuccess looks for
 * selectedGroupId among the groups and falls back to the first entry. The list, adapter and
 * requester are created in onCreateView, so loads should come after the view exists.
 */
package cn.fendedex.assistant.activity.product.area;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.area.adapter.ServerGroupAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListByChannelParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListBySubtypeParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 区服选择界面的区群Fragment
 */
public class ServerGroupFragment extends BaseFragment implements ResultListener {
    private Activity activity;

    private ListView groupList;
    ServerGroupAdapter adapter;
    List<GameServerGroup> groups;
    /**
     * Created in onCreateView with this fragment as its callback.
     */
    private HttpRequester requester;
    private final int requestType = 0;
    /**
     * When true, loads put a local "-1" entry first and results are appended after it instead of
     * replacing the list.
     */
    private boolean showAllOption = false;
    /**
     * Compared with each group's id after a load; "-1" matches the local entry added when
     * showAllOption is on.
     */
    String selectedGroupId = "-1";
    ServerGroupListener listener;

    public void setShowAllOption(boolean showAllOption) {
        this.showAllOption = showAllOption;
    }

    public void setSelectedGroupId(String groupId) {
        this.selectedGroupId = groupId;
    }

    public void setServerGroupListener(ServerGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_group_fragment, container,
                false);
        requester = new HttpRequester(this);
        groups = new ArrayList<>();

        groupList = (ListView) view.findViewById(R.id.lv_area);
        adapter = new ServerGroupAdapter(activity, groups);
        groupList.setAdapter(adapter);
        groupList.setOnItemClickListener(new ServerGroupItemClickListener(this));
        return view;
    }

    @Override
    public void onSuccess(int requestType, Object result, Object... args)
            throws Exception {
        switch (requestType) {
            case 0:
                GameServerGroupListModel model = (GameServerGroupListModel) result;
                if (model != null) {
                    List<GameServerGroup> groups2 = model.getGroup_list();
                    if (groups2 != null && groups2.size() > 0) {
                        // Without showAllOption the old list is replaced; with it, results are
                        // appended so the "-1" entry added by the load method stays at index 0.
                        if (!showAllOption)
                            groups.clear();
                        groups.addAll(groups2);

                        // 查找已选中的区群，找不到则默认选中第一个
                        boolean found = false;
                        // Flags are cleared as the loop walks, but it stops at the match. For
                        // example, with groups A, B, C and selectedGroupId B, A is cleared, B is
                        // set and C is not visited.
                        for (GameServerGroup group : groups) {
                            group.setSelected(false);
                            if (selectedGroupId.equals(group.getGroup_id())) {
                                group.setSelected(true);
                                found = true;
                                break;
                            }
                        }
                        // The listener hears the chosen id in both cases, so the activity loads
                        // child servers for it; with showAllOption on and no match, index 0 is the
                        // "-1" entry.
                        if (found) {
                            if (listener != null)
                                listener.onGroupSelected(selectedGroupId);
                        } else {
                            groups.get(0).setSelected(true);
                            if (listener != null)
                                listener.onGroupSelected(groups.get(0).getGroup_id());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Empty or missing results clear the whole list, including any "-1" entry,
                        // and no group is reported, so the child servers are not reloaded.
                        AppHelper.showToastResource(R.string.no_area);
                        groups.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Errors and cancellations leave the current list and selection as they are.
     */
    @Override
    public void onError(int requestType, Exception ex, Object... args) {
        switch (requestType) {
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestType, Object... args) {
        switch (requestType) {
            default:
                break;
        }
    }

    public void loadGroupsBySubtype(String gameId, String subtypeId) {
        // The "-1" entry is shown selected at once, before the request returns, and the results
        // are appended after it.
        if (showAllOption) {
            groups.clear();
            GameServerGroup group = new GameServerGroup();
            group.setSelected(true);
            group.setGroup_id("-1");
            group.setGroup_name(getString(R.string.buxian));
            groups.add(group);
            adapter.notifyDataSetChanged();
        }

        GameServerGroupListBySubtypeParam param = new GameServerGroupListBySubtypeParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(subtypeId);
        // Sent with requestType 0, so the response is handled by the case 0 branch of onSuccess.
        requester.sendRequest(requestType, "game.get_game_server_group_list_by_subtype", param, GameServerGroupListModel.class);
    }

    public void loadGroupsByChannel(String gameId, String packageCode, String channelId) {
        if (showAllOption) {
            groups.clear();
            GameServerGroup group = new GameServerGroup();
            group.setSelected(true);
            group.setGroup_id("-1");
            group.setGroup_name(getString(R.string.buxian));
            groups.add(group);
            adapter.notifyDataSetChanged();
        }

        GameServerGroupListByChannelParam param = new GameServerGroupListByChannelParam();
        // The channel scope also needs packageCode and channelId alongside the game id.
        param.setPackage_code(packageCode);
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        requester.sendRequest(requestType, "game.get_game_server_group_list", param, GameServerGroupListModel.class);
    }

    /**
     * Implemented by the activity, which loads the child servers of each reported group.
     */
    public interface ServerGroupListener {
        void onGroupSelected(String groupId);
    }


}
