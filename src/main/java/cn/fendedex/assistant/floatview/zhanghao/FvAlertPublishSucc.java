/*
 * Shows the publish-success alert. Its OK button closes every FvBaseView in the container the
 * alert sits in, unwinding the publish steps.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.base.FvBaseView;

/**
 * 账号发布成功. 确定后关闭发布的各步, 回到打开发布的版块.
 */
public class FvAlertPublishSucc extends FvBaseAlert implements View.OnClickListener {

	public FvAlertPublishSucc(Context context) {
		super(context);
	}

	@Override
	public void showContent() {
		setContentLayout(R.layout.fv_alert_publish_succ);
		findViewById(R.id.fv_btn_ok).setOnClickListener(this);
	}

	/** 关闭本弹层及其下所有打开的视图 */
	@Override
	public void onClick(View v) {
		ViewGroup parent = (ViewGroup) getParent();
		// Going from the last child down keeps the unvisited indices valid if closeView removes a
		// child from parent. Children that are not FvBaseView are left open.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			if (parent.getChildAt(i) instanceof FvBaseView) {
				((FvBaseView) parent.getChildAt(i)).closeView();
			}
		}
	}
}
