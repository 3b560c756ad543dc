/*
 * Starts a system DownloadManager download of an order's download URL. It stores the enqueued id
 * on OrderDetailAdapter.downloadId and registers a DownLoadReciver, built with that id, for the
 * download-complete broadcast.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.service.DownLoadReciver;

class DownloadClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // "download" is the value of Context.DOWNLOAD_SERVICE.
        DownloadManager downloadmanager = (DownloadManager)adapter.context.getSystemService("download");
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(model.getDownload_url().trim()));
        request.setDestinationInExternalPublicDir("download", model.getDownload_url().trim().substring(model.getDownload_url().trim().lastIndexOf("/")));
        adapter.downloadId = downloadmanager.enqueue(request);
        AppHelper.showToastResource(R.string.start_download_game);
        // Each tap enqueues a new download and registers one more receiver on the adapter's
        // context, built with the id just stored.
        android.content.BroadcastReceiver broadcastreceiver = new DownLoadReciver(adapter.context, adapter.downloadId, downloadmanager);
        IntentFilter intentfilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        adapter.context.registerReceiver(broadcastreceiver, intentfilter);
    }

    final OrderDetailAdapter adapter;
    final OrderModel model;

    DownloadClickListener(OrderDetailAdapter orderdetailadapter, OrderModel ordermodel)
    {
        adapter = orderdetailadapter;
        model = ordermodel;
    }
}
