/*
 * Lowers GoodsInfoActivity's shared rotation by 90 degrees and applies it to the current page
 * through setPhotoScale; for example, two taps from 0 give -180.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener {
		private final GoodsInfoActivity activity;

		RotateLeftClickListener(GoodsInfoActivity goodsInfoActivity) {
			activity = goodsInfoActivity;
		}

		public void onClick(View v) {
		  activity.rotationDegrees -= 90;
		  activity.pagerAdapter.setPhotoScale(activity.currentPageIndex, activity.rotationDegrees);
		}

	}
