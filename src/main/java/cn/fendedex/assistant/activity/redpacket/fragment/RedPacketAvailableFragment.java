/*
 * Shows the user's usable red packets in a pull-to-refresh list, where each row's button can open
 * a screen chosen by the packet's product type. The first fetch runs once, guarded by loaded:
 * onActivityCreated runs it when the tab is already visible, and setUserVisibleHint runs it once
 * the view exists. After that, visibility changes only put the list widget into its refreshing
 * state. requestRedPackets sends status 0 with the current startNo and pageSize through
 * HttpRequester and hands the reply to AvailableRequestCallback. One items list backs
 * AvailableAdapter, and its getView also reads that list directly.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.AccountActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 可用红包
 */
public class RedPacketAvailableFragment extends BaseRedpacketFragment {

    /**
     * Set just before the first loadData, so the initial fetch happens at most once per fragment
     * instance, whichever lifecycle path reaches it first.
     */
    private boolean loaded = false;
    View emptyView;
    View noMoreView;

    PullToRefreshListView pullListView;
    ListView listView;
    AvailableAdapter adapter;
    ArrayList<RedPacketItemModel> items;
    /**
     * Captured in onAttach. AvailableAdapter's constructor and openTarget both use it, so they
     * rely on the fragment having been attached first.
     */
    Activity activity;

    /**
     * Paging starts at 1 with ten rows per request; requestRedPackets sends these fields as they
     * stand at call time.
     */
    int startNo = 1;
    int pageSize = 10;
    boolean refreshing = false;

    LinearLayout loadingLayout;

    /**
     * The listeners are created in field initialisers, so they already exist when onCreateView
     * registers them on the list.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new AvailableRefreshListener(this);
    AdapterView.OnItemClickListener itemClickListener = new AvailableItemClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This check runs before the next block sets loaded. On the first visible call only
        // loadData runs; later visible calls only call pullListView.setRefreshing().
        if (isVisibleToUser && getView() != null && loaded) {
            //getData
            pullListView.setRefreshing();
        }

        // getView() != null keeps this from touching pullListView before onCreateView has run; in
        // that case onActivityCreated does the first load.
        if (isVisibleToUser && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a tab whose visible hint was set before its view existed, the case where
        // setUserVisibleHint could not load.
        if (getUserVisibleHint() && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        requestRedPackets();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_red_packet_available, null);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_dialog);
        loadingLayout.setVisibility(View.VISIBLE);
        // A fresh list for each created view. The adapter keeps this list as its backing store,
        // and getView reads the same object through the items field.
        items = new ArrayList<>();
        adapter = new AvailableAdapter(items);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView = (ListView) pullListView.getRefreshableView();
        pullListView.setScrollingWhileRefreshingEnabled(true);
        // Only pull-down refresh is enabled here; the used tab enables both directions.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullListView.setOnRefreshListener(refreshListener);
        emptyView = inflater.inflate(R.layout.empty_view, null);
        listView.setAdapter(adapter);
        // Puts the widget into its refreshing state straight away, before any data has arrived.
        pullListView.setRefreshing();
        pullListView.setOnItemClickListener(itemClickListener);
        ((TextView) emptyView.findViewById(R.id.text1)).setText("亲，您没有可用红包！");

        // The no-more footer is wrapped in a container so the inner view can be shown or hidden
        // while the footer row stays in the list. It starts hidden.
        noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_data_layout, null);
        LinearLayout noMoreContain = new LinearLayout(getActivity());
        noMoreContain.addView(noMoreView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.addFooterView(noMoreContain);
        noMoreView.setVisibility(View.GONE);
        pullListView.setOnLastItemVisibleListener(new AvailableEmptyStateListener(this));
        return rootView;
    }

    /**
     * 请求可用红包
     */
    final void requestRedPackets() {
        // The status value is the only request field that differs between the three tabs: 0 here,
        // -1 for expired and 1 for used.
        RedPacketParam params = new RedPacketParam();
        params.setStatus(0);
        // The uid is read from AppPrefs on every request, not cached in the fragment.
        params.setUid(AppPrefs.getUser().getUid());
        params.setStart_no(startNo);
        params.setPage_size(pageSize);
        // HttpRequester gets request code 1000, the method name and RedPacketListModel as the
        // reply type. The reply goes to AvailableRequestCallback, which is given this fragment.
        new HttpRequester(new AvailableRequestCallback(this)).request(1000, "envelope.get_myredenvelope_list", params, RedPacketListModel.class);
    }

    public String getTitle() {
        return "可用";
    }


    /**
     * 可用红包适配器
     */
    public class AvailableAdapter extends ArrayAdapter<RedPacketItemModel> {

