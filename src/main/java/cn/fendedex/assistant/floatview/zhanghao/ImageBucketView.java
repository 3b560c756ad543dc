/*
 * Shows the device's image albums in a grid inside the floating panel, with a screenshot route as
 * an alternative to picking from an album. Taps on album items go to BucketItemClickListener. The
 * screenshot button hides the shared panel held in AppState and shows a ScreenShotAlert. When that
 * alert confirms, handleMessage here moves the confirmed paths into SelectedImages.selectedPaths
 * up to MAX_IMAGES, sends message 0 to listener, and closes this view.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImageBucketAdapter;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.dingdan.FloatViewController;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.SelectedImages;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗中的相册: 点相册打开其中的图片, 或转去游戏截屏. 选定的图片已在 SelectedImages.selectedPaths 中,
 * 完成后给 listener 发消息 0.
 */
public class ImageBucketView extends FvBaseView implements View.OnClickListener, Handler.Callback,
		FvBaseAlert.OnAlertClosedListener {

	/** 发布最多的图片数 */
	static final int MAX_IMAGES = 5;

	/**
	 * Starts empty and receives whatever AlbumHelper returns in initView; if that is null, the
	 * grid simply stays empty.
	 */
	List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	Handler listener;

	public ImageBucketView(Context context, Handler listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.fv_view_image_bucket);
		findViewById(R.id.fv_back).setOnClickListener(this);
		findViewById(R.id.fv_btn_screen_shot).setOnClickListener(this);
		AlbumHelper albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getContext());
		List<ImageBucket> found = albumHelper.getImageBuckets(true);
		if (found != null) {
			buckets.addAll(found);
		}
		GridView gridView = (GridView) findViewById(R.id.fv_bucket_grid);
		gridView.setAdapter(new ImageBucketAdapter(getContext(), buckets));
		gridView.setOnItemClickListener(new BucketItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fv_back) {
			closeView();
			return;
		}
		// 截屏时面板让开, 只留截屏条在游戏之上
		ScreenShotAlert alert = new ScreenShotAlert(getContext(), new Handler(this));
		alert.setOnAlertClosedListener(this);
		// onAlertClosed restores the panel with the same null check, so hiding and showing always
		// happen as a pair.
		if (AppState.floatViewPanel != null) {
			AppState.floatViewPanel.setVisibility(View.GONE);
		}
		FloatViewController.instance.show(alert);
	}

	@Override
	public void onAlertClosed() {
		if (AppState.floatViewPanel != null) {
			AppState.floatViewPanel.setVisibility(View.VISIBLE);
		}
	}

	/** 截屏已确认: 加入选定的图片, 交给发布界面 */
	@Override
	public boolean handleMessage(Message msg) {
		for (String path : SelectedImages.confirmedImages) {
			// The cap is checked for each path. For example, with 3 already selected and 4
			// confirmed, only the first 2 are added and the other 2 are dropped.
			if (SelectedImages.selectedPaths.size() < MAX_IMAGES) {
				SelectedImages.selectedPaths.add(path);
			}
		}
		// Cleared even when some paths were dropped, so a later confirmation cannot add them a
		// second time.
		SelectedImages.confirmedImages.clear();
		listener.sendEmptyMessage(0);
		closeView();
		return true;
	}
}
