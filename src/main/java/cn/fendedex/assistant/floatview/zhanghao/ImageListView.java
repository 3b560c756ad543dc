/*
 * Shows the images of one album in a selectable grid inside the floating panel. The adapter gets
 * MAX_IMAGES as its limit and a Handler bound to this view; when the user picks past the limit,
 * the adapter posts to that Handler and handleMessage shows a toast. Back only closes this view.
 * Done also sends message 0 to listener and closes opener when one is set.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImageGridAdapter;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.floatview.base.FvBaseView;

import java.util.List;

/**
 * 一个相册中的图片, 点选加入 SelectedImages.selectedPaths. 完成后给 listener 发消息 0 并回到发布界面.
 */
public class ImageListView extends FvBaseView implements View.OnClickListener, Handler.Callback {

	private final List<ImageItem> images;
	private final Handler listener;

	public ImageListView(Context context, List<ImageItem> images, Handler listener) {
		super(context);
		this.images = images;
		this.listener = listener;
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.fv_view_image_list);
		findViewById(R.id.fv_back).setOnClickListener(this);
		findViewById(R.id.fv_btn_done).setOnClickListener(this);
		GridView gridView = (GridView) findViewById(R.id.fv_image_grid);
		gridView.setAdapter(new ImageGridAdapter(getContext(), images, new Handler(this),
				ImageBucketView.MAX_IMAGES, false));
	}

	@Override
	public void onClick(View v) {
		// Both buttons close this view first; only done goes on to notify listener and close
		// opener, leaving two levels of the panel.
		closeView();
		if (v.getId() == R.id.fv_btn_done) {
			listener.sendEmptyMessage(0);
			if (opener != null) {
				opener.closeView();
			}
		}
	}

	/** 已选满时选图 */
	@Override
	public boolean handleMessage(Message msg) {
		AppHelper.showToast("最多选择" + ImageBucketView.MAX_IMAGES + "张图片");
		return true;
	}
}
