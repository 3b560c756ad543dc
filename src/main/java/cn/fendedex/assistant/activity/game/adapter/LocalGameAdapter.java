/*
 * Lists downloadable games. A game row shows icon, name and description, plus a button that opens
 * the download address through LocalGameDownloadListener when one exists. Every other row is the
 * closing no-more row.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 可下载游戏列表: 类型 0 为游戏行 (数据为 LocalGame), 类型 1 为列表末尾的"没有更多"行。
 */
public class LocalGameAdapter extends BaseGameAdapter<AccountListItem> {

    public LocalGameAdapter(Context context, List<AccountListItem> items) {
        super(context, items);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 folds into view type 1, matching the two view types and the check
        // in getView.
        return items.get(position).getType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items.get(position).getType() != 0) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.no_more_data_layout, parent, false);
            return convertView;
        }

        if (convertView == null)
            convertView = inflater.inflate(R.layout.local_game_item, parent, false);
        HomepageModel.LocalGame game = (HomepageModel.LocalGame) items.get(position).getData();

        SimpleDraweeView iconView = (SimpleDraweeView) convertView.findViewById(R.id.local_game_icon);
        TextView nameView = (TextView) convertView.findViewById(R.id.local_game_name);
        TextView descView = (TextView) convertView.findViewById(R.id.local_game_desc);
        Button downloadButton = (Button) convertView.findViewById(R.id.local_game_download);

        // A null picture becomes an empty string before Uri.parse.
        iconView.setImageURI(Uri.parse(game.getGame_pic() == null ? "" : game.getGame_pic()));
        nameView.setText(game.getGame_name());
        descView.setText(game.getMiddle_txt());

        // 没有下载地址的游戏不显示下载按钮
        if (TextUtils.isEmpty(game.getDownload_url())) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            // Set on every bind because rows are recycled; otherwise a reused row would keep the
            // previous game's listener. The context must be an Activity for this cast.
            downloadButton.setOnClickListener(new LocalGameDownloadListener((Activity) context, game));
        }
        return convertView;
    }
}
