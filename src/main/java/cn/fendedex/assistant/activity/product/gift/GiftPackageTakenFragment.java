/*
 * The taken-gifts tab. The first time it is visible and has a view, loadData starts
 * LoadTakenGiftsThread for page 0. TakenFragmentHandler and TakenRefreshListener work with the
 * package-visible grid, adapter, list and page fields. Later visibility changes only set the grid
 * refreshing.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.adapter.GiftBeanAdapter;
import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageTakenFragment extends BaseGiftPackageFragment{
    PullToRefreshGridView pullRefreshGrid;
    GridView gridView;
    GiftBeanAdapter adapter;// 礼包列表适配器
    private Activity activity;
    LinearLayout loadingLayout;
    View emptyView;
    private final int REQUEST_CODE_DETAIL = 18;
    // 显示礼包列表
    List<GiftBean> takenList = new ArrayList<GiftBean>();
    // 分页信息
    int page = 0;
    
    private boolean loaded = false;

    /**
     * The activity is kept for the adapter built in onCreateView, so attach must come first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Once the tab has loaded, showing it again sets the grid refreshing, and only the first
     * showing loads data. If this call comes before the view exists, onActivityCreated does the
     * first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null && loaded) {
            pullRefreshGrid.setRefreshing();
        }
        if(isVisibleToUser && getView() != null && !loaded){
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Always requests page 0, whatever the page field holds.
        loadPage(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_gift_view, null);
        pullRefreshGrid = (PullToRefreshGridView)view.findViewById(R.id.pull_refresh_grid);
        gridView = (GridView)pullRefreshGrid.getRefreshableView();
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshGrid.setOnRefreshListener(new TakenRefreshListener(this));
        // 设置列表适配器
        adapter = new GiftBeanAdapter(activity, takenList);
        gridView.setAdapter(adapter);
        loadingLayout = (LinearLayout)view.findViewById(R.id.loading_dialog);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyView = inflater.inflate(R.layout.include_no_data, null);
        TextView noDataText = (TextView)emptyView.findViewById(R.id.text_view);
        noDataText.setText("没有相关礼包信息");
        return view;
    }
    Handler handler = new TakenFragmentHandler(this);

    /**
     * Each call starts a new thread for page p, so calls can overlap.
     */
    final void loadPage(int p) {
        new LoadTakenGiftsThread(this, p).start();
    }

    @Override
    public String getTitle() {
        return "已领取";
    }

}
