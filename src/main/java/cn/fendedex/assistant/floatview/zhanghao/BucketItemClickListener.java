/*
 * Opens the image list for a tapped album bucket. The bucket at the clicked position in
 * ImageBucketView.buckets supplies its imageList, and the bucket view's own listener is passed on,
 * so picks made in the list reach the same receiver.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.util.SelectedImages;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
    
    final ImageBucketView bucketView;
    
    BucketItemClickListener(ImageBucketView view) {
        bucketView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("-----tempList-----", "setOnItemClickListener:" + SelectedImages.selectedUrls.size());
        ImageListView listView = new ImageListView(bucketView.getContext(), 
                ((ImageBucket) bucketView.buckets.get(position)).imageList, bucketView.listener);
        bucketView.openView(listView);
    }

}
