/*
 * Reflects ImageUploader callbacks in the cell built by GoodsPublishView.addImageView. Progress
 * sets the entity's ring bar to 100, and success sets it to the entity's recorded progress.
 * Failure clears the uploading flag, so a later addImageView call for that entity starts a new
 * upload. Exceptions from these updates are swallowed, so none escapes a callback.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.util.Log;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.ImageUploader;

class UploadProgressListener implements ImageUploader.UploadListener {
    
    final GoodsPublishView goodsView;
    
    UploadProgressListener(GoodsPublishView view) {
        goodsView = view;
    }

    @Override
    public void onProgress(ImageUploadEntity model) {
        try {
            model.getRoundProgressBar().setProgress(100);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(ImageUploadEntity model) {
        try {
            model.getRoundProgressBar().setProgress(model.getProgress());
            
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(ImageUploadEntity mode) {
        Log.i("-----onUploadFailure-----", "response:" + mode.getUploadMsg());
        try {
            mode.setUploading(false);
        } catch (Exception e) {
        }
    }
    
}
