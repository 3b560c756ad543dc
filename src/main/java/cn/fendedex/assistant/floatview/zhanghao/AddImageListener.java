/*
 * Opens an ImageBucketView when the publish view's add button is clicked, handing it the publish
 * view's handler so the picked images are delivered there.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

/**
 * "加号按钮": 打开相册(可转去游戏截屏), 选定的图片交给发布界面的 handler.
 */
class AddImageListener implements View.OnClickListener {

    final GoodsPublishView goodsView;

    AddImageListener(GoodsPublishView view) {
        goodsView = view;
    }

    @Override
    public void onClick(View v) {
        goodsView.openView(new ImageBucketView(goodsView.getContext(), goodsView.handler));
    }
}