        public AvailableAdapter(ArrayList<RedPacketItemModel> items) {
            // Resource id 0 is passed because getView inflates its own row layout and never uses
            // ArrayAdapter's default one.
            super(activity, 0, items);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                // A row is inflated only when none is recycled. Every view below is reset on each
                // call, so a reused row keeps nothing from its previous item.
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_red_packet_available_item, null);
            }

            TextView idView = (TextView) view.findViewById(R.id.gift_title);
            idView.setText("红包 " + items.get(position).getId());
            TextView status = (TextView) view.findViewById(R.id.status);
            status.setText("可用");
            TextView courseV = (TextView) view.findViewById(R.id.title);
            TextView charge_pageV = (TextView) view.findViewById(R.id.min_price);
            TextView pageV = (TextView) view.findViewById(R.id.place);
            TextView nubV = (TextView) view.findViewById(R.id.denomination);
            TextView endTimeV = (TextView) view.findViewById(R.id.end_time);
            TextView expireV = (TextView) view.findViewById(R.id.calculate_date);
            // The calculate-date view is not used by this tab and is hidden on every bind.
            expireV.setVisibility(View.GONE);
            final Button buyBtn = (Button) view.findViewById(R.id.buy);


            courseV.setText(items.get(position).getTitle());
            charge_pageV.setText(items.get(position).getConstraints());
            pageV.setText(items.get(position).getPlatform());
            nubV.setText(items.get(position).getDenomination() + "");

            RedPacketItemModel item = items.get(position);


            // 商品类型映射为目标界面类型
            int targetType = -1;
            // The id is compared as a string. For example, product type 5 becomes target 2 and 4
            // becomes 1, while any id not listed keeps -1, which openTarget treats as no type.
            String type = String.valueOf(item.getProduct_type_id());
            if ("3".equals(type)) {
                targetType = 4;
            } else if ("5".equals(type)) {
                targetType = 2;
            } else if ("6".equals(type)) {
                targetType = 3;
            } else if ("4".equals(type)) {
                targetType = 1;
            } else if ("1".equals(type)) {
                targetType = 5;
            } else if ("2".equals(type)) {
                targetType = 6;
            }
            // The game id, target type and game name are stored as tags under three keys, matching
            // the three parameters openTarget takes. A new click listener is attached on every
            // bind.
            buyBtn.setTag(R.id.view_tag_first, item.getGame_id());
            buyBtn.setTag(R.id.view_tag_second, targetType);
            buyBtn.setTag(R.id.view_tag_third, item.getGame_name());
            buyBtn.setVisibility(View.VISIBLE);
            buyBtn.setOnClickListener(new AvailableTagClickListener(this));
            // This tab shows the validity range as start~end, whereas the used tab shows the use
            // time.
            endTimeV.setText(items.get(position).getStart_time() + "~" + items.get(position).getEnd_time());

            return view;


        }

        /**
         * 打开目标界面
         *
         * @param gameId
         * @param type
         * @param gameName
         */
        final void openTarget(String gameId, int type, String gameName) {
            // A non-empty game id takes precedence over the type. The intent then opens
            // GameInfoActivity with gameId and gameName, and carries the type only when it is not
            // -1.
            boolean attachGame = false;
            if (gameId != null && !gameId.equals("")) {
                attachGame = true;
            }
            Intent intent = new Intent();
            if (attachGame) {
                intent.setClass(activity, GameInfoActivity.class);
                if (type > -1) {
                    intent.putExtra("type", type);
                }
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameName", gameName);

            } else {
                // Without a game id, the type picks the screen. Types 1, 2, 3 and 5 open
                // GameListActivity with the same type, 4 opens AccountActivity, 6 opens
                // EquipGameListActivity, and -1 opens GameListActivity with no type. For example,
                // product type 3 maps to 4 and so opens AccountActivity.
                if (type > -1) {
                    switch (type) {
                        case 1:
                            intent = new Intent();
                            intent.setClass(activity, GameListActivity.class);
                            intent.putExtra("type", 1);
                            break;
                        case 2:
                            intent.setClass(activity, GameListActivity.class);
                            intent.putExtra("type", 2);
                            break;
                        case 3:
                            intent.setClass(activity, GameListActivity.class);
                            intent.putExtra("type", 3);
                            break;
                        case 4:
                            intent.setClass(activity, AccountActivity.class);
                            break;
                        case 5:
                            intent.setClass(activity, GameListActivity.class);
                            intent.putExtra("type", 5);
                            break;
                        case 6:
                            intent.setClass(activity, EquipGameListActivity.class);
                            break;
                    }
                } else {
                    intent.setClass(activity, GameListActivity.class);
                }
            }
            // The activity is started from the context captured in onAttach.
            activity.startActivity(intent);
        }
    }
}
