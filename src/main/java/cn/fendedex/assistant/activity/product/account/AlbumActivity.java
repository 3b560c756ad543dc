/*
 * Shows the device's image folders (buckets) in a grid and lets the user open one to pick images.
 * initViews builds the adapter on an empty list, shows a loading indicator and starts
 * AlbumLoadTask on a new thread. AlbumLoadTask appends the buckets on the main thread and messages
 * uiHandler. AlbumHandler then hides the loading indicator and refreshes the grid. A tap goes to
 * AlbumItemClickListener, which forwards the bucket and maxUploadCount to ImageGridActivity. The
 * back button clears the static SelectedImages selection before closing.
 */
package cn.fendedex.assistant.activity.product.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ImageBucketAdapter;
import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.SelectedImages;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseProductActivity implements
		View.OnClickListener {
	/*
	 * 申明数据相关变量
	 */
	List<ImageBucket> buckets;
	

	private TextView activity_title;
	private ImageButton activity_back_btn;
	/**
	 * Created during field initialisation on the main thread, so the runnables it posts and the
	 * messages it handles run there.
	 */
	Handler uiHandler = new AlbumHandler(this);
	private GridView gridView;
	/*
	 * 申明适配器相关变量
	 */
	ImageBucketAdapter albumAdapter;
	/*
	 * 申明相册辅助类
	 */
	AlbumHelper albumHelper;

	// 最大最多上传几张图
		int maxUploadCount;

	/**
	 * Extra key for the bucket's image list sent to ImageGridActivity, which reads it through this
	 * constant.
	 */
	public static final String IMAGE_LIST = "imagelist";
	/*
	 * 加载占位图片use
	 */
	public static Bitmap placeholderBitmap;

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_bucket;
	}

	@Override
	protected void initViews() {
		// 获取传入的最多图片数量
        maxUploadCount=getIntent().getIntExtra("maxEnableUpload", 5);
		
		activity_title = (TextView) findViewById(R.id.activity_title);
		activity_title.setText(R.string.gallery);
		activity_back_btn = (ImageButton) findViewById(R.id.activity_back_btn);
		(activity_back_btn).setOnClickListener(this);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.friends_sends_pictures_no);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());
		buckets = new ArrayList<ImageBucket>();
		gridView = (GridView) findViewById(R.id.gridview);
		// The adapter is bound to the empty list before loading starts, so the grid first shows
		// nothing.
		albumAdapter = new ImageBucketAdapter(this, buckets);
		gridView.setAdapter(albumAdapter);
		gridView.setOnItemClickListener(new AlbumItemClickListener(this));
		// The indicator is removed by AlbumHandler after the buckets have been appended.
		showLoading();
		(new Thread(new AlbumLoadTask(this))).start();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			/*
			 * 把容器数据清空 为下次进入相册界面让用户选择时不为上次进来的数据影响
			 */
			SelectedImages.selectedPaths.clear();
			finishActivity();
			break;

		default:
			break;
		}
		
	}

}
