/*
 * Routes taps on the user-center grid by item id, 401 to 410, to native activities, titled web
 * pages or a share sheet. Entries 401 to 404 and 409 act only while AppHelper.isTokenValid() is
 * true. Help, feedback, invite, customer service and download act without that check. URLs mostly
 * come from AppPrefs, and only the 402 page gets user parameters appended through the fragment's
 * appendUserParams.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.download.DownLoadActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageMineActivity;
import cn.fendedex.assistant.activity.profile.FeedbackActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.ShareUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.UsercenterGridConfig;

class UserCenterItemClickListener implements
        AdapterView.OnItemClickListener {
    final NewUserCenterFragment fragment;

    UserCenterItemClickListener(NewUserCenterFragment mainFragment) {
        this.fragment = mainFragment;

    }

    /**
     * The action is chosen by the adapter's item id, not the position. An id outside 401 to 410
     * falls through every branch, and nothing happens.
     */
    public void onItemClick(AdapterView<?> parent,
                            final View view, int position, long id) {

        // 触发红包
        if (id == 401L) {
            if (AppHelper.isTokenValid()) {
                // Before the activity opens, the entry's count is set to zero, the adapter is
                // redrawn and the static push flag is cleared, so the grid shows the cleared
                // count.
                UsercenterGridConfig.mineParams.get(401)
                        .setCount(0);
                fragment.mainAdapter.notifyDataSetChanged();
                PushMessageHandler.redEnvelopePushActive = false;

                InputLimiter.openActivity(fragment.activity, RedpacketActivity.class);
            }

            // 交易明细
        } else if (id == 402L) {
            if (AppHelper.isTokenValid()) {
                // The click is recorded through logError before the page opens.
                AppHelper.logError("click_jiaoyimingxi");
                UILoader.openTitledPage(fragment.activity,
                        fragment.appendUserParams(AppPrefs.getTradeDetailUrl()),
                        fragment.getString(R.string.jiaoyimingxi));
            }
            // 我的礼包
        } else if (id == 403L) {
            if (AppHelper.isTokenValid()) {
                AppHelper.logError("click_wodelibaolist");

                InputLimiter.openActivity(fragment.activity,
                        GiftPackageMineActivity.class);
            }
            // 帮助中心
        } else if (id == 407L) {
            UILoader.openTitledPage(fragment.activity,
                    AppPrefs.getHelpUrl(), fragment.getString(R.string.help_center));

            // 用户反馈
        } else if (id == 408L) {
            Intent intent = new Intent(fragment.activity,
                    FeedbackActivity.class);
            fragment.startActivity(intent);

            // 邀请好友
        } else if (id == 405L) {
            // With no invite URL stored, the app's web URL is shared with the logo, app name and
            // invite text; otherwise the invite page is opened. The logo URL is the web URL plus
            // "public/logo128.png", so the web URL needs a trailing slash.
            if (StringUtils.isEmpty(AppPrefs.getInviteRegisterUrl())) {

                String logourl = AppPrefs.getAppWebUrl() + "public/logo128.png";
                String title = fragment.getString(R.string.app_name);
                String desc = AppPrefs.getInviteRegisterText();
                String url = AppPrefs.getAppWebUrl();

                ShareUtil.share(fragment.activity, null, url, desc, title,
                        logourl, null);

            } else {
                UILoader.openTitledPage(fragment.activity,
                        AppPrefs.getInviteRegisterUrl(), fragment.getString(R.string.yaoqinghaoyou));
            }

            // 体验卡
        } else if (id == 404L) {
            if (AppHelper.isTokenValid()) {
                UILoader.openTitledPage(fragment.activity,
                        AppPrefs.getJdcardAccessUrl(), fragment.getString(R.string.tiyanka8868));
            }

            // 客服中心
        } else if (id == 406L) {
            UILoader.openCustomerService(fragment.activity);

            // 工会交易行
        } else if (id == 409L) {
            if (AppHelper.isTokenValid()) {
                // This page's URL is the fragment's pendingUrl field, not an AppPrefs value, so it
                // must be set before the tap.
                UILoader.openTitledPage(fragment.activity,
                        fragment.pendingUrl, fragment.getString(R.string.gonghuijiaoyihang));
            }


            // 下载中心
        } else if (id == 410L) {
            Intent intent = new Intent(fragment.activity,
                    DownLoadActivity.class);
            fragment.startActivity(intent);
        }
    }
}
