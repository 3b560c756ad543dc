/*
 * Opens PhotoViewActivity for a single image of ImageViewPagerAdapter, sending its URL as the
 * image_url extra.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;

class ImagePagerClickListener implements View.OnClickListener {
    final ImageViewPagerAdapter adapter;
    /**
     * The position is already reduced by toRealPosition, so it indexes imageUrls directly even in
     * loop mode.
     */
    final int position;

    ImagePagerClickListener(ImageViewPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
        intent.putExtra("image_url", adapter.imageUrls.get(position));
        // The context must be an Activity, because it is cast for the transition animation.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
    }
}
