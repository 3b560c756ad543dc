/*
 * Shows one product list of the manager screen and loads it page by page. The tab index from the
 * arguments selects the requested status and the adapter mode. loadPage sends the page number as
 * the request code; onSuccess replaces the list for page 1 and appends for later pages. Adapter
 * events for removal and publishing become showTab calls on GoodsManagerActivity, which reloads
 * every list.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.GoodsManagerModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsManagerParam;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理中的一个列表, 按页加载我的商品
 */
public class GoodsSoldFragment extends BaseFragment implements ResultListener,
        ProductManageAdapter.OnVerifyListener, View.OnClickListener {

    /** 各列表请求的商品状态: 在售中、已售出、已下架、审核中、全部 */
    private static final int[] TAB_STATUS = {0, 1, -1, 2, -9999};
    /** 各列表对应的ProductManageAdapter显示模式 */
    private static final int[] TAB_MODE = {1, 4, 3, 2, 0};
    /**
     * A full page of 10 keeps the more button visible; a shorter page hides it.
     */
    private static final int PAGE_SIZE = 10;

    private int tab;
    /**
     * The page last requested; the more button raises it and refresh resets it to 1.
     */
    private int pageNo = 1;
    private ListView listView;
    private TextView noDataView;
    private Button moreButton;
    private ProductManageAdapter adapter;
    private final List<MyProductInfoModel> products = new ArrayList<MyProductInfoModel>();

    public static GoodsSoldFragment newInstance(int tab) {
        GoodsSoldFragment fragment = new GoodsSoldFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_sold, container, false);
        tab = getArguments().getInt("tab");
        listView = (ListView) view.findViewById(R.id.list);
        noDataView = (TextView) view.findViewById(R.id.no_data_view);
        listView.setEmptyView(noDataView);
        moreButton = (Button) view.findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
        adapter = new ProductManageAdapter(getActivity(), this, products, TAB_MODE[tab]);
        adapter.setVerifyListener(this);
        listView.setAdapter(adapter);
        // Loads only after the adapter exists, because refresh returns early while the adapter is
        // null.
        refresh();
        return view;
    }

    /**
     * 从第一页重新加载, 视图尚未建立时不做任何事
     */
    void refresh() {
        // Called before onCreateView, for example from showTab, this does nothing; the list then
        // loads in onCreateView.
        if (adapter == null) {
            return;
        }
        pageNo = 1;
        loadPage();
    }

    private void loadPage() {
        GoodsManagerParam param = new GoodsManagerParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setStart_no(pageNo);
        param.setPage_size(PAGE_SIZE);
        // For example, tab 2 asks for status -1 and tab 4 asks for -9999.
        param.setStatus(TAB_STATUS[tab]);
        // The page number doubles as the request code, so onSuccess and onError can tell which
        // page replied.
        new HttpRequester(this).request(pageNo, "product.get_my_product_list", param, GoodsManagerModel.class);
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        GoodsManagerModel model = (GoodsManagerModel) result;
        // A null reply or null data counts as an empty page, which also hides the more button.
        List<MyProductInfoModel> page = model == null || model.getData() == null
                ? new ArrayList<MyProductInfoModel>() : model.getData();
        // 请求码为页码, 第一页替换原有的列表
        if (requestCode == 1) {
            adapter.clearProducts();
        }
        adapter.addProducts(page);
        // For example, 10 items keep the button shown; if the next page brings 0, the button is
        // hidden.
        moreButton.setVisibility(page.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(int requestCode, Exception e, Object... obj) {
        AppHelper.showToast(e.getMessage());
        // 加载更多失败时退回页码, 下次重新请求该页
        if (requestCode > 1 && requestCode == pageNo) {
            // For example, if page 3 fails while pageNo is 3, pageNo drops to 2 and the next tap
            // asks for page 3 again; a failed first page keeps pageNo at 1.
            pageNo--;
        }
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_button) {
            // Later pages are appended by onSuccess because their request code is above 1.
            pageNo++;
            loadPage();
        }
    }

    /**
     * Reloads all lists and stays on this one.
     */
    @Override
    public void onRemoveConfirmed() {
        ((GoodsManagerActivity) getActivity()).showTab(tab);
    }

    /**
     * Publishing without review moves the product to list 0, on sale; publishing with review moves
     * it to list 3, under review.
     */
    @Override
    public void onPublishWithoutVerify() {
        ((GoodsManagerActivity) getActivity()).showTab(0);
    }

    @Override
    public void onPublishWithVerify() {
        ((GoodsManagerActivity) getActivity()).showTab(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑界面保存后刷新
        if (requestCode == GoodsManagerActivity.REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            ((GoodsManagerActivity) getActivity()).showTab(tab);
        }
    }
}
