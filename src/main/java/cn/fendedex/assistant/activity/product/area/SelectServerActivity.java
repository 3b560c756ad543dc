/*
 * Hosts three fragments from its layout, for server search, the server group list and the child
 * server list, and returns the chosen server to the caller as an activity result. onCreate reads
 * the starting selection and scope from the Intent, registers itself as the listener of each
 * fragment, and then loads groups either by product subtype or by game channel. The group fragment
 * reports a selected group through onGroupSelected, which stores it and loads that group's child
 * servers in the same scope. Choosing a child server or a search result finishes the activity with
 * server_id, server_name and group_id extras.
 */
package cn.fendedex.assistant.activity.product.area;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.SearchServerFragment;

public class SelectServerActivity extends BaseActivity implements View.OnClickListener, SearchServerFragment.OnServerSelectedListener, ServerGroupFragment.ServerGroupListener, ServerChildFragment.ServerChildListener {
    private FragmentManager fragmentManager;
    private SearchServerFragment searchFragment;
    private ServerGroupFragment groupFragment;
    private ServerChildFragment childFragment;

    private String packageCode;
    private String channelId;
    private String subtypeId; // 若该参数为空，则证明为游戏渠道的区服，否则为子类下的区服
    private String serviceId;
    private String gameId;
    private int type;
    /**
     * The group currently shown; it starts as the Intent value and is replaced on each
     * onGroupSelected, then returned with a chosen child server.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);

        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.area_service));
        ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));

        //解析Intent
        packageCode = getIntent().getStringExtra("package_code");
        serviceId = getIntent().getStringExtra("service_id");
        groupId = getIntent().getStringExtra("group_id");
        // type falls back to 0 when the extra is absent, while the string extras are null when
        // absent.
        type = getIntent().getIntExtra("type", 0);
        gameId = getIntent().getStringExtra("game_id");
        channelId = getIntent().getStringExtra("channel_id");
        subtypeId = getIntent().getStringExtra("product_subtype_id");

        // 初始化Fragment
        fragmentManager = getSupportFragmentManager();
        // The fragments are declared in the layout, so they exist right after setContentView and
        // can be configured before any data is loaded.
        searchFragment = (SearchServerFragment) fragmentManager.findFragmentById(R.id.search_server_fragment);
        searchFragment.setOnServerSelectedListener(this);
        searchFragment.setSearchParams(gameId, channelId, subtypeId);

        groupFragment = (ServerGroupFragment) fragmentManager.findFragmentById(R.id.group_server_fragment);
        groupFragment.setServerGroupListener(this);
        // The preselected ids are set before loading starts, because the group and child fragments
        // compare them with the results as they arrive.
        groupFragment.setSelectedGroupId(groupId);

        childFragment = (ServerChildFragment) fragmentManager.findFragmentById(R.id.child_server_fragment);
        childFragment.setServerChildListener(this);
        childFragment.setSelectedServerId(serviceId);

        // 加载数据
        if (!TextUtils.isEmpty(subtypeId))
            loadGroupsBySubtype(gameId, subtypeId);
        else
            loadGroupsByChannel(gameId, packageCode, channelId);

    }

    // 选中搜索结果时返回，区群为-1
    @Override
    public void finishWithoutGroup(String serverId, String serverName) {
        // A search result carries no group, so group_id is returned as "-1", the same id the
        // fragments give their local catch-all entry.
        Intent data = new Intent();
        data.putExtra("server_id", serverId);
        data.putExtra("server_name", serverName);
        data.putExtra("group_id", "-1");
        setResult(RESULT_OK, data);
        finish();
    }

    // 选中子区服时返回，带上当前区群
    @Override
    public void onServerSelected(String serverId, String serverName) {
        Intent data = new Intent();
        data.putExtra("server_id", serverId);
        data.putExtra("server_name", serverName);
        // Returns the group stored by the last onGroupSelected, or the Intent's group_id if no
        // group has been reported yet.
        data.putExtra("group_id", this.groupId);
        setResult(RESULT_OK, data);
        finish();
    }

    // 当区群被切换时加载子区服
    @Override
    public void onGroupSelected(String groupId) {
        // Stored first so that onServerSelected can return it together with the child server
        // chosen from this group.
        this.groupId = groupId;
        // A non-empty subtypeId selects the subtype endpoints; otherwise the channel endpoints are
        // used with packageCode and channelId, the same choice onCreate makes for groups.
        if (!TextUtils.isEmpty(subtypeId))
            loadChildrenBySubtype(gameId, subtypeId, groupId);
        else
            loadChildrenByChannel(gameId, packageCode, channelId, groupId);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Delegates to the group fragment and does nothing when it is null.
     */
    public void loadGroupsBySubtype(String gameId, String subtypeId) {
        if (groupFragment != null)
            groupFragment.loadGroupsBySubtype(gameId, subtypeId);
    }

    public void loadGroupsByChannel(String gameId, String packageId, String channelId) {
        if (groupFragment != null)
            groupFragment.loadGroupsByChannel(gameId, packageId, channelId);
    }

    /**
     * With groupId "-1" the child fragment shows only its local "-1" entry and sends no request.
     */
    public void loadChildrenBySubtype(String gameId, String subtypeId, String groupId) {
        if (groupFragment != null)
            childFragment.loadChildServersBySubtype(gameId, subtypeId, groupId);
    }

    /**
     * Channel-scoped counterpart of the subtype child load, also passing packageCode and
     * channelId.
     */
    public void loadChildrenByChannel(String gameId, String packageId, String channelId, String groupId) {
        if (groupFragment != null)
            childFragment.loadChildServersByChannel(gameId, packageId, channelId, groupId);
    }
}
