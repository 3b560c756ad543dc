/*
 * Hosts the user's order lists as five swipeable tabs, each an OrderListFragment filtered by one
 * order status value, plus a dismissable text-link banner loaded from the server. initViews builds
 * the tabs and picks the starting one from the order_status_type intent extra. loadData requests
 * the banner, and onSuccess fills it from the first link returned. The back key is tracked on
 * key-down on newer targets, and back presses go to a registered Refreshable when one is set,
 * otherwise to goBack.
 */
package cn.fendedex.assistant.activity.order;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.fragment.OrderListFragment;
import cn.fendedex.assistant.activity.order.fragment.OrderListPagerAdapter;
import cn.fendedex.assistant.activity.product.Refreshable;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.param.other.TextLinkByTagParam;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 订单列表界面
 *
 */
public class OrderActivity extends BaseProfileActivity implements
        View.OnClickListener, OrderListFragment.OrderListCallback,ResultListener {

    public ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private ArrayList<OrderListFragment> fragments;
    /**
     * Keeps the status-6 fragment, the only one given this activity as its callback; initViews
     * builds the other tabs through a local variable of the same name.
     */
    private OrderListFragment listFragment;
    private OrderListPagerAdapter pagerAdapter;
    private ImageButton backButton;
    private Button operationButton;
    /**
     * When set, the back action calls refresh on this handler instead of leaving the screen.
     */
    private Refreshable productHandler;

    //交易文字链相关内容
    private static final int TEXT_LINK_REQUEST_CODE = 3220023;
    private RelativeLayout textLinkLayout;
    private TextView textLinkView;
    private TextView textLinkTypeView;
    private ImageView closeTextLinkButton;
    /**
     * -9999 is both the default when no status extra is passed and the status of the last tab,
     * which is also the fallback tab.
     */
    private int orderStatusType = -9999;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder_main;
    }

    @Override
    protected void initViews() {
        setTitleText(getString(R.string.wodedingdan));

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        operationButton = (Button) findViewById(R.id.activity_operation_btn);
        backButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);

        /// 文字链
        textLinkLayout = (RelativeLayout) findViewById(R.id.rl_text_link);
        textLinkView = (TextView) findViewById(R.id.text_link);
        textLinkTypeView = (TextView) findViewById(R.id.text_link_type);
        closeTextLinkButton = (ImageView) findViewById(R.id.close_text_link);
        closeTextLinkButton.setOnClickListener(this);

        orderStatusType = getIntent().getIntExtra("order_status_type", -9999);

        // Tab order fixes the page indexes used below: statuses 0, 2, 6, 8 and -9999 land on pages
        // 0 to 4.
        fragments = new ArrayList<OrderListFragment>();
        OrderListFragment listFragment = OrderListFragment.newInstance();
        listFragment.setOrderStatus(0);
        fragments.add(listFragment);
        listFragment = OrderListFragment.newInstance();
        listFragment.setOrderStatus(2);
        fragments.add(listFragment);
        this.listFragment = OrderListFragment.newInstance();
        this.listFragment.setOrderStatus(6);
        this.listFragment.setCallback(this);
        fragments.add(this.listFragment);
        listFragment = OrderListFragment.newInstance();
        listFragment.setOrderStatus(8);
        fragments.add(listFragment);
        listFragment = OrderListFragment.newInstance();
        listFragment.setOrderStatus(-9999);
        fragments.add(listFragment);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(),
                fragments);
        // A limit of size minus one (4 here) keeps every other page alive, so all five fragments
        // stay created while swiping.
        viewPager.setOffscreenPageLimit(fragments.size()-1);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        // Maps the requested status to its tab index; for example order_status_type 6 opens page
        // 2, while a missing extra or any unlisted value opens page 4.
        switch (orderStatusType){
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                break;
            case 6:
                viewPager.setCurrentItem(2);
                break;
            case 8:
                viewPager.setCurrentItem(3);
                break;
            default:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        loadTextLink();
    }

    private void loadTextLink() {
        //加载交易文字链
        TextLinkByTagParam param = new TextLinkByTagParam();
        // Requests text links for the tag "orderlist"; this activity is handed to the requester,
        // and the reply is matched in onSuccess by TEXT_LINK_REQUEST_CODE.
        param.setTag("orderlist");
        HttpRequester requester = new HttpRequester(this);
        requester.sendRequest(TEXT_LINK_REQUEST_CODE, "other.get_text_link_list", param, TextLinkByTagModel.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_text_link: //关闭文字链
                // Hiding the banner affects only this screen instance; nothing is stored.
                textLinkLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_back_btn:
                goBack();
                break;
            case R.id.activity_operation_btn: //客服/咨询
                UILoader.openCustomerService(this);
                AppHelper.logError("order_kefu_shouhou");
                break;
            default:
                break;
        }
    }

    @Override
    public void onListChanged(boolean listEmpteny) {

    }


    @Override
    public void onBackPressed() {
        // A registered Refreshable takes over the back action: it is refreshed and the activity
        // stays open.
        if (productHandler != null){
            productHandler.refresh();
        }else{
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true for the back key consumes the key-down. With a target SDK of ECLAIR or
        // newer, startTracking lets the framework's default onKeyUp call onBackPressed when the
        // key is released; older targets call it right away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /*确定按下退出键*/
            if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR) {
                event.startTracking();
            } else {
                onBackPressed();
            }
            result = true;
        } else {
            result =  super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void setProductHandler(Refreshable h){
        productHandler = h;
    }

    @Override
    public void onCancelled(int requestId, Object... extras) {

    }

    @Override
    public void onSuccess(int requestId, Object result, Object... extras) throws Exception {
        switch (requestId) {
            case TEXT_LINK_REQUEST_CODE:
                TextLinkByTagModel textLinkByTagModel = (TextLinkByTagModel)result;
                // Only the first link is shown; a null model, a null list or an empty list leaves
                // the banner as it was.
                if (textLinkByTagModel != null
                        && textLinkByTagModel.getLinks() != null
                        && textLinkByTagModel.getLinks().size() > 0){
                    final TextLinkByTagModel.TextLink model= (TextLinkByTagModel.TextLink) textLinkByTagModel.getLinks().get(0);
                    textLinkView.setText(model.title);
                    textLinkTypeView.setText(model.type);
                    textLinkLayout.setVisibility(View.VISIBLE);
                    // The whole banner becomes clickable, with the chosen link handed to
                    // TextLinkClickListener.
                    textLinkLayout.setOnClickListener(new TextLinkClickListener(this, model));
                }
        }
    }

    @Override
    public void onError(int requestId, Exception exception, Object... extras) {

    }
}
