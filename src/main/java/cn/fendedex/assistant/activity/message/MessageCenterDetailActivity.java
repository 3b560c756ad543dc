/*
 * Shows one message passed in the starting intent's extras under the key model as a serialized
 * MessageCenterModel. Title, time and brief are filled from it. Type html puts the content in the
 * WebView and hides the text view. Type text does the reverse.
 */
package cn.fendedex.assistant.activity.message;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

public class MessageCenterDetailActivity extends BaseActivity {

    /**
     * Set once in onCreate before initViews, which reads it for every view.
     */
    private MessageCenterModel message;

    private WebView webView;
    private TextView timeView, briefView, contentView,titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_detail);


        // Activity标题
        TextView activityTitle = (TextView) findViewById(R.id.activity_title);
        activityTitle.setText(R.string.message_detail);

        ImageButton backButton = ((ImageButton) findViewById(R.id.activity_back_btn));
        backButton.setOnClickListener(new DetailBackClickListener(this));

        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras holding a MessageCenterModel under model.
        message = (MessageCenterModel) bundle.getSerializable("model");
        initViews();
    }


    /**
     * 初始化控件
     */
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        briefView = (TextView) findViewById(R.id.brief);
        contentView = (TextView) findViewById(R.id.content);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("UTF -8");

        titleView.setText(message.getTitle());
        timeView.setText(message.getCreate_time());
        briefView.setText(message.getBrief());

        showContent();
    }



    /**
     * Chooses the body view by comparing getType's value with equals.
     */
    private void showContent() {
        if(message.getType().equals("html")) {
            webView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            // The charset goes in the MIME type. A null encoding means the data is not read as
            // base64.
            webView.loadData(message.getContent(), "text/html; charset=UTF-8", null);
        } else if(message.getType().equals("url")) {
            // url 类型不做处理
        } else if(message.getType().equals("text")){
            webView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(message.getContent());
        } else if (message.getType().equals("order")){

        }
    }

}
