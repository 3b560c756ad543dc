package cn.fendedex.assistant.util;

import android.view.View;
import android.widget.TextView;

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

	/** 查询未读数并显示在给出的角标上 */
	public void updateCount(TextView view) {
		if (view == null) {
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
		public void onError2(int requestCode, Exception e, Object... obj) {
		}

		@Override
		public void onCancelled(int requestCode, Object... obj) {
		}
	}
}
