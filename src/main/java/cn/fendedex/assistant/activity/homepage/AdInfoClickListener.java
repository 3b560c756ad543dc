/*
 * Click handler for the middle banner when it shows an ad. It opens the ad's click_url through
 * UILoader.openXianguoAdv from the owning fragment's activity, passing an empty string and true.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.util.UILoader;

class AdInfoClickListener implements View.OnClickListener {

    final NewUserCenterFragment fragment;

    final XianguoAdvModel.AdInfo adInfo;

    AdInfoClickListener(NewUserCenterFragment fragment, XianguoAdvModel.AdInfo adInfo) {
        this.fragment = fragment;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        UILoader.openXianguoAdv(fragment.activity, adInfo.click_url, "", true);
    }
}
