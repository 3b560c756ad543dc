/*
 * Equipment detail and order page, opened with page code "2". initLayout attaches
 * EquipPageChangeListener to the image pager and CountWatcher to the quantity box. onProductLoaded
 * fills the pager with the large images and builds one indicator dot per image in tabGroup. It
 * then shows the shared product lines and the description.
 */
package cn.fendedex.assistant.activity.buy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.adapter.ImageViewPagerAdapter;

import java.util.Arrays;

/**
 * 装备商品详情兼下单页: 图片可左右翻看, 点图片全屏查看; 填数量和联系方式后由基类下单.
 */
public class EquipDetailActivity extends BaseCountBuyActivity {
	ViewPager imagePager;
	RadioGroup tabGroup;
	TextView infoView;
	ImageButton shareButton;
	String shareTitle;
	String shareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, "2");
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_equip_detail);
		setTitleText(getString(R.string.equip_detail));
		imagePager = (ViewPager) findViewById(R.id.view_pager);
		// The listener is attached before any adapter exists, so it is in place before pages are
		// ever shown.
		imagePager.addOnPageChangeListener(new EquipPageChangeListener(this));
		tabGroup = (RadioGroup) findViewById(R.id.point_group);
		infoView = (TextView) findViewById(R.id.product_desc);
		initCountViews(new EquipCountWatcher(this));
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareEquipListener(this));
	}

	@Override
	public void onProductLoaded() {
		String[] images = product.getImgs_big();
		if (images != null && images.length > 0) {
			imagePager.setAdapter(new ImageViewPagerAdapter(this, Arrays.asList(images)));
			// 每张图一个圆点, 圆点的id即页码, 翻页时按页码选中
			for (int i = 0; i < images.length; i++) {
				RadioButton point = new RadioButton(this);
				// For example, three images give dot ids 0, 1 and 2. Dots are not clickable, so
				// they only follow the pager.
				point.setId(i);
				point.setClickable(false);
				tabGroup.addView(point);
			}
			// Selects the first dot to match the pager's first page. The first large image becomes
			// the share image.
			tabGroup.check(0);
			shareImage = images[0];
		} else {
			// With no images, the pager is hidden, no dots are added and shareImage stays null.
			imagePager.setVisibility(View.GONE);
		}
		shareTitle = product.product_title;
		showCountInfo(getString(R.string.area_service) + "：" + product.channel_name + "/" + product.server_name);
		infoView.setText(product.product_info);
	}
}
