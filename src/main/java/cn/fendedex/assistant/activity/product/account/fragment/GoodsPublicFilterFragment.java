/*
 * Shows a filter panel with three grids for account binding, trade count and seller online time,
 * fills their options from the cached product filter model, and reports the chosen options to a
 * registered FilterListener. onCreateView loads the cached lists first and then builds one
 * ProductFilterAdapter per grid over those same lists, so each adapter's selected index lines up
 * with the item list read in onClick. The OK button turns each grid's selection into a key/value
 * ProductListFilter, reset clears all three selections, and a tap on the space view asks the
 * listener to dismiss. OK calls the listener directly, so setFilterListener must be called before
 * the user confirms.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.account.adapter.ProductFilterAdapter;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel.ProductFilter;
import cn.fendedex.assistant.util.GameCache;

import java.util.ArrayList;
import java.util.List;

public class GoodsPublicFilterFragment extends BaseFragment implements View.OnClickListener{

	private Activity activity;
	private View spaceView;
	private TextView bindText;
	private TextView transactionCountText;
	private TextView timeText;
	private GridView bindList;
	private GridView transactionCountList;
	private GridView timeList;
	private Button okButton;
	private Button resetButton;
	
	private ProductFilterAdapter bindAdapter ;
	private ProductFilterAdapter transactionCountAdapter ;
	private ProductFilterAdapter timeAdapter;
	/**
	 * Item lists taken straight from the cached filter model; each stays null if the cache is
	 * empty or has no entry with the matching key.
	 */
	private List<ProductFilter.Item> bindItems;
	private List<ProductFilter.Item> transactionCountItems;
	private List<ProductFilter.Item> timeItems;
	
	/**
	 * Receives the confirm and dismiss events; the host sets it through setFilterListener.
	 */
	private FilterListener filterListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_public_filter,
				null);
		// Must run before the adapters are built below, because they are handed the item lists
		// that this call fills.
		loadFilterData();
		spaceView = view.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);
		bindText = (TextView) view.findViewById(R.id.bind_text);
		transactionCountText = (TextView) view.findViewById(R.id.transaction_count_text);
		timeText =  (TextView) view.findViewById(R.id.time_text);
		bindList = (GridView) view.findViewById(R.id.bind_list);
		transactionCountList = (GridView) view.findViewById(R.id.transaction_count_list);
		timeList = (GridView) view.findViewById(R.id.time_list);
		
		bindAdapter = new ProductFilterAdapter(getActivity(),bindItems);
		transactionCountAdapter = new ProductFilterAdapter(getActivity(),transactionCountItems);
		timeAdapter = new ProductFilterAdapter(getActivity(),timeItems);
		bindList.setAdapter(bindAdapter);
		transactionCountList.setAdapter(transactionCountAdapter);
		timeList.setAdapter(timeAdapter);
		
		okButton = (Button) view.findViewById(R.id.ok);
		resetButton = (Button) view.findViewById(R.id.reset);
		resetButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		return view;
	}
	/**
	 * 加载筛选头和数据
	 */
	private void loadFilterData(){
		// The options come only from GameCache; if it holds no model, all three item lists keep
		// their previous values, which are null on first use.
		ProductFilterModel filterModel = GameCache.getProductFilter();
		if(filterModel!=null){
			List<ProductFilter> result_list = filterModel.getFilter_list();
			// Each entry is matched by its key, unknown keys are ignored, and if a key occurs more
			// than once the last entry wins.
			for(int i=0;i<result_list.size();i++){
				String key =result_list.get(i).getKey(); 
				if("account_bind_info".equals(key)){
					bindItems = result_list.get(i).getItem_list();
				}else if("trade_count".equals(key)){
					transactionCountItems = result_list.get(i).getItem_list();
				}else if("seller_online_time".equals(key)){
					timeItems =  result_list.get(i).getItem_list();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.space_view:
			if(filterListener!=null)
				filterListener.onDismiss();
			break;
		case R.id.reset:
			// Reset only clears the adapters' selections; nothing reaches the listener until OK is
			// pressed.
			bindAdapter.clearSelection();
			transactionCountAdapter.clearSelection();
			timeAdapter.clearSelection();
			break;
		case R.id.ok:
			AppHelper.logError("app_zhanghao_shaixuan");
			// A negative index means nothing is selected in that grid, so that key is left out;
			// with no selection at all, an empty list is sent.
			int selectedBindPosition = bindAdapter.getSelectedIndex();
			int selectedTransactionCountPosition = transactionCountAdapter.getSelectedIndex();
			int selectedTimePosition = timeAdapter.getSelectedIndex();
			List<ProductListFilter> filters = new ArrayList<>();
			// For example, if the second binding option is selected, index 1 picks
			// bindItems.get(1), and its value is sent under the key account_bind_info.
			if(selectedBindPosition>=0){
				String bindValue = bindItems.get(selectedBindPosition).getValue();
				ProductListFilter filter = new ProductListFilter();
				filter.setKey("account_bind_info");
				filter.setValue(bindValue);
				filters.add(filter);
			}
			if(selectedTransactionCountPosition>=0){
				String transactionCountValue = transactionCountItems.get(selectedTransactionCountPosition).getValue();
				ProductListFilter filter = new ProductListFilter();
				filter.setKey("trade_count");
				filter.setValue(transactionCountValue);
				filters.add(filter);
			}	
			if(selectedTimePosition>=0){
				String timeValue = timeItems.get(selectedTimePosition).getValue();
				ProductListFilter filter = new ProductListFilter();
				filter.setKey("seller_online_time");
				filter.setValue(timeValue);
				filters.add(filter);
			}	
			// The label argument is always an empty string; the selection travels only in the
			// filter list.
			filterListener.onFilterConfirmed("",filters);
			break;
		}
		

	}
	
	public void setFilterListener(FilterListener filterListener){
		this.filterListener = filterListener;
	}

	/**
	 * The host implements this to receive the confirmed filters or a dismiss request.
	 */
	public interface FilterListener{
		void onFilterConfirmed(String filterLabels,List<ProductListFilter> select_filter_list);
		void onDismiss();
	}
}
