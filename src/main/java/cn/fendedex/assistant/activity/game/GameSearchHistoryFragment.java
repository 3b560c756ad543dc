/*
 * Keeps up to five recent search words, most recent first, in a ListView shown over the search
 * screen, and reports taps on a word or on the blank area to a HistoryListener set by the host.
 * Words are saved as JSON through Gson into one of two preference entries. The "second" load and
 * save methods use the sell-search entry and the others use the game-search entry, yet both work
 * on the same in-memory list.
 */
package cn.fendedex.assistant.activity.game;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.adapter.HistoryAdapter;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedList;

public class GameSearchHistoryFragment extends BaseFragment implements
		View.OnClickListener {

	private View blankView;// 空白区域
	private ListView historyListView;// 历史记录列表
	private Gson gson;// 转换json 字符串的工具
	/**
	 * Backing list of historyAdapter, created in onCreateView; the load and save methods rely on
	 * it existing.
	 */
	LinkedList<String> historyWords;

	private Activity activity;// 宿主 Activity

	/**
	 * May be null; onClick checks before calling it.
	 */
	HistoryListener listener;

	private HistoryAdapter historyAdapter;// 历史适配器

	public interface HistoryListener {
		public void onWordSelected(String historyWord);

		public void onBlankAreaClick();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info("first time++++++++++++", "", System.currentTimeMillis()+"");
		View view = inflater.inflate(R.layout.fragment_game_search_history,
				null);
		gson = new GsonBuilder().create();
		historyWords = new LinkedList<String>();
		blankView = view.findViewById(R.id.out_space_view);
		blankView.setOnClickListener(this);
		historyListView = (ListView) view.findViewById(R.id.history_listview);
		historyAdapter = new HistoryAdapter(activity, historyWords);
		historyListView.setAdapter(historyAdapter);
		historyListView
				.setOnItemClickListener(new HistoryItemClickListener(this));
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.out_space_view:
			if (listener != null) {
				listener.onBlankAreaClick();
			}
			break;
		}
	}

	/**
	 * Appends the stored words to whatever is already in historyWords rather than replacing it. A
	 * missing or unparseable-to-null entry leaves the list unchanged, because Gson returns null
	 * for a null string.
	 */
	public void loadHistory() {
		// 加载历史数据
		String json = AppPrefs.getGameSearchHistory();
		LinkedList<String> historyWords_tmp = gson.fromJson(json,
				new SearchHistoryTypeToken(this).getType());
		if (historyWords_tmp != null) {
			historyWords.addAll(historyWords_tmp);
		}
		historyAdapter.notifyDataSetChanged();
	}
	public void loadSecondHistory() {
		// 加载历史数据
		String json = AppPrefs.getGameSellSearchHistory();
		LinkedList<String> historyWords_tmp = gson.fromJson(json,
				new SellHistoryTypeToken(this).getType());
		if (historyWords_tmp != null) {
			historyWords.addAll(historyWords_tmp);
		}
		historyAdapter.notifyDataSetChanged();
	}

	public void saveHistoryWord(String word) {
		if (TextUtils.isEmpty(word))
			return;
		// Removes an existing copy first so the word moves to the front instead of appearing
		// twice.
		if (historyWords.contains(word)) {
			for (int i = 0; i < historyWords.size(); i++) {
				if (historyWords.get(i).equals(word)) {
					historyWords.remove(i);
					break;
				}
			}
		}
		// Trims from the end down to four entries before inserting, so the list never exceeds
		// five. Example: saving "f" to [a,b,c,d,e] drops e, giving [f,a,b,c,d]; saving "c" to the
		// same list removes c first, giving [c,a,b,d,e].
		for (int i = historyWords.size(); i >= 5; i--) {
			historyWords.remove(i - 1);
		}
		historyWords.add(0, word);
		AppPrefs.setGameSearchHistory(gson.toJson(historyWords));
		historyAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Same move-to-front and five-entry limit as saveHistoryWord, but it persists to the
	 * sell-search entry.
	 */
	public void saveSecondHistoryWord(String word) {
		if (TextUtils.isEmpty(word))
			return;
		if (historyWords.contains(word)) {
			for (int i = 0; i < historyWords.size(); i++) {
				if (historyWords.get(i).equals(word)) {
					historyWords.remove(i);
					break;
				}
			}
		}
		for (int i = historyWords.size(); i >= 5; i--) {
			historyWords.remove(i - 1);
		}
		historyWords.add(0, word);
		AppPrefs.setGameSellSearchHistory(gson.toJson(historyWords));
		historyAdapter.notifyDataSetChanged();
	}

	public void setListener(HistoryListener listener) {
		this.listener = listener;
	}

}
