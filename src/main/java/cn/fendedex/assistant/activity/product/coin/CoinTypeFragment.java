/*
 * Fetches the game's currency subtypes and shows them as a selectable list, reporting choices and
 * dismissals to a SubtypeActionListener. onCreateView builds the list, adapter and HTTP client, so
 * requestSubtypes must be called after it. The request result arrives in onSuccess or onError,
 * matched by requestCode. The subtypes list is shared by reference with the adapter and with
 * CoinTypeItemClickListener, so list positions and adapter positions stay aligned.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.SubtypeAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

public class CoinTypeFragment extends BaseFragment implements View.OnClickListener,
		ResultListener {
	/**
	 * Matched by case 0 in onSuccess and onError.
	 */
	private final int requestCode = 0;
	private Activity activity;
	private ListView listView;
	private SubtypeAdapter adapter;
	List<SubtypeInfo> subtypes;
	SubtypeActionListener listener;
	private View spaceView;
	private HttpRequester requestClient;
	private ProgressBar progressBar;
	private TextView emptyView;

	public interface SubtypeActionListener {
		void onSubtypeSelected(String subtypeId, String subtypeName);

		void onDismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_coin_type, null);
		requestClient = new HttpRequester(this);
		// The adapter gets this same list object, so onSuccess edits it in place and then calls
		// notifyDataSetChanged instead of building a new adapter.
		subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();
		listView = (ListView) view.findViewById(R.id.channel_listview);
		adapter = new SubtypeAdapter(activity, subtypes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CoinTypeItemClickListener(this));
		spaceView = view.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		emptyView = (TextView) view.findViewById(R.id.no_data_view);
		// The spinner stays visible until one of the result callbacks hides it.
		progressBar.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.space_view:
			if (listener != null) {
				listener.onDismiss();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取游戏商品类型
	 */
	public void requestSubtypes() {
		ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
		param.setPackage_code("");
		// Uses the game id of the hosting activity, so the fragment must be attached to a
		// GameInfoActivity.
		param.setGame_id(((GameInfoActivity) activity).gameId);
		param.setType("1");
		// The reply goes to onSuccess or onError of this fragment with requestCode 0.
		requestClient.sendRequest(requestCode,
				"product.get_product_subtype", param,
				ProductSubtypeModel.class);
	}

	public void setListener(SubtypeActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancelled(int requestCode, Object... params) {
		progressBar.setVisibility(View.GONE);
		switch (requestCode) {

		}
	}

	@Override
	public void onSuccess(int requestCode, Object resultData, Object... params)
			throws Exception {
		progressBar.setVisibility(View.GONE);
		switch (requestCode) {
		case 0:
			ProductSubtypeModel result = (ProductSubtypeModel) resultData;
			if (result != null) {
				List<SubtypeInfo> coinList = result.getCoin();
				if (coinList != null) {
					// The list is rebuilt on each reply, and subtypes with a product count of 0 or
					// less are left out.
					subtypes.clear();
					for (SubtypeInfo subtypeInfo : coinList) {
						if(subtypeInfo.getProduct_count() > 0)
							subtypes.add(subtypeInfo);
					}
					// With exactly one subtype left, its name goes into CoinFragment's shared
					// label and no all entry is added. Otherwise an entry with id "-1" is put at
					// index 0, so counts 5, 0 and 2 give three rows: all, then the two kept
					// subtypes. Zero kept subtypes give the all row alone.
					if(subtypes.size() == 1) {//如果只有1个
						if(null != CoinFragment.coinTypeView)
							CoinFragment.coinTypeView.setText(subtypes.get(0).getName());
					}else{
						SubtypeInfo allSubtypeInfo = new SubtypeInfo();
						allSubtypeInfo.setId("-1");
						allSubtypeInfo.setName(getString(R.string.quanbu));
						subtypes.add(0, allSubtypeInfo);
					}
					adapter.notifyDataSetChanged();
					// The empty view is hidden only when the reply has a coin list; a null result
					// or a null list leaves it as it was.
					emptyView.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		progressBar.setVisibility(View.GONE);
		switch (requestCode) {
		case 0:
			// A failed request shows the empty view and leaves the old list in place.
			emptyView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
