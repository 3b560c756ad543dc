package cn.fendedex.assistant.floatview.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.dingdan.FvPlateDingdanList;
import cn.fendedex.assistant.floatview.dingdan.FvViewDingdanList;
import cn.fendedex.assistant.floatview.productmanager.FvViewProManager;
import cn.fendedex.assistant.floatview.redpacket.FvViewRedpackList;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 主面板的"我的"版块: 用户昵称, 全部订单、红包、商品管理的入口, 下面是最近的订单.
 */
public class FvPlateUserCenter extends FvPlateDingdanList implements View.OnClickListener {

	public FvPlateUserCenter(Context context) {
		super(context);
		ViewGroup header = (ViewGroup) findViewById(R.id.fv_dingdan_header);
		LayoutInflater.from(context).inflate(R.layout.fv_plate_user_center, header, true);
		((TextView) findViewById(R.id.fv_user_name)).setText(AppPrefs.getMemberInfo().getNickname());
		findViewById(R.id.fv_btn_all_orders).setOnClickListener(this);
		findViewById(R.id.fv_btn_redpack).setOnClickListener(this);
		findViewById(R.id.fv_btn_pro_manager).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fv_btn_all_orders:
			showView(new FvViewDingdanList(getContext()));
			break;
		case R.id.fv_btn_redpack:
			FvViewRedpackList redpackList = new FvViewRedpackList(getContext());
			showView(redpackList);
			redpackList.load();
			break;
		case R.id.fv_btn_pro_manager:
			showView(new FvViewProManager(getContext()));
			break;
		}
	}
}
