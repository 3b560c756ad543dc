/*
 * Shows one album bucket's images in a selectable grid, taking the image list and the upload limit
 * from the intent AlbumActivity sent. Picks are kept in the static SelectedImages.selectedPaths,
 * and ImageCountListener shows their count in countView. Cancel clears the picks and closes the
 * page. Back reopens AlbumActivity with the same limit. Complete shows a loading dialog and starts
 * ImageCompressTask, whose message 1 to GridResultHandler closes the page.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ImageGridAdapter;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.AlbumHelper;
import cn.fendedex.assistant.util.SelectedImages;

import java.util.List;

public class ImageGridActivity extends BaseProductActivity implements
		View.OnClickListener {
	private TextView activity_title;
	private ImageButton activity_back_btn;
	private Button activity_operation_btn;

	/**
	 * Holds every image of the chosen bucket as read from the intent, not only the selected ones.
	 */
	private List<ImageItem> selectedImages;
	private GridView gridView;
	ImageGridAdapter imageGridAdapter;
	private AlbumHelper albumHelper;
	private TextView completebtn;

	/**
	 * AlbumActivity sends the list under its own IMAGE_LIST key, and this page reads it through
	 * that key.
	 */
	public static final String IMAGE_LIST = "imagelist";
	// 显示已选图片数量
	TextView countView;

	// 最大最多上传几张图
	int maxUploadCount;
	/**
	 * Created on the main thread; it is given to the adapter and used by ImageCompressTask to
	 * report completion.
	 */
	Handler handler = new GridResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_grid;
	}

	@Override
	protected void initViews() {
		// 获取传入的最多图片数量
		maxUploadCount = getIntent().getIntExtra("maxEnableUpload", 5);

		activity_title = (TextView) findViewById(R.id.activity_title);
		activity_title.setText(R.string.gallery);
		activity_back_btn = (ImageButton) findViewById(R.id.activity_back_btn);
		(activity_back_btn).setOnClickListener(this);
		activity_operation_btn = (Button) findViewById(R.id.activity_operation_btn);
		activity_operation_btn.setText(R.string.cancel);
		activity_operation_btn.setOnClickListener(this);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());

		// Unchecked cast of the serialized bucket list; this is null when the page is started
		// without that extra.
		selectedImages = (List<ImageItem>) getIntent().getSerializableExtra(
				AlbumActivity.IMAGE_LIST);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter receives the handler and the limit; the what-0 toast in GridResultHandler
		// names that same limit.
		imageGridAdapter = new ImageGridAdapter(this, selectedImages, handler,
				this.maxUploadCount, true);
		gridView.setAdapter(imageGridAdapter);
		imageGridAdapter.setSelectionListener(new ImageCountListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		completebtn = (TextView) findViewById(R.id.btn_complete);
		completebtn.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.num_icon_view);
		// Back from this page does not clear selectedPaths, so coming back through AlbumActivity
		// keeps earlier picks, and this shows their count.
		countView.setText(String.valueOf(SelectedImages.selectedPaths.size()));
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
		case R.id.activity_operation_btn:
			/*
			 * 把容器数据清空 为下次进入相册界面让用户选择时不为上次进来的数据影响
			 */
			SelectedImages.selectedPaths.clear();
			finishActivity();
			break;
		case R.id.activity_back_btn:
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("maxEnableUpload", maxUploadCount);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_complete:
			// The dialog stays until GridResultHandler receives message 1 from the task.
			showLoading(getString(R.string.zhengzaiyasuotupian));
			(new Thread(new ImageCompressTask(this))).start();
			break;
		default:
			break;
		}
	}
}
