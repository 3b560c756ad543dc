/*
 * Background thread that fetches the detail of one gift by id into the owner's detail field. It
 * then signals the owner's handler with what 10 when data came back, or with what 20 when it did
 * not.
 */
package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.http.api.GiftApi;

class DataFetchThread extends Thread {
    final GiftDetailAlert owner;
    final int id;
    DataFetchThread(GiftDetailAlert owner,int id){
        this.owner=owner;
        this.id=id;
    }
    @Override
    public void run() {
        owner.detail = GiftApi.getGiftDetail(id);
        if (owner.detail != null) {
            owner.handler.sendEmptyMessage(10);
        } else {
            // The error text is set before the send, so it is already in place when the handler
            // processes what 20.
            owner.errorMessage = "获取数据失败！";
            owner.handler.sendEmptyMessage(20);
        }
    }

}
