/*
 * Shows a list of product subtypes for a game, always led by an "all" entry whose id is "-1".
 * After onCreateView has built the view, requestSubtypes sends request 0
 * ("product.get_product_subtype"). On success the list is replaced by the response's account
 * subtypes, keeping the "all" entry first. The progress bar shows from creation until any callback
 * arrives, and an error shows the empty view. A click on the blank space is passed to the
 * OnChannelListener, and item clicks go to a SubtypeItemClickListener.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.recharge.adapter.SubtypeAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户购买子类型选择fragment
 * 
 *
 */
public class GameChannelAccountFragment extends BaseFragment implements View.OnClickListener, ResultListener {
	private HttpRequester request;
	/**
	 * Adapter-backed list; index 0 is always the "-1" all entry.
	 */
	List<SubtypeInfo> subtypes;
	private ListView listView;
	private SubtypeAdapter adapter;
	private View spaceView;
	private ProgressBar progressBar;
	private TextView emptyView;
	private final int type = 0;
	
	OnChannelListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater
				.inflate(R.layout.fragment_game_channel, null);

		// Created only here, so requestSubtypes must not run before onCreateView.
		request = new HttpRequester(this);
		subtypes = new ArrayList<SubtypeInfo>();
		ProductSubtypeModel.SubtypeInfo info = new ProductSubtypeModel.SubtypeInfo();
		info.setId("-1");
		info.setName(getString(R.string.quanbu));
		subtypes.add(info);
		
		listView = (ListView) contentView.findViewById(R.id.channel_listview);
		adapter = new SubtypeAdapter(getActivity(), subtypes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubtypeItemClickListener(this));
		spaceView = contentView.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.progress_bar);
		emptyView = (TextView) contentView.findViewById(R.id.no_data_view);
		progressBar.setVisibility(View.VISIBLE);

		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.space_view:
			if(listener != null){
				listener.onSpaceClicked();	
			}
			break;
		}

	}

	/**
	 * 获取子类型列表
	 * 
	 * @param gameId
	 */
	protected void requestSubtypes(String gameId) {
		ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
		param.setPackage_code("");
		param.setGame_id(gameId);
		param.setType("3");
		// Request id 0 is the only id the callbacks handle.
		request.execute(0, "product.get_product_subtype",
				param, ProductSubtypeModel.class);
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setListener(OnChannelListener listener) {
		this.listener = listener;
	}

	/**
	 * 子类型点击回调
	 * 
	 *
	 */
	public interface OnChannelListener {
		public void onChannelSelected(String channelId, String channelName);
		public void onSpaceClicked();
	}

	@Override
	public void onCancelled(int reqId, Object... params) {
		// Every outcome hides the progress bar, including cancellation.
		progressBar.setVisibility(View.GONE);
		switch (reqId) {
		case 0:

			break;
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int reqId, Object response, Object... params)
			throws Exception {
		progressBar.setVisibility(View.GONE);
		switch (reqId) {
		case 0:
			ProductSubtypeModel productSubtypeModel = (ProductSubtypeModel) response;
			List<SubtypeInfo> subtypesList;
			if (productSubtypeModel != null) {
				subtypesList = productSubtypeModel.getAccount();
				// A null or empty result leaves the current list and the empty view as they are.
				if (subtypesList != null && subtypesList.size() > 0) {
					subtypes.clear();

					// The all entry is rebuilt after clear() so that it stays first.
					ProductSubtypeModel.SubtypeInfo info = new ProductSubtypeModel.SubtypeInfo();
					info.setId("-1");
					info.setName(getString(R.string.quanbu));
					subtypes.add(info);
					subtypes.addAll(subtypesList);

					adapter.notifyDataSetChanged();
					emptyView.setVisibility(View.GONE);
				}
			}

			break;
		}

	}

	@Override
	public void onError(int reqId, Exception error, Object... params) {
		progressBar.setVisibility(View.GONE);
		switch (reqId) {
		case 0:
			// The list is not cleared on error, so the empty view shows over whatever entries were
			// loaded before.
			emptyView.setVisibility(View.VISIBLE);
			break;
		}

	}
}
