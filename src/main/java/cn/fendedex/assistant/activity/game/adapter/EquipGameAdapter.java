/*
 * Drives the equipment game list. getView picks a row layout by the item's type, and the banner
 * row binds its ViewFlow once and keeps it in viewFlow, which pauseBanner and resumeBanner stop
 * and start. The constructor installs this adapter as the list's scroll listener, which toggles
 * the search bar, and an EquipGameClickListener over the same items as its click listener.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;
import cn.fendedex.assistant.activity.homepage.adapter.BannerAdapter;
import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 装备游戏列表: 类型 0 为轮播图 (数据为 BannerByTagModel 列表), 1 为"全部游戏"标题, 2 为游戏
 * (数据为 GameWithSubtype)。轮播图在顶部可见时隐藏固定的搜索栏, 滑过后再显示。
 */
public class EquipGameAdapter extends BaseGameAdapter<AccountListItem> implements AbsListView.OnScrollListener, ViewFlow.OnPageChangeListener {

    private LinearLayout searchLayout;
    /**
     * Null until a banner row has been bound, which the pause and resume calls allow for.
     */
    private ViewFlow viewFlow;
    private RadioGroup indicatorGroup;

    public EquipGameAdapter(Context context, List<AccountListItem> items, LinearLayout searchLayout, ListView listView) {
        super(context, items);
        this.searchLayout = searchLayout;
        // These replace any scroll or click listener set on the list before.
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new EquipGameClickListener(context, items));
    }

    public void pauseBanner() {
        if (viewFlow != null)
            viewFlow.stopAutoFlow();
    }

    public void resumeBanner() {
        if (viewFlow != null)
            viewFlow.startAutoFlow();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is used directly as the view type, so it must be 0, 1 or 2 to stay
        // inside getViewTypeCount.
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountListItem item = items.get(position);
        switch (item.getType()) {
            case 0:
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.equip_game_banner_item, parent, false);
                // The row's raw data is cast to a list, so a type 0 item must carry a
                // BannerByTagModel list.
                bindBanner(convertView, (List<BannerByTagModel>) item.getData());
                return convertView;
            case 1:
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.equip_game_header_item, parent, false);
                return convertView;
            // Every type other than 0 and 1 is drawn as a game row.
            default:
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.equip_game_item, parent, false);
                GameWithSubtype game = (GameWithSubtype) item.getData();
                ((SimpleDraweeView) convertView.findViewById(R.id.equip_game_icon)).setImageURI(Uri.parse(game.getGame_pic_url()));
                ((TextView) convertView.findViewById(R.id.equip_game_name)).setText(game.getGame_name());
                // 子类名称用空格连起来
                StringBuilder subtypes = new StringBuilder();
                // Null subtypes leave the text empty; two subtypes named A and B show as "A B".
                if (game.getSubtypes() != null) {
                    for (GameWithSubtype.GameSubtype subtype : game.getSubtypes())
                        subtypes.append(subtypes.length() > 0 ? " " : "").append(subtype.name);
                }
                ((TextView) convertView.findViewById(R.id.equip_game_subtypes)).setText(subtypes.toString());
                return convertView;
        }
    }

    /**
     * 轮播图只绑定一次; 多于一张时从中间位置开始每 6 秒翻页, 同游戏列表页。
     */
    private void bindBanner(View view, List<BannerByTagModel> banners) {
        ViewFlow flow = (ViewFlow) view.findViewById(R.id.equip_banner_flow);
        // A recycled banner row keeps the same ViewFlow, so later calls return here without
        // reloading, and new banner data for that row is not applied.
        if (flow == viewFlow)
            return;
        viewFlow = flow;
        indicatorGroup = (RadioGroup) view.findViewById(R.id.equip_banner_indicator);
        viewFlow.setAdapter(new BannerAdapter(context, banners, "app_equip_gamelist"));
        viewFlow.setPageCount(banners.size());
        viewFlow.setOnPageChangeListener(this);
        // One indicator button per banner; onPageChanged checks the page against their count.
        InputLimiter.addIndicators(indicatorGroup, banners.size(), context);
        if (banners.size() > 1) {
            // The start position is a multiple of the banner count: three banners start at 3000.
            viewFlow.setSelection(banners.size() * 1000);
            viewFlow.setFlowInterval(6000L);
            viewFlow.startAutoFlow();
        }
    }

    @Override
    public void onPageChanged(int page) {
        // Pages beyond the indicator count are ignored.
        if (indicatorGroup != null && page < indicatorGroup.getChildCount())
            ((RadioButton) indicatorGroup.getChildAt(page)).setChecked(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Guarded by the list size, so an empty list counts as no banner and the search bar shows.
        boolean bannerOnTop = firstVisibleItem < items.size() && items.get(firstVisibleItem).getType() == 0;
        searchLayout.setVisibility(bannerOnTop ? View.GONE : View.VISIBLE);
    }
}
