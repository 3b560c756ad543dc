/*
 * Shows a finished list of game search results and opens a game's detail screen when a row is
 * tapped. The rows come from the static GameListActivity.searchResults list, so that list must be
 * filled before this activity starts, and both the adapter and the click handler index it
 * directly. The "type" extra decides whether each row's summary line shows an account count, a
 * discount or nothing.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GameSearchHistoryResultActivity extends BaseProductActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // UI
    private ImageButton backButton;
    private TextView titleView;

    // Data
    private List<GameListItem> results;
    /**
     * Taken from the "type" extra, 0 when absent; it selects the summary style in ResultAdapter
     * and is forwarded to GameInfoActivity.
     */
    private int searchType = 0;
    private String searchWord;      // 搜索关键词

    private TextView tipView;
    private ListView resultListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_search_result;
    }

    @Override
    protected void initViews() {
        // 标题栏
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(R.string.search_result);

        // 获取数据
        searchType = getIntent().getIntExtra("type", 0);
        // Shares the list object with GameListActivity; nothing here copies it, so it must not
        // change while this screen is showing.
        results = GameListActivity.searchResults;
        searchWord = getIntent().getStringExtra("search_word");

        tipView = (TextView) findViewById(R.id.result_tip_view);
        tipView.setText("“" + searchWord + "”");


        resultListView = (ListView) findViewById(R.id.listview);
        resultListView.setOnItemClickListener(this);
        resultListView.setAdapter(new ResultAdapter(this));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
        }
    }

    /**
     * 跳转至游戏详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight to results because the list has no header rows.
        Intent intent = new Intent(GameSearchHistoryResultActivity.this,GameInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("game_image_url", results.get(position).getImageUrl());
        bundle.putInt("type",searchType);
        bundle.putString("gameId", results.get(position).getGameId());
        bundle.putString("gameName", results.get(position).getGameName());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    class ResultAdapter extends BaseAdapter {

        private LayoutInflater inflater; // 布局生成器
        private Context context;

        public ResultAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call, so convertView is never reused.
            View view = inflater.inflate(R.layout.game_list_item, null);
            view.setBackgroundColor(Color.WHITE);

            // 头像、游戏名、摘要
            SimpleDraweeView avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
            TextView nameView = (TextView) view.findViewById(R.id.name_view);
            TextView summaryView = (TextView) view.findViewById(R.id.summary_view);

            // Data
            nameView.setText(results.get(position).text + "");
            avatarView.setImageURI(Uri.parse(results.get(position).getImageUrl()));

            ColorStateList redColors = ColorStateList.valueOf(0xfffe641e);
            // For type 3 the summary reads gong + count + ge + account. A 30-pixel span in
            // redColors runs from index 1 up to the first occurrence of R.string.zhang2, so the
            // built text must contain that string.
            if (searchType == 3) {
                String summaryTest = getString(R.string.gong) + results.get(position).getAccountSum() + getString(R.string.ge) + getString(R.string.account);
                SpannableStringBuilder styleSpannable = new SpannableStringBuilder(summaryTest);
                styleSpannable.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 30, redColors, null), 1, summaryTest.indexOf(getString(R.string.zhang2)), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                summaryView.setText(styleSpannable);
                summaryView.setVisibility(View.VISIBLE);
            } else if (searchType == 0 || searchType == 4) {
                if (results.get(position).getDiscount() != null && !results.get(position).getDiscount().equals("")) {
                    String summaryTest = getString(R.string.shouchonghao) + results.get(position).getDiscount() + getString(R.string.zhe_qi);
                    SpannableStringBuilder styleSpannable = new SpannableStringBuilder(summaryTest);
                    styleSpannable.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 30, redColors, null), 3, summaryTest.indexOf(getString(R.string.qi)), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    summaryView.setText(styleSpannable);
                    summaryView.setVisibility(View.VISIBLE);
                } else
                    summaryView.setVisibility(View.INVISIBLE);
            } else
                summaryView.setVisibility(View.INVISIBLE);

            return view;
        }
    }
}
