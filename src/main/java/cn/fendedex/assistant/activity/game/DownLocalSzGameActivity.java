/*
 * Shows a list of local games handed over in the "data" intent extra and adds one extra row after
 * them. The title-bar button opens a game download page. onCreate calls initViews before initList
 * because initList attaches the adapter to the listView that initViews finds. Each game becomes a
 * type 0 row and the trailing row is type 1, so the adapter can pick a layout for each row.
 */
package cn.fendedex.assistant.activity.game;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.adapter.LocalGameAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DownLocalSzGameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds items by reference, so rows added to items later only appear after
     * notifyDataSetChanged.
     */
    private LocalGameAdapter adapter;
    private ListView listView;
    private List<AccountListItem> items = new ArrayList<>();
    /**
     * Copy of the serialized game list from the intent; only read while building the rows.
     */
    private List<HomepageModel.LocalGame> localGames;
    private ImageButton backButton;
    private ImageButton kefuButton;
    private TextView titleView;
    private Button operationButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_shuizhugame);
        initViews();
        initList();
    }

    private void initList() {
        localGames = new ArrayList<>();
        // The caller must put a serializable collection under "data". If the extra is missing,
        // addAll receives null and throws a NullPointerException.
        localGames.addAll((Collection<? extends HomepageModel.LocalGame>) getIntent().getSerializableExtra("data"));
        // The adapter is attached while items is still empty. Rows are added afterwards, which is
        // why the refresh at the end of the method is needed.
        adapter = new LocalGameAdapter(DownLocalSzGameActivity.this, items);
        listView.setAdapter(adapter);

        if (localGames.size() > 0) {
            for (HomepageModel.LocalGame game : localGames) {
                AccountListItem item = new AccountListItem();
                item.setType(0);
                item.setData(game);
                items.add(item);
            }
        }
        // A type 1 row with empty data is always appended last, even when there are no games. With
        // two games the list has three rows: type 0, type 0, type 1.
        AccountListItem item = new AccountListItem();
        item.setType(1);
        item.setData("");
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        operationButton = (Button) findViewById(R.id.activity_operation_btn);
        kefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
        titleView = (TextView) findViewById(R.id.activity_title);

        operationButton.setText(R.string.more_game);
        // The operation button is reused as a "more games" link, so it is shown and given this
        // listener.
        operationButton.setVisibility(View.VISIBLE);
        operationButton.setOnClickListener(this);
        kefuButton.setVisibility(View.GONE);

        titleView.setText(R.string.game_8868);
        listView = (ListView) findViewById(R.id.lst_datas);
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.activity_operation_btn:
                // Opens the download URL from the app config in a titled page, using the
                // download_game string as its title.
                UILoader.openTitledPage(
                        DownLocalSzGameActivity.this,
                        AppPrefs.getAppConfig().game_download_url,
                        getString(R.string.download_game)
                );
                break;
        }
    }
}
