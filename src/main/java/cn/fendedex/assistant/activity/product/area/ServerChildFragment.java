/*
 * Shows the child servers of one server group in a grid, loads them over HTTP through
 * HttpRequester, and marks the preselected server. A load call either builds a single local "-1"
 * entry when the group id is "-1" or sends a request scoped by subtype or by channel. onSuccess
 * refills the list with the result and marks the entry whose id equals selectedServerId.
 * serverChildren is shared with the adapter and with ServerChildItemClickListener, which updates
 * selectedServerId and the selection flags. The list and adapter are created in onCreateView, so
 * the load methods should only be called once the view exists.
 */
package cn.fendedex.assistant.activity.product.area;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.area.adapter.ServerChildAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListByChannelParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListBySubtypeParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 区服选择界面的子区服Fragment
 */
public class ServerChildFragment extends BaseFragment implements ResultListener {
    private Activity activity;

    /**
     * Created with this fragment as its callback, so responses arrive through onSuccess, onError
     * and onCancelled.
     */
    private HttpRequester requester = new HttpRequester(this);
    private ProgressBar progressBar;
    private GridView gridView;

    /**
     * The same list instance the adapter displays; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing each update.
     */
    List<GameServerChild> serverChildren;
    ServerChildAdapter adapter;

    /**
     * One request id serves both endpoints; onSuccess and onError handle it as case 0.
     */
    private static final int requestType = 0;
    ServerChildListener listener;
    /**
     * Compared with the server_id of each loaded entry; the default "-1" matches the local entry
     * built for group "-1".
     */
    String selectedServerId = "-1";

    public void setSelectedServerId(String id) {
        selectedServerId = id;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.child_server_fragment, container,
                false);

        serverChildren = new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        adapter = new ServerChildAdapter(activity, serverChildren);

        gridView = (GridView) view.findViewById(R.id.child_server_gridview);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ServerChildItemClickListener(this));
        return view;
    }

    @Override
    public void onSuccess(int requestType, Object result, Object... args)
            throws Exception {
        // The progress bar is hidden for any response before the result is handled.
        progressBar.setVisibility(View.GONE);
        switch (requestType) {
            case 0:
                GameServerChildListModel model = (GameServerChildListModel) result;
                if (model != null) {
                    List<GameServerChild> serverChildren2 = model.getServer_list();
                    // For a non-empty result the list is refilled, and only entries whose
                    // server_id equals selectedServerId are flagged; other flags stay as they
                    // arrived.
                    if (serverChildren2 != null && serverChildren2.size() > 0) {
                        serverChildren.clear();
                        serverChildren.addAll(serverChildren2);
                        for (GameServerChild child : serverChildren) {
                            if (selectedServerId.equals(child.getServer_id()))
                                child.setSelected(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing server list shows a toast and empties the grid; a
                        // null model leaves the grid unchanged.
                        AppHelper.showToastResource(R.string.no_area);
                        serverChildren.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestType, Exception ex, Object... args) {
        progressBar.setVisibility(View.GONE);
        switch (requestType) {
            case 0:
                // On failure the grid is emptied, so no servers from a previously shown group
                // remain.
                serverChildren.clear();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestType, Object... args) {
        progressBar.setVisibility(View.GONE);
        switch (requestType) {
            default:
                break;
        }
    }

    public void loadChildServersBySubtype(String gameId, String subtypeId, String groupId) {
        // Group "-1" needs no request: the grid gets one local "-1" entry, selected only when
        // selectedServerId is also "-1". For example, selectedServerId "12" with group "-1" shows
        // that entry unselected.
        if ("-1".equals(groupId)) {
            serverChildren.clear();
            GameServerChild child = new GameServerChild();
            if ("-1".equals(selectedServerId))
                child.setSelected(true);
            else
                child.setSelected(false);
            child.setServer_id("-1");
            child.setServer_name(getString(R.string.buxian));
            serverChildren.add(child);
            adapter.notifyDataSetChanged();
        } else {
            // The progress bar stays visible until one of the three callbacks hides it.
            progressBar.setVisibility(View.VISIBLE);
            GameServerChildListBySubtypeParam param = new GameServerChildListBySubtypeParam();
            param.setGame_id(gameId);
            param.setProduct_subtype_id(subtypeId);
            param.setServer_group_id(groupId);
            // The response is parsed into GameServerChildListModel and delivered to onSuccess with
            // requestType 0.
            requester.sendRequest(requestType, "game.get_game_server_list_by_subtype", param, GameServerChildListModel.class);
        }
    }


    public void loadChildServersByChannel(String gameId, String packageCode, String channelId, String groupId) {
        // Builds the same local "-1" entry as the subtype variant, with its label given inline.
        if ("-1".equals(groupId)) {
            serverChildren.clear();
            GameServerChild child = new GameServerChild();
            if ("-1".equals(selectedServerId))
                child.setSelected(true);
            else
                child.setSelected(false);
            child.setServer_id("-1");
            child.setServer_name("不限");
            serverChildren.add(child);
            adapter.notifyDataSetChanged();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            GameServerChildListByChannelParam param = new GameServerChildListByChannelParam();
            param.setGame_id(gameId);
            param.setPackage_code(packageCode);
            param.setChannel_id(channelId);
            param.setServer_group_id(groupId);
            // The channel-scoped request also carries the package code and channel id, and its
            // response goes through the same case 0 branch.
            requester.sendRequest(requestType, "game.get_game_server_list", param, GameServerChildListModel.class);
        }
    }

    public void setServerChildListener(ServerChildListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the activity to receive the id and name of a tapped server.
     */
    public interface ServerChildListener {
        void onServerSelected(String id, String name);
    }
}
