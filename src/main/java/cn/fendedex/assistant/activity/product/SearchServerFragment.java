/*
 * Lets the user search a game's servers by keyword and choose one. It shows either a saved history
 * list or the search results. Search parameters are set first through setSearchParams. search()
 * sends an HTTP request, and the response comes back to onSuccess or onError by request code. On
 * success the result list fills and the keyword is saved to history, kept most-recent-first, at
 * most five entries, as JSON in AppPrefs. The package's listener classes read and write these
 * package-private fields.
 */
package cn.fendedex.assistant.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.adapter.HistoryAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerSearchParam;
import cn.fendedex.assistant.util.AppPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as HttpRequester's ResultListener, so every
 * response returns through this class.
 */
public class SearchServerFragment extends BaseFragment implements View.OnClickListener, ResultListener {
    private Activity activity;
    private InputMethodManager inputMethodManager;
    private HttpRequester requester;
    private Gson gson;

    /**
     * Package-private so the listener classes in this package can reach these views and lists
     * directly.
     */
    EditText keywordEdit;
    ImageButton clearButton;
    Button cancelButton;
    // 历史记录
    ListView historyListView;
    private HistoryAdapter historyAdapter;
    /**
     * Most recent entry first, at most five entries, and the same list instance that
     * HistoryAdapter displays.
     */
    LinkedList<String> history;
    // 搜索结果
    ListView searchListView;
    private ServerSearchAdapter serverAdapter;
    /**
     * The same instance is given to ServerSearchAdapter, so results are cleared and refilled in
     * place instead of being replaced.
     */
    List<GameServerChild> servers;
    OnServerSelectedListener listener;

    /**
     * A compile-time constant, so it can serve as a case label in the switch statements of
     * onSuccess and onError.
     */
    private final int searchRequestCode = 0;

    private String gameId;
    private String channelId;
    private String productSubtypeId;

