/*
 * Queues the download of one new or hot game through GameDownloader. On WiFi it is added directly;
 * otherwise a prompt is shown on the home adapter's context, which must then be an Activity.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.util.download.GameDownloader;

/**
 * Adds the game's apk to the downloads; off WiFi the user is asked first.
 */
class DownloadClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    final HomepageModel.NewAndHotGame game;

    DownloadClickListener(HomeAdapter adapter, HomepageModel.NewAndHotGame game)
    {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        try {
            if (NetworkUtil.isWifiConnected(adapter.context)) {
                // Surrounding whitespace is trimmed off the url before it is queued.
                GameDownloader.addDownload(game.getGame_name(),
                        game.getGame_pic(), game.getDownload_url().trim());
            } else {
                GameDownloader.addDownloadWithPrompt((Activity) adapter.context, game.getGame_name(),
                        game.getGame_pic(), game.getDownload_url().trim());
            }
        } catch (Exception e) {
            // Any exception reaches this toast instead of crashing the click, including the
            // NullPointerException that trim throws on a missing download url.
            AppHelper.showToastResource(R.string.add_download_fail);
            e.printStackTrace();
        }
    }
}
