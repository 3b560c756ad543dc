package cn.fendedex.assistant.activity.product.account.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.LogHelper;

import java.util.ArrayList;

class ImageGridPreviewListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    ImageGridPreviewListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
        ArrayList<String> imageUrlList = new ArrayList<>();
        for (ImageItem item : adapter.items) {
            // Uses the thumbnail when one exists; a null or empty thumbnail path falls back to the
            // full image path.
            if (item.thumbnailPath == null || item.thumbnailPath.equals("")) {
                imageUrlList.add("file://" + item.imagePath);
                LogHelper.Logger.info("==============", "imagePath===============", item.imagePath);
            } else {
                imageUrlList.add("file://" + item.thumbnailPath);
                LogHelper.Logger.info("==============", "thumbnailPath===============", item.thumbnailPath);
            }
        }
        int pos = position;
        // The extras are sent under the keys isMore, urls and pos; pos indexes into urls.
        intent.putExtra("isMore", true);
        intent.putStringArrayListExtra("urls", imageUrlList);
        intent.putExtra("pos", pos);
        // The context is cast to Activity for the transition, so the adapter must be built with an
        // Activity context or this line throws ClassCastException.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
    }
}
