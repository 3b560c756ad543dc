/*
 * Deletes one image from GoodsPublishView by removing both its entity and its grid cell.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

class ImageDeleteListener implements View.OnClickListener {
    
    final GoodsPublishView goodsView;
    final ImageUploadEntity uploadEntity;
    final View itemView;
    
    ImageDeleteListener(GoodsPublishView view, ImageUploadEntity entity, View item) {
        goodsView = view;
        uploadEntity = entity;
        itemView = item;
    }

    @Override
    public void onClick(View v) {
        // At exactly five images there is no add button, so one is appended before the count drops
        // to four. Because it is appended before the cell is removed, the add button stays last.
        if (goodsView.uploadEntities.size() == 5) {
            goodsView.addAddImageButton();
        }
        goodsView.uploadEntities.remove(uploadEntity);
        goodsView.imageGrid.removeView(itemView);
    }

}
