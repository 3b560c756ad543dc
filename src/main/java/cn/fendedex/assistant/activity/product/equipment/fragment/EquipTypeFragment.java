/*
 * Lists the product subtypes of the current game in a ListView and reports the user's choice to a
 * listener. onCreateView builds an empty list shared with the adapter and creates the HTTP
 * requester; requestSubtypes must be called after that. The response is filtered and written into
 * that same list before the adapter is notified. Clicks on the spare area and on rows go to the
 * OnTypeSelectListener through setListener.
 */
package cn.fendedex.assistant.activity.product.equipment.fragment;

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
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.activity.product.recharge.adapter.SubtypeAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

public class EquipTypeFragment extends BaseFragment implements View.OnClickListener, ResultListener {
	private Activity activity;
	private ListView listView;
	private View spaceView;
	private ProgressBar progressBar;
	private HttpRequester request;
	/**
	 * Constant id tying the single request to its branch in the result callbacks; being a
	 * compile-time constant lets it serve as a case label.
	 */
	private final int requestType = 0;

	private SubtypeAdapter adapter;
	/**
	 * The same list object is given to the adapter, so it is cleared and refilled in place, never
	 * replaced.
	 */
	List<ProductSubtypeModel.SubtypeInfo> subtypes;
	private TextView noDataView;

	OnTypeSelectListener listener;

	public interface OnTypeSelectListener {
		void onSpaceClicked();

		void onSubtypeSelected(String id, String name);
	}

	@Override
	public void onAttach(Activity activity1) {
		super.onAttach(activity1);
		activity = activity1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_coin_type, null);
		request = new HttpRequester(this);
		subtypes = new ArrayList<>();

		listView = (ListView) view.findViewById(R.id.channel_listview);
		adapter = new SubtypeAdapter(activity, subtypes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubtypeItemClickListener(this));

		spaceView = view.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);

		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		noDataView = (TextView) view.findViewById(R.id.no_data_view);

		// The spinner stays visible until a success, error or cancel callback hides it.
		progressBar.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.space_view:
			if (listener != null) {
				listener.onSpaceClicked();
			}
			break;
		}
	}

	public void requestSubtypes() {
		ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
		param.setPackage_code("");
		// Assumes the hosting activity is a GameInfoActivity and reads its game id.
		param.setGame_id(((GameInfoActivity) activity).gameId);
		param.setType("2");

		request.sendRequest(requestType, "product.get_product_subtype", param, ProductSubtypeModel.class);
	}

	public void setListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancelled(int requestType1, Object... t) {
		progressBar.setVisibility(View.GONE);
		switch (requestType1) {

		}
	}

	@Override
	public void onSuccess(int requestType1, Object result, Object... t) throws Exception {
		progressBar.setVisibility(View.GONE);

		switch (requestType1) {
		case requestType:
			ProductSubtypeModel vo = (ProductSubtypeModel) result;
			if (vo != null) {
				// Only the equipment subtypes of the response are used; a null list leaves the old
				// entries and the no-data view unchanged.
				List<ProductSubtypeModel.SubtypeInfo> list = vo.getEquip();
				if (list != null) {
					subtypes.clear();
					for (ProductSubtypeModel.SubtypeInfo info : list) {
						// Subtypes without any products are dropped.
						if (info.getProduct_count() > 0) {
							subtypes.add(info);
						}
					}

					// A single subtype is shown directly; otherwise an "all" entry is prepended
					if (subtypes.size() == 1) {
						// The name is written to a static view owned by EquipmentFragment, which
						// may be null when that view is not present.
						if (EquipmentFragment.typeTextView != null) {
							EquipmentFragment.typeTextView.setText(subtypes.get(0).getName());
						}
					} else {
						// Also taken when no subtype has products, leaving the list with only the
						// "all" entry; with three left it holds four rows, "all" at position 0.
						ProductSubtypeModel.SubtypeInfo info = new ProductSubtypeModel.SubtypeInfo();
						// Id "-1" marks the "all" entry and reaches the listener unchanged when
						// that row is clicked.
						info.setId("-1");
						info.setName(getString(R.string.quanbu));
						subtypes.add(0, info);
					}

					adapter.notifyDataSetChanged();
					noDataView.setVisibility(View.GONE);
				}
			}
			break;

		}
	}

	@Override
	public void onError(int requestType1, Exception ex, Object... t) {
		progressBar.setVisibility(View.GONE);
		switch (requestType1) {
		case requestType:
			// Only a failed subtype request shows the no-data view; cancellation just hides the
			// spinner.
			noDataView.setVisibility(View.VISIBLE);
			break;

		}
	}
}
