package cn.fendedex.assistant.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterCountModel;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterParam;

/**
 * 消息中心未读消息数: 向服务器查询后显示在角标上, 没有未读消息时隐藏角标
 */
public class MessageCountManager {
	private static MessageCountManager instance;

	public static MessageCountManager getInstance() {
		if (instance == null) {
			instance = new MessageCountManager();
		}
		return instance;
	}

	/** 登录后显示角标: 查询未读数 */
	public void bindView(TextView view) {
		updateCount(view);
	}

	/** 查询未读数并显示在给出的角标上; 主页首次打开时游戏页还没有角标, 等它布局出来再查询 */
	public void updateCount(TextView view) {
		if (view == null) {
			if (AppState.mainActivity != null) {
				View root = AppState.mainActivity.getWindow().getDecorView();
				root.getViewTreeObserver().addOnGlobalLayoutListener(new BadgeLayoutListener(root));
			}
			return;
		}
		MessageCenterParam param = new MessageCenterParam();
		param.setUid(AppPrefs.getUid());
		new HttpRequester(new CountCallback(view)).request(1, "msg.get_unread_msg_count", param, MessageCenterCountModel.class);
	}

	static void showCount(TextView view, int count) {
		if (count > 0) {
			view.setText(String.valueOf(count));
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/** 主页布局后找游戏页的角标, 找到后查询一次 */
	private class BadgeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final View root;

		BadgeLayoutListener(View root) {
			this.root = root;
		}

		@Override
		public void onGlobalLayout() {
			TextView badge = (TextView) root.findViewById(R.id.txt_msg_num);
			if (badge != null) {
				root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				updateCount(badge);
			}
		}
	}

	private static class CountCallback implements ResultListener {
		final TextView view;

		CountCallback(TextView view) {
			this.view = view;
		}

		@Override
		public void onSuccess(int requestCode, Object result, Object... obj) {
			if (result != null) {
				showCount(view, ((MessageCenterCountModel) result).count);
			}
		}

		@Override
		public void onError(int requestCode, Exception e, Object... obj) {
		}

		@Override
		public void onCancelled(int requestCode, Object... obj) {
		}
	}
}
