/*
 * Opens GoodsManagerActivity from a user center grid item, passing the tapped position, but only
 * when AppHelper.isTokenValid() passes.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.service.PushMessageHandler;

class GoodsManagerItemClickListener implements AdapterView.OnItemClickListener {
	final NewUserCenterFragment fragment;

	GoodsManagerItemClickListener(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AppHelper.isTokenValid()) {
			AppHelper.logError("click_shanpinguanli");
			// Clears the static productPushActive flag on PushMessageHandler before navigating, so
			// the change is shared across the process rather than held per fragment.
			PushMessageHandler.productPushActive = false;
			Bundle bundle = new Bundle();
			// The raw adapter position is passed unchanged, so reordering the grid changes which
			// value the activity receives.
			bundle.putInt("position", position);

			Intent intent = new Intent(this.fragment.activity,
					GoodsManagerActivity.class);
			intent.putExtras(bundle);
			this.fragment.startActivity(intent);

		}

	}
}
