/*
 * Feeds a grid of the user's listings grouped by game, one cell per SellInfo, showing the game
 * icon, name and a count of listings. The backing list is held by reference, and each bind reads
 * the entry at that position afresh, so recycled cells reflect the list as it stands at the last
 * notify.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.MyProductSellInfoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 卖号页“我发布的”宫格：每个游戏一格，显示图标、名称和发布的商品件数
 */
public class SellInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyProductSellInfoModel.SellInfo> sellInfos;

    /**
     * The list is shared with the fragment, which refills it and then notifies.
     */
    public SellInfoAdapter(Context context, List<MyProductSellInfoModel.SellInfo> sellInfos) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sellInfos = sellInfos;
    }

    @Override
    public int getCount() {
        return sellInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return sellInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sell_info, parent, false);
        }
        // The count sums account, coin and equipment listings: e.g. 2, 3 and 1 give 6, shown as 6
        // followed by the jian unit string.
        MyProductSellInfoModel.SellInfo info = sellInfos.get(position);
        SimpleDraweeView iconView = (SimpleDraweeView) convertView.findViewById(R.id.sell_info_icon);
        // A null icon url clears the image, so a recycled cell does not keep the previous game's
        // icon.
        if (info.game_icon != null) {
            iconView.setImageURI(Uri.parse(info.game_icon));
        } else {
            iconView.setImageURI((Uri) null);
        }
        ((TextView) convertView.findViewById(R.id.sell_info_name)).setText(info.game_name);
        // 账号、游戏币、装备合计
        int count = info.account_num + info.coin_num + info.equip_num;
        ((TextView) convertView.findViewById(R.id.sell_info_count)).setText(count + context.getString(R.string.jian));
        return convertView;
    }
}
