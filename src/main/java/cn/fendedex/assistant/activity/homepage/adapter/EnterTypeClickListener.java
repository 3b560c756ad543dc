/*
 * Click handler for home-page entry tiles. It reads the EnterType stored as the clicked view's tag
 * and routes by its numeric type to a web page, a game list screen, or the account, equipment or
 * red-packet screens. Every branch uses adapter.context, and page-opening branches cast it to
 * Activity, so the adapter's context must be an Activity. Type codes outside 100–108 do nothing.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.account.AccountActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.entity.homepage.EnterType;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;

class EnterTypeClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    EnterTypeClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an EnterType; a missing tag fails with a NullPointerException at
        // getType.
        EnterType item = (EnterType) v.getTag();
        switch (item.getType())
        {
            // 自定义链接
            case 100:
                // An empty or null link makes the tile do nothing.
                if (StringUtils.isNotEmpty(item.getLink()))
                {
                    UILoader.openTitledPage((Activity) adapter.context, item.getLink(), item.getType_name());
                }
                break;
            // Codes 101, 102, 103 and 106 all open GameListActivity and differ only in the "type"
            // extra, which does not follow code order: 101→1, 102→3, 103→2, 106→5.
            case 101:
                Intent intent = new Intent();
                intent.setClass(adapter.context, GameListActivity.class);
                intent.putExtra("type", 1);
                adapter.context.startActivity(intent);
                break;
            case 102:
                Intent intent2 = new Intent();
                intent2.setClass(adapter.context, GameListActivity.class);
                intent2.putExtra("type", 3);
                adapter.context.startActivity(intent2);
                break;
            case 103:
                Intent intent3 = new Intent();
                intent3.setClass(adapter.context, GameListActivity.class);
                intent3.putExtra("type", 2);
                adapter.context.startActivity(intent3);
                break;
            // 游戏账号
            case 104:
                Intent intent4 = new Intent();
                intent4.setClass(adapter.context, AccountActivity.class);
                adapter.context.startActivity(intent4);
                break;
            // 游戏装备
            case 105:
                Intent intent5 = new Intent();
                intent5.setClass(adapter.context, EquipGameListActivity.class);
                adapter.context.startActivity(intent5);
                break;
            case 106:
                Intent intent7 = new Intent();
                intent7.setClass(adapter.context, GameListActivity.class);
                intent7.putExtra("type", 5);
                adapter.context.startActivity(intent7);
                break;
            // 发红包
            case 107:
                // A configured link takes priority. Only without one does the native red-packet
                // screen open, and then only for a user with a valid token, after
                // PushMessageHandler's static flag is turned off.
                if(item.getLink() != null && !item.getLink().equals(""))
                {
                    UILoader.openTitledPage((Activity) adapter.context, item.getLink(), item.getType_name());
                }
                else
                {

                    if(AppHelper.isTokenValid())
                    {
                        PushMessageHandler.redEnvelopePushActive = false;
                        InputLimiter.openActivity((Activity) adapter.context, RedpacketActivity.class);
                    }
                }
                break;

            case 108:
                // Unlike 107, the token check guards both the link and the fallback, so a
                // logged-out user gets no response at all.
                if(AppHelper.isTokenValid())
                {
                    // A null or empty link falls back to the URL stored in AppPrefs.
                    String url4 = item.getLink() != null && !item.getLink().equals("")
                            ? item.getLink() : AppPrefs.getJdcardAccessUrl();

                    UILoader.openTitledPage((Activity) adapter.context, url4, item.getType_name());
                }
                break;
        }
    }
}
