/*
 * Raises the shared rotation by 90 degrees and applies it through updatePhotoScale, not
 * setPhotoScale as the left button does; for example, one tap from 0 gives 90.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;

class RotateRightClickListener implements View.OnClickListener {
		
	
		private final GoodsInfoActivity activity;

		RotateRightClickListener(GoodsInfoActivity goodsInfoActivity) {
			activity = goodsInfoActivity;
		}

		public void onClick(View v) {
			activity.rotationDegrees += 90;
		   activity.pagerAdapter.updatePhotoScale(activity.currentPageIndex, activity.rotationDegrees);
		}
	}
