/*
 * Shows a fixed list of price ranges in a list, with a blank area that reports clicks. Entries
 * come from labels, and each one pairs by index with values. Item clicks go to a
 * PriceSectionItemClickListener, and blank-space clicks go to the OnSectionListener when one is
 * set.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.account.adapter.GamePriceSectionAdapter;
import cn.fendedex.assistant.common.FendedexApplication;

import java.util.ArrayList;
import java.util.List;

public class GamePriceSectionFragment extends BaseFragment implements View.OnClickListener {
	private Activity activity;
	private List<String> sections;
	private ListView listView;
	private GamePriceSectionAdapter adapter;
	private View spaceView;
	
	OnSectionListener listener;
	
	// 价格区间显示文本与对应取值
	String[] labels = new String[] { 
			FendedexApplication.getInstance().getString(R.string.buxian),
			"30" + FendedexApplication.getInstance().getString(R.string.yuanyixia), 
			"30-100" + FendedexApplication.getInstance().getString(R.string.yuan),
			"100-300" + FendedexApplication.getInstance().getString(R.string.yuan), 
			"300" + FendedexApplication.getInstance().getString(R.string.yuanyishang) }; 
	
	/**
	 * Parallel to labels: values[i] belongs to labels[i]. A range is two bounds joined by a comma,
	 * as in "30,100"; entries 1 and 4 carry a single bound, and the first entry's value is "-1".
	 */
	String[] values = new String[] { 
			"-1",
			"30" , 
			"30,100" ,
			"100,300" ,
			"300" };
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the context for the adapter built in onCreateView.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater
				.inflate(R.layout.fragment_game_price_section, null);
		spaceView = contentView.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);

		// The adapter shows copies of the labels; values are not passed to it.
		sections = new ArrayList<String>();
		for (int i = 0; i < labels.length; i++) {
			sections.add(labels[i]);
		}
		listView = (ListView) contentView.findViewById(R.id.section_listview);
		adapter = new GamePriceSectionAdapter(activity, sections);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PriceSectionItemClickListener(this));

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
	 * 设置监听器
	 * @param listener
	 */
	public void setListener(OnSectionListener listener) {
		this.listener = listener;
	}

	/**
	 * 价格区间列表点击回调
	 * 
	 *
	 */
	public interface OnSectionListener {
		/**
		 * 空白区域点击回调
		 */
		public void onSpaceClicked();
		/**
		 * 列表项选择回调
		 */
		public void onSectionSelected(String label, String value);
	}
}
