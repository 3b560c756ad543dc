/*
 * Builds the user-center plate on top of the order-list plate. The superclass supplies the layout
 * and the recent-order list, and this class inflates its own header into fv_dingdan_header, shows
 * the member's nickname and sends four buttons to one click handler. Three buttons push a new
 * view; the gift button adds a plate to the main float panel once and then shows it.
 */
package cn.fendedex.assistant.floatview.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.FloatViewMainPanel;
import cn.fendedex.assistant.floatview.dingdan.FvPlateDingdanList;
import cn.fendedex.assistant.floatview.dingdan.FvViewDingdanList;
import cn.fendedex.assistant.floatview.gift.MyGiftPlate;
import cn.fendedex.assistant.floatview.productmanager.FvViewProManager;
import cn.fendedex.assistant.floatview.redpacket.FvViewRedpackList;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 主面板的"我的"版块: 用户昵称, 全部订单、红包、商品管理、本游戏礼包的入口, 下面是最近的订单.
 */
public class FvPlateUserCenter extends FvPlateDingdanList implements View.OnClickListener {

	/**
	 * Null until the first gift click; after that it holds the plate already added to the panel.
	 */
	private MyGiftPlate giftPlate;

	public FvPlateUserCenter(Context context) {
		super(context);
		// super(context) has to run first, because fv_dingdan_header is found in the layout the
		// superclass sets up.
		ViewGroup header = (ViewGroup) findViewById(R.id.fv_dingdan_header);
		LayoutInflater.from(context).inflate(R.layout.fv_plate_user_center, header, true);
		((TextView) findViewById(R.id.fv_user_name)).setText(AppPrefs.getMemberInfo().getNickname());
		findViewById(R.id.fv_btn_all_orders).setOnClickListener(this);
		findViewById(R.id.fv_btn_redpack).setOnClickListener(this);
		findViewById(R.id.fv_btn_pro_manager).setOnClickListener(this);
		findViewById(R.id.fv_btn_gift).setOnClickListener(this);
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
		case R.id.fv_btn_gift:
			// 礼包是主面板的版块: 第一次点时加入主面板, 之后复用
			FloatViewMainPanel panel = (FloatViewMainPanel) AppState.floatViewPanel;
			if (giftPlate == null) {
				// The game name and package are read from panel.gameWhite at the first click only,
				// and the reused plate keeps them.
				giftPlate = new MyGiftPlate(getContext(), panel.gameWhite.gameName, panel.gameWhite.packageName);
				panel.addPanel(giftPlate);
			}
			panel.showPanel(giftPlate);
			break;
		}
	}
}
