/*
 * Two-page floating gift dialog. Page 0 lists platform gift reminders read synchronously from
 * GiftDao; page 1 lists the user's personal gifts, fetched by GiftApi on a background thread and
 * delivered through handler. showContent builds both pages from one layout, wires the tab, back,
 * pager and refresh listeners, and loads the reminders at once. Personal gifts first load when
 * page 1 is selected. Each page keeps its own list and last-id cursor: a pull down clears the list
 * and resets the cursor to 0, a pull up moves the cursor to the last item's id, and each loaded
 * batch is appended and handed to the page's adapter.
 */
package cn.fendedex.assistant.floatview.gift;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.entity.gift.GiftRemind;
import cn.fendedex.assistant.floatview.adapter.GiftBeanAdapter;
import cn.fendedex.assistant.floatview.adapter.GiftRemindAdapter;
import cn.fendedex.assistant.floatview.adapter.PageViewAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GiftListDialog extends FvBaseAlert implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Same value as the what code that GiftBeanLoader sends and GiftDialogHandler handles.
     */
    private static final int MSG_REFRESH = 18;

    /**
     * The tab and pager listeners recolour these two labels, giving the active tab gray_normal and
     * the other black.
     */
    TextView waitTab;
    TextView hasGetTab;

    /*** 平台礼包 ***/
    private GiftRemindAdapter giftRemindAdapter;
    private GridView giftRemindListView;
    private PullToRefreshGridView waitRefresh;

    /*** 个人礼包 ***/
    GiftBeanAdapter giftBeanAdapter;
    PullToRefreshGridView hasGetRefresh;
    private GridView giftBeanListView;

	/*** 可滑动界面 ***/
    private ViewPager pager;
    private LayoutInflater inflater;
    private View waitPageView;
    private View hasGetPageView;
    /**
     * Index 0 holds the platform page and index 1 the personal page. PagerChangeListener maps the
     * selected page index onto this list by modulo.
     */
    ArrayList<View> pageViews = new ArrayList<View>();
	private View waitNoDataView;
    View hasGetNoDataView;
    View loadingView;
    private String source;
    PageViewAdapter pagerAdapter;

    /** 平台礼包数据源 */
    List<GiftRemind> remindList = new ArrayList<GiftRemind>();
    /** 个人礼包数据源 */
    List<GiftBean> beanList = new ArrayList<GiftBean>();
    /**
     * This handler is passed to GiftRemindAdapter; the dialog itself never reads it.
     */
    private Handler resultHandler;
    /** 接收个人礼包加载结果 */
    Handler handler = new GiftDialogHandler(this);
    /** 平台开服礼包数据, 请求的最后一条数据 的ID */
    int lastRemindId = 0;
    /**
     * Cursor for personal gift paging: pull down resets it to 0, and pull up sets it to the id of
     * the last item in beanList.
     */
    int lastBeanId = 0;
    /**
     * PagerChangeListener clears this the first time page 1 is selected, so that path fetches
     * personal gifts only once.
     */
    boolean firstLoad = true;

    public GiftListDialog(Context context, String source, Handler resultHandler) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.source = source;
        this.resultHandler = resultHandler;
    }

    @Override
    public void showContent() {
        setContentLayout(R.layout.fv_plate_my_gift);
        waitTab = (TextView) findViewById(R.id.wait_notice);
        hasGetTab = (TextView) findViewById(R.id.has_get);
        waitTab.setOnClickListener(new WaitTabClickListener(this));
        hasGetTab.setOnClickListener(new HasGetTabClickListener(this));
        TextView tv = (TextView) findViewById(R.id.back);
        tv.setOnClickListener(new BackClickListener(this));
        // 初始化平台礼包视图
        waitPageView = inflater.inflate(R.layout.fv_plate_my_gift_view, null);
        // 初始化个人礼包视图
        hasGetPageView = inflater.inflate(R.layout.fv_plate_my_gift_view, null);

        // Both pages inflate the same layout, so each grid is looked up inside its own page view
        // rather than through the dialog.
        waitRefresh = (PullToRefreshGridView) waitPageView
                .findViewById(R.id.pull_refresh_grid);
        hasGetRefresh = (PullToRefreshGridView) hasGetPageView
                .findViewById(R.id.pull_refresh_grid);
        giftRemindListView = (GridView) waitRefresh
                .getRefreshableView();
        giftBeanListView = (GridView) hasGetRefresh
                .getRefreshableView();
        // 设置模式
        waitRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新监听
        waitRefresh.setOnRefreshListener(new RemindRefreshListener(this));
        hasGetRefresh.setOnRefreshListener(new BeanRefreshListener(this));

        waitNoDataView = inflater.inflate(R.layout.include_no_data, null);
        hasGetNoDataView = inflater.inflate(R.layout.include_no_data, null);

        ((TextView) waitNoDataView.findViewById(R.id.text_view)).setText("没有相关礼包信息");
        ((TextView) hasGetNoDataView.findViewById(R.id.text_view)).setText("没有相关礼包信息");
        loadingView = inflater.inflate(R.layout.loading_list_view, null);

        // 平台礼包适配器
        giftRemindAdapter = new GiftRemindAdapter(this
                .getContext(), this, remindList, source, resultHandler);
        // 个人礼包适配器
        giftBeanAdapter = new GiftBeanAdapter(this
                .getContext(), beanList, this, source);
        // 设置底部加载提示框
        waitRefresh.setEmptyView(loadingView);
        // One loadingView serves as the empty view of both grids until that page's first result
        // swaps in its own no-data view.
        hasGetRefresh.setEmptyView(loadingView);
        // 初始化适配器
        giftRemindListView.setAdapter(giftRemindAdapter);
        giftBeanListView.setAdapter(giftBeanAdapter);
        giftRemindListView.setOnItemClickListener(this);
        giftBeanListView.setOnItemClickListener(this);

        // Both grids start in the refreshing state; each one ends through onRefreshComplete when
        // its page's data is applied.
        waitRefresh.setRefreshing();
        hasGetRefresh.setRefreshing();

        setupPager();
        // loadRemind runs synchronously on this thread and hides this progress before it returns.
        showProgress("正在加载数据");
        loadRemind();

    }

    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.vPager);
        pageViews.add(waitPageView);
        pageViews.add(hasGetPageView);
        pagerAdapter = new PageViewAdapter(pageViews, pager);

        pager.setOnPageChangeListener(new PagerChangeListener(this));
    }

    /**
     * 获取服务端所有新添加的平台礼包
     */

    final void loadRemind() {

        // The refresh indicator is ended first because the whole load completes inside this call.
        waitRefresh.onRefreshComplete();
        // Rows are appended to remindList, so a pull-down caller must clear the list first or the
        // old rows stay.
        List<GiftRemind> partList = GiftDao
                .getMyGiftRemind(lastRemindId);
        // With fewer than 16 rows held in total, only pull down remains available; at 16 or more,
        // both directions are enabled.
        remindList.addAll(partList);
        // 列表不足一页时，禁用上拉加载
        if (remindList.size() < 16)
            waitRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else
            waitRefresh.setMode(PullToRefreshBase.Mode.BOTH);

        hideProgress();

        giftRemindAdapter.setGifts(remindList);

        // After a load, an empty remindList shows the no-data text instead of the spinner.
        loadingView.setVisibility(View.GONE);
        waitRefresh.setEmptyView(waitNoDataView);
    }

    /**
     * 在后台线程加载个人礼包，从 startId 之后开始
     */
    final void loadBeans(final int startId) {
        // Each call starts a new thread; its rows arrive on handler as what 18, which adds them to
        // beanList.
        new GiftBeanLoader(this, startId).start();

    }

    /**
     * Both dialog-level callbacks are empty; the tabs and the back button use their own listeners.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
    }

}
