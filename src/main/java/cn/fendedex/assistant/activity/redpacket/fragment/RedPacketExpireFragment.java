/*
 * Shows the user's expired red packets in a pull-to-refresh list, built the same way as the usable
 * tab but with no row action. The first fetch runs once through loaded, from whichever of
 * onActivityCreated or setUserVisibleHint sees a visible tab with a view. After that, visibility
 * changes only trigger the widget's refresh. requestRedPackets sends status -1 with the current
 * page fields, and ExpireRequestCallback receives the reply. ExpireAdapter reuses the usable tab's
 * row layout and hides its status label and button.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class RedPacketExpireFragment extends BaseRedpacketFragment {

    /**
     * Guards the single initial load across the two lifecycle paths that can start it.
     */
    private boolean loaded = false;
    View emptyView;
    View  noMoreView;
    PullToRefreshListView pullListView;
    ListView listView;
    ExpireAdapter adapter;
    ArrayList<RedPacketItemModel> items;
    /**
     * Set in onAttach and used as the context of ExpireAdapter, which onCreateView creates
     * afterwards.
     */
    private Activity activity;
    /**
     * Page start and size sent with each request, beginning at page 1 with ten rows.
     */
    int startNo = 1;
    int pageSize = 10;
    boolean refreshing = false;

    LinearLayout loadingLayout;

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new ExpireRefreshListener(this);
    AdapterView.OnItemClickListener  itemClickListener = new ExpireItemClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checked before the block below sets loaded, so the first visible call only loads. Later
        // calls only call pullListView.setRefreshing().
        if (isVisibleToUser && getView() != null && loaded) {
            //getData
            pullListView.setRefreshing();
        }

        // Requiring a view keeps loadData from running before onCreateView has set up the list.
        if (isVisibleToUser && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a tab that was already visible before its view existed, the case
        // setUserVisibleHint skipped.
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
        // Reuses the usable tab's fragment layout, so the same ids for the loading overlay and the
        // list apply.
        View rootView = inflater.inflate(R.layout.fragment_red_packet_available, null);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_dialog);
        loadingLayout.setVisibility(View.VISIBLE);
        items = new ArrayList<>();
        adapter = new ExpireAdapter(items);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView = (ListView) pullListView.getRefreshableView();
        pullListView.setScrollingWhileRefreshingEnabled(true);
        // Pull-down refresh only, as in the usable tab.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullListView.setOnRefreshListener(refreshListener);
        emptyView = inflater.inflate(R.layout.empty_view, null);
        listView.setAdapter(adapter);
        pullListView.setRefreshing();
        pullListView.setOnItemClickListener(itemClickListener);
        ((TextView) emptyView.findViewById(R.id.text1)).setText("亲，您没有过期红包！");

        // The hidden footer is wrapped in a container so its visibility can change without
        // removing the footer row from the list.
        noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_data_layout, null);
        LinearLayout noMoreContain = new LinearLayout(getActivity());
        noMoreContain.addView(noMoreView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.addFooterView(noMoreContain);
        noMoreView.setVisibility(View.GONE);
        pullListView.setOnLastItemVisibleListener(new ExpireEmptyStateListener(this));
        return rootView;
    }

    /**
     * 请求过期红包
     */
    final void requestRedPackets() {
        RedPacketParam params = new RedPacketParam();
        // -1 is this tab's status value; every other field matches the other tabs' requests.
        params.setStatus(-1);
        params.setUid(AppPrefs.getUser().getUid());
        params.setStart_no(startNo);
        params.setPage_size(pageSize);
        // Same request code, method name and reply type as the other tabs; the reply goes to
        // ExpireRequestCallback.
        new HttpRequester(new ExpireRequestCallback(this)).request(1000, "envelope.get_myredenvelope_list", params, RedPacketListModel.class);
    }

    public String getTitle() {
        return "已过期";
    }

    public class ExpireAdapter extends ArrayAdapter<RedPacketItemModel> {

        public ExpireAdapter(ArrayList<RedPacketItemModel> items) {
            // Layout id 0 goes unused because getView inflates the row itself.
            super(activity, 0, items);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Same row layout as the usable tab; the parts that apply only there are hidden
                // below on each bind.
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_red_packet_available_item, null);
            }

            TextView idView = (TextView) view.findViewById(R.id.gift_title);
            idView.setText("红包 " + items.get(position).getId());
            TextView status = (TextView) view.findViewById(R.id.status);
            status.setText("已过期");
            // The status text is set and then hidden, so the label never shows in this tab.
            status.setVisibility(View.GONE);
            TextView courseV = (TextView) view.findViewById(R.id.title);
            TextView charge_pageV = (TextView) view.findViewById(R.id.min_price);
            TextView pageV = (TextView) view.findViewById(R.id.place);
            TextView nubV = (TextView) view.findViewById(R.id.denomination);
            TextView endTimeV = (TextView) view.findViewById(R.id.end_time);


            courseV.setText(items.get(position).getTitle());
            charge_pageV.setText(items.get(position).getConstraints());
            pageV.setText(items.get(position).getPlatform());
            nubV.setText(items.get(position).getDenomination() + "");
            // The validity range is shown as start~end, as in the usable tab.
            endTimeV.setText(items.get(position).getStart_time() + "~" + items.get(position).getEnd_time());
            View btn = view.findViewById(R.id.buy);
            // No action is offered here, so the button is hidden every time a row is bound,
            // including recycled rows.
            btn.setVisibility(View.GONE);
            return view;
        }
    }
}
