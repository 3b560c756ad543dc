/*
 * Builds the login-history dropdown list. It merges cached records with the ones stored in the
 * database, sorts them newest first, keeps one record per account, and shows the first five with a
 * more view that reveals the rest. displayedHistory is the very list the adapter draws, so
 * refilling it and calling notifyDataSetChanged updates the rows. The login activity's listeners
 * read its size, and it stays null until onCreateView runs.
 */
package cn.fendedex.assistant.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * 登录历史记录
 */
public class LoginHistoryFragment extends Fragment implements View.OnClickListener {

	private ListView listView;
	private HistoryAdapter adapter;

	/**
	 * Public so the activity's listeners can check its size. It holds at most five records until
	 * the more view is tapped.
	 */
	public List<SdkLoginHistory> displayedHistory;
	/**
	 * Every unique record after sorting and dedupe; the source for the more view.
	 */
	private List<SdkLoginHistory> allHistory;
	private TextView moreDataView; // 更多数据View

	/**
	 * Package-visible so HistoryItemClickListener can call it; null until
	 * setOnAccountSelectedListener.
	 */
	OnAccountSelectedListener accountSelectedListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_account_history, null);

		allHistory = new ArrayList<SdkLoginHistory>();
		displayedHistory = new ArrayList<SdkLoginHistory>();

		List<SdkLoginHistory> cacheHistory = CacheDao.getSdkLoginHistory();
		if (cacheHistory != null && cacheHistory.size() > 0) {
			displayedHistory.addAll(cacheHistory);
		}

		// Database records are appended after the cached ones. Collections.sort is stable, so on
		// equal timestamps the cached record stays first and wins the dedupe.
		List<SdkLoginHistory> list = DataSupport.findAll(SdkLoginHistory.class);
		if (list != null && list.size() > 0) {
			displayedHistory.addAll(list);
		}

		//按照登录时间排序
		Collections.sort(displayedHistory, new HistoryTimeComparator(this));
		
		//按登录账号去重
		dedupeByAccount(displayedHistory);

		moreDataView = (TextView) view.findViewById(R.id.more_data_view);
		moreDataView.setOnClickListener(this);
		// allHistory takes the full deduplicated list before displayedHistory is cut down.
		// Example: 8 accounts give 5 rows plus the more view; 5 or fewer show every row with the
		// view hidden.
		allHistory.addAll(displayedHistory);
		if (displayedHistory.size() > 5) {
			displayedHistory.clear();
			for (int i = 0; i < 5; i++) {
				displayedHistory.add(allHistory.get(i));
			}
			// 默认只显示5条记录
			moreDataView.setVisibility(View.VISIBLE);
		} else {
			// 不超过5条, 隐藏moreDataView
			moreDataView.setVisibility(View.GONE);
		}
		listView = (ListView) view.findViewById(R.id.history_listview);
		adapter = new HistoryAdapter(getActivity(), displayedHistory);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		return view;
	}
	
	/**
	 * Keeps the first record seen for each account and preserves order. Run after the newest-first
	 * sort, this keeps the newest record per account. Example: A(300), B(200), A(100) leave
	 * A(300), B(200).
	 */
	private void dedupeByAccount(List<SdkLoginHistory> list){
		Set<String> set = new HashSet<String>();
		List<SdkLoginHistory> newList = new ArrayList<SdkLoginHistory>();
		
		for (SdkLoginHistory history : list) {
			if (set.add(history.getAccount())) {
				newList.add(history);
			}
		}
		
		list.clear();
		list.addAll(newList);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_data_view:
			// 显示更多数据
			moreDataView.setVisibility(View.GONE);
			// Refilled in place rather than replaced, because the adapter holds this same list
			// object.
			displayedHistory.clear();
			displayedHistory.addAll(allHistory);
			adapter.notifyDataSetChanged();

			break;
		}
	}

	public void setOnAccountSelectedListener(OnAccountSelectedListener accountListener) {
		this.accountSelectedListener = accountListener;
	}

	class HistoryAdapter extends BaseAdapter {

		private Context context;
		private List<SdkLoginHistory> items;
		private LayoutInflater inflater;

		public HistoryAdapter(Context context, List<SdkLoginHistory> list) {
			this.context = context;
			this.items = list;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.login_history_item, null);
			TextView itemView = (TextView) view.findViewById(R.id.history_item_view);
			TextView gameView = (TextView) view.findViewById(R.id.history_game_view);
			TextView timeView = (TextView) view.findViewById(R.id.history_time_view);
			itemView.setText(items.get(position).getAccount());

			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern("yyyy-MM-dd");
			// The timestamp is read as epoch milliseconds and shown as year-month-day only.
			Date date = new Date(items.get(position).getTimestamp());
			
			timeView.setText(sdf.format(date));

			String gameName = items.get(position).getGameName();
			// Rows without a game name hide the game text. Otherwise it shows the login label
			// followed by the name, in parentheses.
			if(TextUtils.isEmpty(gameName)){
				gameView.setVisibility(View.GONE);
			}else{
				gameView.setVisibility(View.VISIBLE);
				gameView.setText("(" + getString(R.string.login) + gameName + ")");
			}
			return view;
		}

	}

	public interface OnAccountSelectedListener {
		void onAccountSelected(String account);
	}

}
