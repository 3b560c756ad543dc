/*
 * Shows a web notice page that the user can leave only through the page's script, because the back
 * button is hidden and the back key is ignored.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseWebActivity;
import cn.fendedex.assistant.util.AppPrefs;

import org.json.JSONObject;

public class WeixinNoticeWebActivity extends BaseWebActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ImageButton) findViewById(R.id.activity_back_btn)).setVisibility(View.INVISIBLE);
        loadPage(AppPrefs.getAppWebUrl() + "public/weixin_notice/index.html");
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @JavascriptInterface
    public void jsiWeixinNoticeClose(String params){
        try{

            JSONObject obj = new JSONObject(params);
            if(obj.optBoolean("noMore")){
                AppPrefs.setPublishWeixinNoNotice(true);
            }

            this.finish();
        }catch(Exception e){}
    }
}
