/*
 * Receives gift-list results and reload requests for MyGiftPlate on the thread whose Looper it was
 * built on. Codes 10 and 11 store the posted JSONArray in dataArray and bind it, 12 shows the
 * empty view, and 18 restarts loading from page 1.
 */
package cn.fendedex.assistant.floatview.gift;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;

import org.json.JSONArray;

class MyGiftHandler extends Handler {

    final MyGiftPlate dialog;

    MyGiftHandler(MyGiftPlate myGiftPlate)
    {
        dialog = myGiftPlate;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 18: // 重新加载
            dialog.refreshView.setRefreshing();
            dialog.page = 1;
            dialog.fetchPage(dialog.page, 11);
            break;
        case 11: // 刷新礼包
            dialog.dataArray = (JSONArray) msg.obj;
        	dialog.bindGifts(11);
            break;
        case 10: // 加载更多礼包
            dialog.dataArray = (JSONArray) msg.obj;
        	dialog.bindGifts(10);
            break;
        case 12: // 没有数据
            // No-data leaves gifts and page as they are, so a previously loaded list stays on
            // screen.
            dialog.refreshView.onRefreshComplete();
            dialog.loadingView.setVisibility(View.GONE);
            dialog.refreshView.setEmptyView(dialog.emptyView);
            AppHelper.showToast("没有数据！");
            break;

        }
    }
}
