/*
 * Applies picker results and image-selection changes to GoodsPublishView on this handler's looper
 * thread. Channel and server messages carry a String pair, with the id at index 0 and the display
 * name at index 1. A message with what 0 rebuilds the image grid.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;

class GoodsPublishHandler extends Handler {
    
    final GoodsPublishView goodsView;
    
    GoodsPublishHandler(GoodsPublishView view) {
        goodsView = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case GoodsPublishView.CHANNEL_RESULT_MESSAGE:
            String[] temp = (String[])msg.obj;
            goodsView.subtypeId = temp[0];
            goodsView.accountTypeView.setText(temp[1]);
            // The server list depends on the chosen subtype, so a new channel choice clears the
            // old server text. The server choice must then be made again before the next step
            // passes its checks.
            goodsView.serverAreaView.setText("");
            break;
        case GoodsPublishView.SERVER_RESULT_MESSAGE:
            temp = (String[])msg.obj;
            goodsView.serverId = temp[0];
            goodsView.serverAreaView.setText(temp[1]);
            break;
        case 0:
            goodsView.refreshImageGrid();
        }
    }
}