    /**
     * These values are only read when search() builds its request; if this is not called first,
     * the request carries null ids.
     */
    public void setSearchParams(String gameId, String channelId, String productSubtypeId) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.productSubtypeId = productSubtypeId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for getSystemService and for the window and focus checks in onClick.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_server, null);

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        requester = new HttpRequester(this);
        gson = new GsonBuilder().create();

        history = new LinkedList<String>();
        String historyStr = AppPrefs.getServerSearchHistory();
        // If nothing is stored, or the JSON parses to null, history stays empty.
        LinkedList<String> historyList = gson.fromJson(historyStr, new HistoryTypeToken(this).getType());
        if (historyList != null) {
            // Entries are copied into the existing list so history stays the single instance
            // shared with the adapter.
            history.addAll(historyList);
        }

        historyListView = (ListView) view.findViewById(R.id.history_listview);
        historyAdapter = new HistoryAdapter(activity, history);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));

        servers = new ArrayList<GameServerChild>();
        searchListView = (ListView) view.findViewById(R.id.search_listview);
        serverAdapter = new ServerSearchAdapter(activity, servers);
        searchListView.setAdapter(serverAdapter);
        searchListView.setOnItemClickListener(new ServerItemClickListener(this));

        clearButton = (ImageButton) view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        keywordEdit = (EditText) view.findViewById(R.id.search_keyword_edit);
        // The focus, text and editor-action listeners together decide which list is visible,
        // whether the clear and cancel buttons show, and when a search runs.
        keywordEdit.setOnFocusChangeListener(new KeywordFocusListener(this));
        keywordEdit.addTextChangedListener(new KeywordTextWatcher(this));
        keywordEdit.setOnEditorActionListener(new KeywordEditorActionListener(this));

        return view;
    }

    /**
     * Shows the loading indicator before the request; onSuccess and onError remove it for this
     * request code.
     */
    final void search() {
        showLoading();

        GameServerSearchParam param = new GameServerSearchParam();
        param.setUid(AppPrefs.getUid());
        param.setMobile(AppPrefs.getMobile());
        param.setQq(AppPrefs.getQq());
        param.setGame_id(gameId);
        param.setChannel_id(channelId);
        param.setProduct_subtype_id(productSubtypeId);
        // The current box text is the search key; callers check that it is not empty before
        // calling.
        param.setKey(keywordEdit.getText().toString());

        requester.request(searchRequestCode, "game.partition_search", param, GameServerChildListModel.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                keywordEdit.setText("");
                break;
            case R.id.cancel_btn:
                keywordEdit.setText("");
                keywordEdit.clearFocus();
                cancelButton.setVisibility(View.GONE);
                historyListView.setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);

                // The soft keyboard is only hidden when the window is not already set to a hidden
                // state and some view still has focus, because a window token is needed.
                if (activity.getWindow().getAttributes().softInputMode !=
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (activity.getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode, Object... callbackValue) {
        switch (requestCode) {

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... callbackValue)
            throws Exception {
        switch (requestCode) {
            // Each response is routed by the request code given in search().
            case searchRequestCode:
                destroyLoading();
                GameServerChildListModel model = (GameServerChildListModel) result;
                // A null model only removes the loading indicator and leaves the lists unchanged.
                if (model != null) {
                    List<GameServerChild> serverList = model.getServer_list();
                    if (serverList != null && serverList.size() > 0) {
                        // Clearing focus makes KeywordFocusListener show the results list and save
                        // the keyword, since the box is not empty.
                        keywordEdit.clearFocus();

                        // Saving again is harmless, because saveHistory moves an existing keyword
                        // to the front instead of adding a duplicate.
                        saveHistory(keywordEdit.getText().toString());
                        servers.clear();
                        servers.addAll(serverList);
                        // The keyword is set before the adapter is notified, so the rebuilt rows
                        // are highlighted with the current search text.
                        serverAdapter.setKeyword(keywordEdit.getText().toString());
                        serverAdapter.notifyDataSetChanged();
                    } else {
                        AppHelper.showToastResource(R.string.meiyouzhaodaoqufu);
                        servers.clear();
                        serverAdapter.setKeyword("");
                        serverAdapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... callbackValue) {
        switch (requestCode) {
            case searchRequestCode:
                destroyLoading();
                // The exception's message is shown as is.
                AppHelper.showToast(ex.getMessage());
                break;

            default:
                break;
        }
    }

    /**
     * Keeps history most-recent-first, free of duplicates and at most five long. The new list is
     * written to AppPrefs and the adapter is refreshed. An empty keyword changes nothing.
     */
    public void saveHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // An existing copy is removed first so the keyword can move to the front. For example,
            // ["a","b","c"] saving "b" becomes ["b","a","c"].
            if (history.contains(keyword)) {
                for (int i = 0; i < history.size(); i++) {
                    if (history.get(i).equals(keyword)) {
                        history.remove(i);
                        break;
                    }
                }
            }

            // Trims from the end down to four entries, leaving room for the new one. For example,
            // with size 6 it removes indexes 5 and 4; with size 4 or less it removes nothing.
            for (int i = history.size(); i >= 5; i--) {
                history.remove(i - 1);
            }

            // Adding at index 0 keeps the newest keyword first, giving at most five entries.
            history.add(0, keyword);

            // The whole list is saved as JSON each time, and onCreateView reads it back through
            // HistoryTypeToken.
            AppPrefs.setServerSearchHistory(gson.toJson(history));
            historyAdapter.notifyDataSetChanged();
        }
    }

    // 搜索结果适配器
    public class ServerSearchAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private String keyword;
        private List<GameServerChild> servers;

        /**
         * Sets the substring to highlight in each server name; callers must call
         * notifyDataSetChanged for the rows to redraw.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public ServerSearchAdapter(Context context, List<GameServerChild>
                servers) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.servers = servers;
        }

        @Override
        public int getCount() {
            return servers.size();
        }

        @Override
        public Object getItem(int position) {
            return servers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row; convertView is not reused here.
            View layout = inflater.inflate(R.layout.game_search_history_list_item, null);

            TextView textView = (TextView) layout.findViewById(R.id.text_view);
            ImageView deleteView = (ImageView) layout.findViewById(R.id.delete_view);
            // Result rows share the history row layout, so the delete icon is hidden.
            deleteView.setVisibility(View.GONE);
            String serverName = servers.get(position).getServer_name();
            int widColor = 0xFFFE641E;
            // The single highlight color is wrapped in a ColorStateList, which is the form
            // TextAppearanceSpan takes for text color.
            final ColorStateList csl = ColorStateList.valueOf(widColor);

            // Text is only set on the row when a keyword is present.
            if (!TextUtils.isEmpty(keyword)) {
                int keywordLen = keyword.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(serverName);
                // Only the first match is highlighted, because indexOf returns the first
                // occurrence. For example, keyword "1" in "11区" colors only the first character.
                if (serverName.contains(keyword)) {
                    // The null family, zero style and zero size leave font and size as they are,
                    // so only the text color changes across the match.
                    ssb.setSpan(new TextAppearanceSpan(null, 0, 0, csl, null),
                            serverName.indexOf(keyword), serverName.indexOf(keyword) + keywordLen,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(ssb);
            }

            return layout;
        }
    }

    /**
     * Without a listener, tapping a result does nothing.
     */
    public void setOnServerSelectedListener(OnServerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen server's id and name when a result row is tapped.
     */
    public interface OnServerSelectedListener {
        void finishWithoutGroup(String serverId, String serverName);
    }
}
