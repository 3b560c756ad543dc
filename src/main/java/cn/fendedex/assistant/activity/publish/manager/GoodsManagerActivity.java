/*
 * Hosts five product lists in a ViewPager with a tab strip, one GoodsSoldFragment per status, and
 * opens the list named by the position extra. showTab switches the list and asks every fragment to
 * reload, since a status change can move a product between lists.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.GameManagerPagerAdapter;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 商品管理: 在售中、已售出、已下架、审核中、全部商品五个列表, 由extra "position"选择打开的列表
 */
public class GoodsManagerActivity extends BaseActivity implements View.OnClickListener {

    /** 列表数, 顺序与GameManagerPagerAdapter的标题一致 */
    private static final int TAB_COUNT = 5;
    /** 商品列表打开编辑界面的请求码 */
    static final int REQUEST_EDIT = 22;

    ViewPager viewPager;
    /**
     * Kept so that showTab can reach every list, not only the visible one.
     */
    ArrayList<GoodsSoldFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manager);
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.shangpinguanli);
        ((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(this);

        fragments = new ArrayList<GoodsSoldFragment>();
        // List i gets index i, which the fragment uses to pick its status and display mode.
        for (int i = 0; i < TAB_COUNT; i++) {
            fragments.add(GoodsSoldFragment.newInstance(i));
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // 所有列表常驻, 切换时不重建
        viewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        viewPager.setAdapter(new GameManagerPagerAdapter(getSupportFragmentManager(), fragments));
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);
        int position = getIntent().getIntExtra("position", 0);
        // Out-of-range positions fall back to the last list; e.g. position 7 or -1 opens list 4,
        // all products.
        viewPager.setCurrentItem(position >= 0 && position < TAB_COUNT ? position : TAB_COUNT - 1);
    }

    /**
     * 切换到给定的列表, 并刷新所有列表(商品状态变化后会移到别的列表)
     */
    void showTab(int tab) {
        viewPager.setCurrentItem(tab);
        // All lists reload, not just the one shown; fragments whose views are not built yet return
        // early in refresh.
        for (GoodsSoldFragment fragment : fragments) {
            fragment.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 游戏币商品从列表项打开编辑, 结果回到这里
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // Reloads every list while the current list stays shown.
            showTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        if (v.getId() == R.id.activity_back_btn) {
            finish();
        }
    }
}
