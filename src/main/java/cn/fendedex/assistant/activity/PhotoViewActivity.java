/*
 * Shows either one zoomable image or a pager of images, depending on the isMore extra. In single
 * mode the image_url extra is loaded into the photo view. In multi mode the urls list is paged
 * through PhotoViewAdapter starting at the pos index. The close button finishes the activity in
 * both modes.
 */
package cn.fendedex.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.ViewPagerFixed;
import cn.fendedex.assistant.widget.library.PhotoDraweeView;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {
	private PhotoDraweeView photoView;
	private ImageView closeBtn;
	private ViewPagerFixed viewPager;
	private PhotoViewAdapter adapter;
	private RelativeLayout singleLayout;

	/** 多图浏览时的图片地址列表 */
	private List<String> imgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_info_images_view);
		String ImgURL = getIntent().getStringExtra("image_url");
		boolean isMore = getIntent().getBooleanExtra("isMore", false);
		viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);
		closeBtn = (ImageView) findViewById(R.id.img_finish);
		photoView = (PhotoDraweeView) findViewById(R.id.image_view);
		singleLayout = (RelativeLayout) findViewById(R.id.layout_single);
		if(isMore) {
			imgs = getIntent().getStringArrayListExtra("urls");
			int index = getIntent().getIntExtra("pos", 0);
			// A null or empty list changes neither layout's visibility, so the layout's default
			// visibility stands and no page is shown.
			if(imgs!=null&&imgs.size()>0){
				viewPager.setVisibility(View.VISIBLE);
				singleLayout.setVisibility(View.GONE);
				adapter = new PhotoViewAdapter(this, imgs);
				viewPager.setAdapter(adapter);
				viewPager.setCurrentItem(index);
			}
		}else {
			singleLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			// A null or empty URL leaves the photo view blank but still visible.
			if (ImgURL != null && !ImgURL.equals("")) {
				photoView.setImageUrl(ImgURL, null);
			}
		}
		closeBtn.setOnClickListener(new FinishActivityListener(this));
		closeBtn.setVisibility(View.VISIBLE);
	}

}
