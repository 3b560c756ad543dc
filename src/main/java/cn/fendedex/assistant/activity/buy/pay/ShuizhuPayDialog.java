/*
 * Shows a dialog after payment for an OrderModel that lists the game account and password. Unless
 * the order's trade mode is 22, it also shows a voucher tip and a button that either launches the
 * installed game or offers its download. Before choosing that button, bindPayState writes the
 * account details to szsdk.txt under external storage. Confirm and the back key both open
 * OrderActivity and finish the host. The confirm, back-key, start-game and download paths all cast
 * the constructor's context to NewPayActivity, so the dialog must be created with that activity as
 * its context.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.FileUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.download.GameDownloader;

public class ShuizhuPayDialog extends Dialog implements android.view.View.OnClickListener {
    Context context;
    private Button startButton;
    private Button confirmButton;
    private LinearLayout buttonLayout;
    private TextView accountText;
    private TextView passwordText;
    private TextView moreText;
    private TextView tipText;
    private OrderModel orderModel;

    private PayCallback callback;
    private long lastActionTime;

    /**
     * Only stores its arguments; views are looked up later in onCreate, so orderModel must be
     * non-null by the time the dialog is shown.
     */
    public ShuizhuPayDialog(Context context, int theme, PayCallback callback, OrderModel orderModel) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        this.orderModel = orderModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_shuizhu_shouchong);
        accountText = (TextView) findViewById(R.id.txt_shuizhu_account);
        passwordText = (TextView) findViewById(R.id.txt_shuizhu_password);
        tipText = (TextView) findViewById(R.id.txt_shuizhu_tip);
        startButton = (Button) findViewById(R.id.btn_down_or_start);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        buttonLayout = (LinearLayout)  findViewById(R.id.layout_miaochong_button);
        moreText = (TextView) findViewById(R.id.txt_more);
        moreText.setOnClickListener(this);

        // Each label is the localized resource string, a colon and the raw field, e.g. the account
        // string followed by ":" and the game account.
        accountText.setText(getContext().getString(R.string.account) + ":" + orderModel.getGame_account());
        passwordText.setText(getContext().getString(R.string.password) + ":" + orderModel.getGame_password());

        // With trade mode 22 the tip and start button are hidden and bindPayState is skipped, so
        // no account file is written and no launch or download listener is set; any other mode
        // fills both.
        if (orderModel.getTrade_mode() == 22) {
            tipText.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            bindPayState();
        }
    }

    private void bindPayState() {
        String description = context.getString(R.string.yifaduoshaoyuandaijinquandaoci);
        // The template's "%s" is replaced with the voucher as text; a voucher of 10 turns every
        // "%s" into "10", since String.replace changes each occurrence.
        tipText.setText(description.replace("%s", orderModel.getVoucher() + ""));
        final String packageCode = orderModel.getPackage_code();
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The path is the external storage root plus /szsdk.txt.
        String playerFile = dir + "/szsdk.txt";
        // 将游戏账号信息写入外部存储，供游戏内 SDK 读取
        String resultJson = "{name:\"" + orderModel.getGame_account() + "\",password:\"" + orderModel.getGame_password() + "\",gameName:\"" + orderModel.getGame_name() + "\",gameId:\""+ orderModel.getGame_id() + "\"}" ;
        // The record is the concatenated object text with keys name, password, gameName and
        // gameId, passed as its default-charset bytes.
        FileUtils.writeFile(resultJson.getBytes(), playerFile, true);

        // A null or empty package code skips the install check and goes straight to the
        // download-or-hide choice.
        if (packageCode != null && !packageCode.equals("")) {
            try {
                // 已安装游戏则直接启动，否则提供下载
                context.getPackageManager().getPackageInfo(packageCode, 0);
                // Reaching this line means getPackageInfo found the package, since a missing
                // package throws NameNotFoundException into the catch below.
                startButton.setText(R.string.start_game);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShuizhuPayDialog.this.dismiss();
                        // The game is started through its launcher intent; the dialog is dismissed
                        // first and the host activity finished after the start.
                        Intent Intent = context.getPackageManager().getLaunchIntentForPackage(packageCode);
                        context.startActivity(Intent);
                        ((NewPayActivity) context).finish();
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                // With the package not installed, the button becomes a download button only when a
                // non-empty download URL exists; otherwise it is hidden.
                if (orderModel.getDownload_url() != null && !orderModel.getDownload_url().equals("")) {
                    startButton.setText(R.string.download_game);
                    startButton.setOnClickListener(new PayPageClickListener(this));
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }
        } else {
            if (orderModel.getDownload_url() != null && !orderModel.getDownload_url().equals("")) {
                startButton.setText(R.string.download_game);
                startButton.setOnClickListener(new PayPageTapListener(this));
            } else {
                startButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button and the more link register this listener; confirm leaves for the
        // order list, while more opens voucher help and leaves the dialog open.
        switch (view.getId()) {
            case R.id.btn_confirm:
                dismiss();
                Intent intent = new Intent(context, OrderActivity.class);
                context.startActivity(intent);
                ((NewPayActivity) context).finish();
                break;
            case R.id.txt_more:
                UILoader.openVoucherHelp((Activity) context, "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes to the same place as confirm, then still passes the key on to the
        // superclass handler.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            Intent intent = new Intent(context, OrderActivity.class);
            context.startActivity(intent);
            ((NewPayActivity) context).finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses, starts the game download with the trimmed download URL and finishes the host; the
     * URL must be non-null because of the trim() call.
     */
    final void downloadAndExit() {
        dismiss();
        GameDownloader.startDownload(orderModel.getGame_name(), orderModel.getGame_pic(), orderModel.getDownload_url().trim());
        ((NewPayActivity) context).finish();
    }
}
