/*
 * The waiting-reminder tab, filled from GiftDao on the calling thread rather than a worker thread.
 * The first time it is visible and has a view, loadData appends one page of reminders. Later
 * visibility changes only set the grid refreshing, and WaitRefreshListener handles pulls. onAttach
 * stores the activity for the adapter that onCreateView builds.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.adapter.GiftRemindAdapter;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.gift.GiftRemind;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageWaitFragment extends BaseGiftPackageFragment {
    private PullToRefreshGridView pullRefreshGrid;
    private GridView gridView;
    private GiftRemindAdapter adapter;// 礼包列表适配器
    private Activity activity;
    private LinearLayout loadingLayout;
    private View emptyView;

    // 显示礼包列表
    List<GiftRemind> remindList = new ArrayList<GiftRemind>();
    // 分页信息
    int page = 0;
    
    private boolean loaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Once the tab has loaded, showing it again sets the grid refreshing, and only the first
     * showing loads. If this call comes before the view exists, onActivityCreated does the first
     * load.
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
        // Loads whatever page currently holds.
        appendRemindList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_gift_view, null);
        pullRefreshGrid = (PullToRefreshGridView)view.findViewById(R.id.pull_refresh_grid);
        gridView = (GridView)pullRefreshGrid.getRefreshableView();
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshGrid.setOnRefreshListener(new WaitRefreshListener(this));
        // 设置列表适配器
        adapter = new GiftRemindAdapter(activity, remindList);
        gridView.setAdapter(adapter);
        loadingLayout = (LinearLayout)view.findViewById(R.id.loading_dialog);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyView = inflater.inflate(R.layout.include_no_data, null);
        TextView noDataText = (TextView)emptyView.findViewById(R.id.text_view);
        noDataText.setText("没有相关礼包信息");
        return view;
    }

    /**
     * Needs the views from onCreateView, which the getView checks in the callers ensure. It
     * appends without clearing and does not change page, so a caller that wants the next page must
     * advance page first.
     */
    final void appendRemindList() {
        pullRefreshGrid.onRefreshComplete();
        remindList.addAll(GiftDao.getMyGiftRemind(page));
        // Tests the whole list size rather than the last page. For example, a first page of 12 is
        // below 16 and disables pulling up, while 16 or more allows it.
        if (remindList.size() < 6 + 10) {
            pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else {
            pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
         }
        // Hands the adapter the same list object that was just extended.
        adapter.setGifts(remindList);
        // The loading layout shown in onCreateView is hidden once the first page is in.
        loadingLayout.setVisibility(View.GONE);
        pullRefreshGrid.setEmptyView(emptyView);
    }

    @Override
    public String getTitle() {
        return "等待提醒";
    }

}
