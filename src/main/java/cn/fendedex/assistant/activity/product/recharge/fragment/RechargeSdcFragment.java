/*
 * Connects BaseRechargeFragment to type id "5" with subtypes from getSch_dc, and opens
 * DcDetailActivity as the Dc tab does. It also shows the base layout's mineButton, which opens
 * MyScActivity.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.MyScActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

/**
 * 游戏页的首充号续充tab, 另有"我的首代充"入口
 */
public class RechargeSdcFragment extends BaseRechargeFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view is built first so that mineButton exists before it is shown and given this
		// fragment as its click listener.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mineButton.setVisibility(View.VISIBLE);
		mineButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Clicks on my_sc_button open MyScActivity. Every other id falls through to the base
		// handler, so the base class's own clickable views keep working.
		if (v.getId() == R.id.my_sc_button) {
			startActivity(new Intent(getActivity(), MyScActivity.class));
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected String getProductTypeId() {
		return "5";
	}

	@Override
	protected List<ProductSubtypeModel.SubtypeInfo> getSubtypes(ProductSubtypeModel model) {
		return model.getSch_dc();
	}

	@Override
	protected Class<?> getDetailActivity() {
		return DcDetailActivity.class;
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.shouchonghaodaichong);
	}
}
