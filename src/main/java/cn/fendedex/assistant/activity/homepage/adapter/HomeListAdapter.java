/*
 * Drives the account home ListView from a list of AccountListItem rows, where each item's type
 * picks one of six recycled row kinds and its data is the bound object. getView dispatches on that
 * type to bindTags, bindCells or bindText. The adapter itself is the click and check listener for
 * what those bind, so onClick tells rows apart by the tag left on the view. A tapped tag is
 * remembered in selectedTag and reported to the OnTagSelectedListener, and a tapped error row asks
 * the OnRefreshListener to reload.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.product.HotAccountProductModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 账号首页列表. Row types: 0 banner, 1 tag bar, 2 row of up to four games, 3 hot account header,
 * 4 row of up to two products, 5 status (123 loading, 0 network error, -1 no data).
 */
public class HomeListAdapter extends BaseAdapter implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so rows changed in this list show after notifyDataSetChanged.
     */
    private List<AccountListItem> items;
    private OnRefreshListener refreshListener;
    private OnTagSelectedListener tagSelectedListener;
    /**
     * Kept across rebinds so the tag bar redraws with the same button checked; null leaves every
     * button unchecked.
     */
    private String selectedTag;

    public HomeListAdapter(Context context, List<AccountListItem> items, ListView listView,
                           OnRefreshListener refreshListener, OnTagSelectedListener tagSelectedListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.refreshListener = refreshListener;
        this.tagSelectedListener = tagSelectedListener;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).getData();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie below this count, so row types
        // must stay within 0 to 5.
        return 6;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = items.get(position).getData();
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_banner, parent, false);
                    convertView.setTag(new BannerPageHolder(convertView));
                }
                // A new BannerAdapter is set on every bind, so the flow always shows this row's
                // current banner list.
                List<BannerByTagModel> banners = (List<BannerByTagModel>) data;
                ((BannerPageHolder) convertView.getTag()).viewFlow.setAdapter(new BannerAdapter(context, banners, "app_account"));
                return convertView;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_home_list_tags, parent, false);
                }
                bindTags((RadioGroup) convertView.findViewById(R.id.home_list_tags), (List<String>) data);
                return convertView;
            case 2:
            case 4:
                if (convertView == null) {
                    // Game and product rows are plain LinearLayouts, horizontal by default, whose
                    // cells bindCells fills.
                    convertView = new LinearLayout(context);
                }
                bindCells((LinearLayout) convertView, (List<Object>) data);
                return convertView;
            default:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_home_list_text, parent, false);
                }
                // Types 3 and 5 both land here; bindText tells them apart by type and data.
                bindText((TextView) convertView, getItemViewType(position), data);
                return convertView;
        }
    }

    private void bindTags(RadioGroup group, List<String> tags) {
        // The listener is detached while buttons are rebuilt and re-checked; otherwise setChecked
        // on the selected tag would report it to tagSelectedListener again on every redraw.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        for (String tag : tags) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.radiobutton, group, false);
            button.setText(tag);
            button.setTag(tag);
            // The id is the tag's hashCode so onCheckedChanged can find the button from checkedId;
            // tags with equal text get equal ids.
            button.setId(tag.hashCode());
            group.addView(button);
            button.setChecked(tag.equals(selectedTag));
        }
        group.setOnCheckedChangeListener(this);
    }

    /**
     * Each cell is a game or a product; the cell keeps it as its tag for the click.
     */
    private void bindCells(LinearLayout row, List<Object> cells) {
        // A recycled row still holds its previous cells.
        row.removeAllViews();
        for (Object cell : cells) {
            View view = inflater.inflate(R.layout.games_grid_item, row, false);
            // Width 0 with weight 1 splits the row evenly: four games take a quarter each, two
            // products half each, and a lone cell the full width.
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            SimpleDraweeView logoView = (SimpleDraweeView) view.findViewById(R.id.game_logo_view);
            TextView nameView = (TextView) view.findViewById(R.id.game_name_view);
            if (cell instanceof Game) {
                Game game = (Game) cell;
                logoView.setImageURI(Uri.parse(game.getGame_pic_url()));
                nameView.setText(game.getGame_name());
            } else {
                HotAccountProductModel.HotAccountProduct product = (HotAccountProductModel.HotAccountProduct) cell;
                logoView.setImageURI(Uri.parse(product.getSmallImg()));
                // E.g. a title "X" with price 50 reads "X ¥50".
                nameView.setText(product.getProduct_title() + " ¥" + product.getProduct_price());
            }
            view.setTag(cell);
            view.setOnClickListener(this);
            row.addView(view);
        }
    }

    private void bindText(TextView textView, int type, Object data) {
        // Tag and listener are cleared first because a recycled text view may come from an error
        // row that set both.
        textView.setTag(null);
        textView.setOnClickListener(null);
        // Type 3 is the hot accounts header whatever its data. For status rows, 0 means network
        // error, -1 no data, and any other value, such as 123, shows the loading text.
        if (type == 3) {
            textView.setText(R.string.hot_accounts);
        } else if (Integer.valueOf(0).equals(data)) {
            // 网络异常时点击重新加载
            textView.setText(R.string.network_error);
            textView.setTag(data);
            textView.setOnClickListener(this);
        } else if (Integer.valueOf(-1).equals(data)) {
            textView.setText(R.string.no_data);
        } else {
            textView.setText(R.string.nulijiazaizhong);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Game cells open the game page with type 4 and the game's id, name and picture.
        if (tag instanceof Game) {
            Game game = (Game) tag;
            Intent intent = new Intent(context, GameInfoActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("gameId", game.getGame_id());
            intent.putExtra("gameName", game.getGame_name());
            intent.putExtra("game_image_url", game.getGame_pic_url());
            context.startActivity(intent);
        } else if (tag instanceof HotAccountProductModel.HotAccountProduct) {
            Intent intent = new Intent(context, GoodsInfoActivity.class);
            intent.putExtra("product_id", ((HotAccountProductModel.HotAccountProduct) tag).getProduct_id());
            context.startActivity(intent);
        } else {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is a tag's hashCode from bindTags; the null check skips ids with no button,
        // such as -1 when the group is cleared.
        View button = group.findViewById(checkedId);
        if (button != null) {
            selectedTag = (String) button.getTag();
            tagSelectedListener.onTagSelected(selectedTag);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnTagSelectedListener {
        void onTagSelected(String tag);
    }
}
