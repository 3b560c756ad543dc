/*
 * Dialog that NewPayActivity shows after payment, and it cannot be cancelled. When a download URL
 * is present, it offers a download button whose text depends on secondCharge. Otherwise only the
 * order button remains. Each choice dismisses the dialog first. Download starts GameDownloader and
 * finishes the pay page, and the other button calls returnToOrderList.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.download.GameDownloader;

/**
 * 支付成功后游戏未安装时的提示: 有下载地址时可下载游戏, 否则只能去订单列表.
 */
public class GameDownloadDialog extends Dialog implements View.OnClickListener {
    private final NewPayActivity activity;
    private final boolean secondCharge;
    private final String downloadUrl;
    private final String gameName;
    private final String gamePic;

    public GameDownloadDialog(NewPayActivity activity, int theme, boolean secondCharge, String downloadUrl, String gameName, String gamePic) {
        super(activity, theme);
        this.activity = activity;
        this.secondCharge = secondCharge;
        this.downloadUrl = downloadUrl;
        this.gameName = gameName;
        this.gamePic = gamePic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_style);
        // Back and outside taps cannot close it, so the user must pick a button.
        setCancelable(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.pay_success_title);
        TextView contentText = (TextView) findViewById(R.id.content_text);
        Button downloadButton = (Button) findViewById(R.id.positiveButton);
        Button orderButton = (Button) findViewById(R.id.negativeButton);
        orderButton.setText(R.string.view_order);
        orderButton.setOnClickListener(this);
        // An empty or null URL hides the download button and leaves its listener unset.
        if (StringUtils.isNotEmpty(downloadUrl)) {
            // 首充号的帐号在订单中, 下载游戏后用它登录
            contentText.setText(secondCharge ? R.string.pay_success_download_shuizhu : R.string.pay_success_download_game);
            downloadButton.setText(R.string.download_game);
            downloadButton.setOnClickListener(this);
        } else {
            contentText.setText(R.string.pay_success_view_order);
            downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.positiveButton) {
            // Only the download button reaches this path, and it only has a listener when the URL
            // was non-empty, so downloadUrl is not null here. The URL is trimmed before use.
            GameDownloader.startDownload(gameName, gamePic, downloadUrl.trim());
            activity.finish();
        } else {
            // Only the order button reaches this branch.
            activity.returnToOrderList();
        }
    }
}
