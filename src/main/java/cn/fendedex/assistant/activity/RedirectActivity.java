/*
 * Receives push, deep-link and SDK launches and forwards them, then finishes immediately without
 * showing anything. Each path checks AppState.mainActivity: when it is null the data is repackaged
 * for SplashActivity, otherwise UILoader handles it directly. An SDK flag takes priority over a
 * data URI, and an intent with neither is treated as a push click.
 */
package cn.fendedex.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.UILoader;

/**
 * 用来处理推送跳转
 *
 */
public class RedirectActivity extends Activity{

    Uri dataUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SDK数据透传
        if(getIntent().getBooleanExtra("FromFendedexSdk", false)){
            forwardSdkIntent(getIntent());
        }else{
            // 外部唤醒Activity
            dataUri = getIntent().getData();
            if(dataUri != null){
                forwardDataUri();
            }
            // 推送
            else{
                forwardDefault();
            }
        }
        // Runs after every branch, so this activity never stays on the back stack.
        finish();
    }

    /**
     * 转发SDK的intent，程序未启动时交给SplashActivity，否则直接处理
     */
    private void forwardSdkIntent(Intent sdkIntent){
        if(AppState.mainActivity == null){
            Intent intent = new Intent(this, SplashActivity.class);
            // All extras are copied, including FromFendedexSdk, so the splash path can pass the
            // same data on.
            intent.putExtras(sdkIntent);
            startActivity(intent);
        }else{
            UILoader.handleSdkLaunch(this, sdkIntent);
        }
    }


    /**
     * 转发dataUri，程序未启动时交给SplashActivity，否则直接处理
     */
    private void forwardDataUri(){
        if(AppState.mainActivity == null){
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setData(dataUri);
            startActivity(intent);
        }else{
            UILoader.handleDeepLink(this, dataUri);
        }
    }

    /**
     * 处理推送点击
     */
    private void forwardDefault() {
        //如果应用没有启动
        if (AppState.mainActivity == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            // Copies every extra from the push intent so the splash path receives the same push
            // data.
            intent.putExtras(getIntent());
            startActivity(intent);
        } else {
            UILoader.handlePushClick(this);
        }
    }
}
