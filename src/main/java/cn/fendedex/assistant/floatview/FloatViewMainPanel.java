/*
 * Main floating panel for one game described by a GameWhite record; it switches its content
 * between four tab plates chosen by radio buttons. The constructor publishes the instance in
 * AppState.floatViewPanel, keeps the record and wires the buttons. Each plate is built at most
 * once, when first needed, and then reused through its field; initButtons, showDefaultPanel,
 * setVisibility and the package's click handlers all share the same null check. The game's coin
 * flag picks the opening tab, and each time the panel becomes visible it may jump to the
 * user-center tab to show a pending order or a red-envelope list.
 */
package cn.fendedex.assistant.floatview;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.floatview.base.FvBaseMain;
import cn.fendedex.assistant.floatview.dingdan.OrderDetailView;
import cn.fendedex.assistant.floatview.product.RechargePlate;
import cn.fendedex.assistant.floatview.redpacket.FvViewRedpackList;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;
import cn.fendedex.assistant.floatview.youxibi.YxbPlate;
import cn.fendedex.assistant.floatview.zhanghao.AccountListPlate;
import cn.fendedex.assistant.service.PushMessageHandler;

/**
 * 主面板
 *
 */
public class FloatViewMainPanel extends FvBaseMain {

	/**
	 * Tab plates stay null until first shown. Handlers in this package read and fill these
	 * package-private fields directly, so each plate is added to the panel only once.
	 */
	RechargePlate rechargePanel;
	AccountListPlate accountPanel;
	YxbPlate yxbPanel;
	FvPlateUserCenter userCenterPanel;

	private RadioButton yxbRadio, rechargeRadio, accountRadio,
			userCenterRadio;

	boolean pendingShow = false;
	
	public GameWhite gameWhite;

	public FloatViewMainPanel(Context context, GameWhite gameWhite) {
		super(context);
		AppState.floatViewPanel = this;
		
		this.gameWhite = gameWhite;

		initButtons();
	}

	/**
	 * Looks up the four radio buttons and attaches their click handlers. When gameWhite.isHaveCoin
	 * is false, the coin radio and its divider are set to GONE and get no handler, and the
	 * recharge plate becomes the opening tab.
	 */
	private void initButtons() {
		rechargeRadio = (RadioButton) findViewById(R.id.btn_cz);
		rechargeRadio.setOnClickListener(new RechargeBtnClick(this));

		yxbRadio = (RadioButton) findViewById(R.id.btn_yxb);
		View yxbSplit = findViewById(R.id.btn_yxb_split);
		if (gameWhite.isHaveCoin) {
			yxbRadio.setOnClickListener(new YxbBtnClick(this));
			if (yxbPanel == null) {
				yxbPanel = new YxbPlate(getContext(),
						gameWhite.packageName, gameWhite.gameId, gameWhite.gameName);
				addPanel(yxbPanel);
			}
			yxbRadio.setChecked(true);
			showPanel(yxbPanel);
		} else {
			yxbRadio.setVisibility(View.GONE);
			yxbSplit.setVisibility(View.GONE);
			if (rechargePanel == null) {
				rechargePanel = new RechargePlate(getContext(),
						gameWhite.packageName, gameWhite.gameId);
				addPanel(rechargePanel);
			}
			rechargeRadio.setChecked(true);
			showPanel(rechargePanel);
		}

		accountRadio = (RadioButton) findViewById(R.id.btn_zh);
		accountRadio.setOnClickListener(new AccountBtnClick(this));

		userCenterRadio = (RadioButton) findViewById(R.id.btn_usercenter);
		userCenterRadio.setOnClickListener(new UserCenterBtnClick(this));
	}

	/**
	 * Re-selects the opening tab with the same coin rule as initButtons. It relies on initButtons
	 * having already set the radio fields.
	 */
	public void showDefaultPanel() {
		if (gameWhite.isHaveCoin) {
			if (yxbPanel == null) {
				yxbPanel = new YxbPlate(getContext(),
						gameWhite.packageName, gameWhite.gameId, gameWhite.gameName);
				addPanel(yxbPanel);
			}
			yxbRadio.setChecked(true);
			showPanel(yxbPanel);
		} else {
			if (rechargePanel == null) {
				rechargePanel = new RechargePlate(getContext(),
						gameWhite.packageName, gameWhite.gameId);
				addPanel(rechargePanel);
			}
			rechargeRadio.setChecked(true);
			showPanel(rechargePanel);
		}
	}

	/**
	 * When the panel turns visible, any order floating view is closed first. A stored order whose
	 * package code equals this game's package wins over a pending red-envelope push. Only the push
	 * flag is reset here, so the push stays pending while a matching order is shown instead.
	 * gameWhite.packageName must be non-null for the equals call.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			if (AppState.orderFloatView != null) {
				AppState.orderFloatView.dismiss();
				AppState.orderFloatView = null;
			}

			if (AppState.orderModel != null && gameWhite.packageName.equals(AppState.orderModel.getPackage_code())) {
				if (userCenterPanel == null) {
					userCenterPanel = new FvPlateUserCenter(
							getContext());
					addPanel(userCenterPanel);
				}
				showPanel(userCenterPanel);
				userCenterRadio.setChecked(true);

				OrderDetailView dialog = new OrderDetailView(getContext(),
						AppState.orderModel);
				dialog.show(container, null);
				dialog.load();
				dialog.refresh();
			} else if (PushMessageHandler.redEnvelopePushActive) {
				PushMessageHandler.redEnvelopePushActive = false;
				if (userCenterPanel == null) {
					userCenterPanel = new FvPlateUserCenter(
							getContext());
					addPanel(userCenterPanel);
				}
				showPanel(userCenterPanel);
				userCenterRadio.setChecked(true);

				FvViewRedpackList dialog = new FvViewRedpackList(
						getContext());
				dialog.show(container, null);
				dialog.load();
				dialog.refresh();
			}
		}
	}

}
