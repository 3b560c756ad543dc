/*
 * Shows the user's used red packets in a pull-to-refresh list. Each row has a button labelled to
 * view the order, and its click goes to UsedOrderClickListener with the row's position. Loading
 * works as in the other tabs: loaded lets the first fetch run once from onActivityCreated or
 * setUserVisibleHint, and later visible calls only trigger a refresh. requestRedPackets sends
 * status 1 with startNo and pageSize and hands the reply to UsedRequestCallback. Unlike the other
 * tabs, the list can be pulled from both ends, and rows show the use time instead of a validity
 * range.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.app.Activity;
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
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RedPacketUsedFragment extends BaseRedpacketFragment {

    /**
     * Shared by setUserVisibleHint and onActivityCreated, so only one of them performs the first
     * load.
     */
    private boolean loaded = false;

    View emptyView;
    View  noMoreView;

    UsedAdapter adapter;
    ArrayList<RedPacketItemModel> items;
    /**
     * Assigned in onAttach. UsedAdapter passes it to ArrayAdapter, so the adapter has to be built
     * after attach, which onCreateView guarantees.
     */
    Activity activity;
    PullToRefreshListView  pullListView;
    ListView  listView;
    /**
     * Start position and page size sent by requestRedPackets, beginning at 1 and 10.
     */
    int startNo = 1;
    int pageSize = 10;
    boolean refreshing = false;

    LinearLayout loadingLayout;

    PullToRefreshBase.OnRefreshListener2<ListView>  refreshListener = new UsedRefreshListener(this);
    AdapterView.OnItemClickListener  itemClickListener = new UsedItemClickListener(this);


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Evaluated before the block below sets loaded. A tab becoming visible for the first time
        // only loads; later calls only call pullListView.setRefreshing().
        if (isVisibleToUser && getView() != null && loaded) {
            //getData
            pullListView.setRefreshing();
        }

        // The view check means a tab made visible before its view exists defers the first load to
        // onActivityCreated.
        if (isVisibleToUser && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads here when the tab was marked visible before the view was created, since
        // setUserVisibleHint skipped that case.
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
        // Shares the usable tab's fragment layout, so the same loading overlay and list ids apply.
        View rootView = inflater.inflate(R.layout.fragment_red_packet_available, null);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_dialog);
        loadingLayout.setVisibility(View.VISIBLE);
        items = new ArrayList<>();
        adapter = new UsedAdapter(items);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView = (ListView) pullListView.getRefreshableView();
        pullListView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pulling from the end as well as the start, unlike the other two tabs; what
        // each direction does is left to UsedRefreshListener.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(refreshListener);
        emptyView = inflater.inflate(R.layout.empty_view, null);
        listView.setAdapter(adapter);
        pullListView.setRefreshing();
        pullListView.setOnItemClickListener(itemClickListener);
        ((TextView) emptyView.findViewById(R.id.text1)).setText("亲，您没有已使用红包！");

        // The footer sits in a container so it can be hidden or shown without removing the footer
        // row; it starts hidden.
        noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_data_layout, null);
        LinearLayout noMoreContain = new LinearLayout(getActivity());
        noMoreContain.addView(noMoreView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.addFooterView(noMoreContain);
        noMoreView.setVisibility(View.GONE);
        pullListView.setOnLastItemVisibleListener(new UsedEmptyStateListener(this));
        return rootView;
    }

    /**
     * 请求已使用红包
     */
    final void requestRedPackets() {
        RedPacketParam params = new RedPacketParam();
        // Status 1 is what distinguishes this request from the other two tabs' requests.
        params.setStatus(1);
        params.setUid(AppPrefs.getUser().getUid());
        params.setStart_no(startNo);
        params.setPage_size(pageSize);
        // The reply goes to UsedRequestCallback, which is given this fragment.
        new HttpRequester(new UsedRequestCallback(this)).request(1000, "envelope.get_myredenvelope_list", params, RedPacketListModel.class);
    }


    public String getTitle() {
        return "已使用";
    }

    public class UsedAdapter extends ArrayAdapter<RedPacketItemModel> {
        /**
         * Gives code holding the adapter a direct reference to the enclosing fragment.
         */
        final RedPacketUsedFragment fragment = RedPacketUsedFragment.this;

        public UsedAdapter(ArrayList<RedPacketItemModel> items) {
            // Resource id 0 is never used, since getView inflates each row itself.
            super(activity, 0, items);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_red_packet_available_item, null);
            }

            TextView idView = (TextView) view.findViewById(R.id.gift_title);
            idView.setText("红包 " + items.get(position).getId());
            TextView status = (TextView) view.findViewById(R.id.status);
            status.setText("已使用");
            // The status label is filled in but hidden, as in the expired tab.
            status.setVisibility(View.GONE);
            TextView courseV = (TextView) view.findViewById(R.id.title);
            TextView charge_pageV = (TextView) view.findViewById(R.id.min_price);
            TextView pageV = (TextView) view.findViewById(R.id.place);
            TextView nubV = (TextView) view.findViewById(R.id.denomination);
            TextView endTimeV = (TextView) view.findViewById(R.id.end_time);
            TextView endTimeTitle=(TextView)view.findViewById(R.id.end_time_title);

            courseV.setText(items.get(position).getTitle());
            charge_pageV.setText(items.get(position).getConstraints());
            pageV.setText(items.get(position).getPlatform());
            nubV.setText(items.get(position).getDenomination() + "");
            // The time caption is relabelled to use time, and the row shows getUse_time instead of
            // the start~end range the other tabs display.
            endTimeTitle.setText("使用时间: ");
            endTimeV.setText(items.get(position).getUse_time());


            Button btn = (Button) view.findViewById(R.id.buy);
            // The button is made visible and relabelled on every bind. Its listener gets the
            // adapter and this row's position, so a recycled row points at its current item.
            btn.setVisibility(View.VISIBLE);
            btn.setText("查看订单");
            btn.setOnClickListener(new UsedOrderClickListener(this, position));
            return view;
        }

    }
}
