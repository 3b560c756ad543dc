/*
 * Draws a list of section headers and game rows for the game screens. listType is fixed at
 * construction and only decides whether a discount may show in a game row's summary line.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 分区游戏列表适配器: SECTION 行为分区标题 (热门、字母), ITEM 行为游戏。
 */
public class GameListAdapter extends BaseGameAdapter<GameListItem> {

    private int listType;
    private GameListTagsModel tags;

    public GameListAdapter(Context context, int listType, List<GameListItem> items) {
        super(context, items);
        this.listType = listType;
    }

    public void setTags(GameListTagsModel tags) {
        this.tags = tags;
    }

    public void setTagsModel(GameListTagsModel tags) {
        setTags(tags);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections map to view type 1 and games to 0, so a recycled view matches the layout
        // getView expects.
        return items.get(position).type == GameListItem.SECTION ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameListItem item = items.get(position);
        if (item.type == GameListItem.SECTION) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.game_list_section_item, parent, false);
            ((TextView) convertView.findViewById(R.id.section_text)).setText(item.text);
            return convertView;
        }

        if (convertView == null)
            convertView = inflater.inflate(R.layout.game_list_item, parent, false);
        SimpleDraweeView avatarView = (SimpleDraweeView) convertView.findViewById(R.id.avatar_view);
        TextView nameView = (TextView) convertView.findViewById(R.id.name_view);
        TextView summaryView = (TextView) convertView.findViewById(R.id.summary_view);

        nameView.setText(item.text);
        avatarView.setImageURI(Uri.parse(item.getImageUrl()));

        // 历史首充游戏显示上次的渠道; 全部游戏和账号列表 (0, 4) 有折扣时显示折扣, 同搜索结果页
        if (item.isMustSelectFirst() && !TextUtils.isEmpty(item.getChannel_name())) {
            summaryView.setText(item.getChannel_name());
            summaryView.setVisibility(View.VISIBLE);
        } else if ((listType == 0 || listType == 4) && !TextUtils.isEmpty(item.getDiscount())) {
            summaryView.setText(context.getString(R.string.shouchonghao) + item.getDiscount()
                    + context.getString(R.string.zhe_qi));
            summaryView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps every game row the same height.
            summaryView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
