/*
 * Shows the server's trade tip before publishing and lets the user stop or continue. The positive
 * button is labelled to cancel publishing and only dismisses the dialog. The negative button is
 * labelled to continue; it dismisses the dialog and calls proceedPublish on the owning activity.
 */
package cn.fendedex.assistant.activity.publish;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * 发布交易确认提示
 */
public class PublishConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    private String message;
    private BasePublishActivity publishActivity;

    public PublishConfirmDialog(Context context, String message, BasePublishActivity publishActivity) {
        super(context, R.style.MyAlertDialog);
        this.message = message;
        this.publishActivity = publishActivity;
    }

    /**
     * Sets only the theme; the message and the owning activity are not assigned here.
     */
    public PublishConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below depend on this layout defining title, content_text,
        // positiveButton and negativeButton.
        setContentView(R.layout.dialog_default_style);


        titleView = (TextView)findViewById(R.id.title);
        contentView = (TextView)findViewById(R.id.content_text);
        confirmButton = (Button)findViewById(R.id.positiveButton);
        cancelButton = (Button)findViewById(R.id.negativeButton);

        titleView.setText("交易提示");
        contentView.setText(this.message);
        confirmButton.setText("取消发布");
        confirmButton.setOnClickListener(this);
        cancelButton.setText("继续发布");
        cancelButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // Both buttons share this listener, so the view id decides the action.
        switch (view.getId()){
            case R.id.positiveButton: {
                this.dismiss();
                break;
            }
            case R.id.negativeButton: {
                this.dismiss();
                publishActivity.proceedPublish();
                break;
            }
        }
    }
}
