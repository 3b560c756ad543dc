/*
 * Tests the account-selling flow and the image uploader against a stub server. The main test puts
 * two PNG screenshots into Robolectric's media store, then drives the type list, the publish page,
 * the album, the image grid, the server picker and the SMS code until the product is stored. It
 * then checks that customer service must pass the product before buyers see it. Each screen is
 * built from the intent the one before fired, so the order of the steps is fixed. A second test
 * feeds the uploader a file that has a .png name but holds text.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.AlbumActivity;
import cn.fendedex.assistant.activity.product.account.ImageGridActivity;
import cn.fendedex.assistant.activity.publish.SellTestSupport;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.ImageUploader;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import stubserver.SellServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A seller picks the account type, adds two screenshots from the device's album, which are
 * uploaded to the image server, and publishes the account; customer service passes it and a buyer
 * finds it in the game's account list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPublishJobTest extends SellTestSupport {
	/**
	 * Holds the fake image file for the upload-failure test; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Puts a screenshot into the device's media store, as a screenshot app does, and returns its path. */
	private String screenshot(String name, int rgb) throws Exception {
		// The media store decides the file path, and the code reads it back through the DATA
		// column before it writes the file there.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		cursor.moveToNext();
		File file = new File(cursor.getString(0));
		cursor.close();
		file.getParentFile().mkdirs();
		// A 64x48 image with one pixel set to the given colour, so the two screenshots differ in
		// content.
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		img.setRGB(1, 1, rgb);
		ImageIO.write(img, "png", file);
		return file.getAbsolutePath();
	}

	@Test
	public void accountWithTwoScreenshotsPublishedReviewedAndFoundByBuyer() throws Exception {
		loginAs(2001);
		// Both screenshots share one relative folder, so the album later shows a single bucket.
		screenshot("a.png", 0xff0000);
		screenshot("b.png", 0x00ff00);

		// Game 1001's types load in the background; the wait below ends once the list has an
		// adapter, and the first entry is the official type.
		SelectProductSubTypeActivity types = Robolectric.buildActivity(SelectProductSubTypeActivity.class,
				intent(SelectProductSubTypeActivity.class).putExtra("game_id", "1001")).setup().get();
		final ListView typeList = (ListView) types.findViewById(R.id.lvGroup);
		stub.await(() -> typeList.getAdapter() != null);
		assertEquals("官方", typeList.getAdapter().getItem(0));
		typeList.performItemClick(null, 0, 0);
		// The controller is kept so the page can be paused and resumed later; page is the same
		// instance throughout.
		ActivityController<AccountPublishActivity> controller = Robolectric.buildActivity(AccountPublishActivity.class,
				awaitStarted(types)).setup();
		final AccountPublishActivity page = controller.get();
		assertEquals("官方", ((TextView) page.findViewById(R.id.account_type_view)).getText().toString());

		// the add cell opens the album, a bucket opens its grid, two picks are completed
		((GridView) page.findViewById(R.id.image_grid)).performItemClick(null, 0, 0);
		// The add cell is item 0 of the image grid, and it starts the album.
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, awaitStarted(page)).setup().get();
		final GridView buckets = (GridView) album.findViewById(R.id.gridview);
		// The single bucket holds both screenshots; tapping it opens the image grid.
		stub.await(() -> buckets.getAdapter().getCount() == 1);
		buckets.performItemClick(null, 0, 0);
		final ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, awaitStarted(album)).setup().get();
		GridView images = (GridView) grid.findViewById(R.id.gridview);
		// Each image cell's view is built through the adapter and clicked, picking the first two
		// images; the counter then reads 2.
		for (int i = 0; i < 2; i++) {
			images.getAdapter().getView(i, null, images).findViewById(R.id.image).performClick();
		}
		assertEquals("2", ((TextView) grid.findViewById(R.id.num_icon_view)).getText().toString());
		grid.findViewById(R.id.btn_complete).performClick();
		// Completing the pick finishes the grid, which the test waits for.
		stub.await(grid::isFinishing);

		// back on the publish screen the screenshots are uploaded to the image server
		controller.pause().resume();
		// Pausing and resuming the page stands for coming back from the grid; the test then waits
		// until both picks exist as upload entries at 100 percent progress.
		stub.await(() -> page.uploadEntities.size() == 2 && page.uploadEntities.get(0).getProgress() == 100
				&& page.uploadEntities.get(1).getProgress() == 100);
		// Group 1's server 网通一区 is the one the stub gives id 121, as the stored product shows
		// below.
		pickServer(page, R.id.server_area_view, 1, "网通一区");
		type(page, R.id.price_edittext, "1888");
		type(page, R.id.game_account_edit, "zhanshi01");
		type(page, R.id.game_password_edit, "pw123456");
		page.findViewById(R.id.submit_button).performClick();
		// Submitting without a title is refused with the title prompt, and nothing is stored.
		awaitToast("请输入商品标题");

		type(page, R.id.goods_title_edit, "满级战士 双截图");
		enterSmsCode(page, "13900000001");
		page.findViewById(R.id.submit_button).performClick();
		Intent manager = awaitStarted(page);
		assertEquals(GoodsManagerActivity.class.getName(), manager.getComponent().getClassName());
		// The goods manager opens on the tab at position 3.
		assertEquals(3, manager.getIntExtra("position", -1));
		awaitToast("发布成功，等待客服审核");

		JsonObject stored = product(2001, "满级战士 双截图");
		// Type id 3 is the official account type picked from the list.
		assertEquals("3", stored.get("product_type_id").getAsString());
		assertEquals("121", stored.get("server_id").getAsString());
		assertEquals(1888.0, stored.get("price").getAsDouble(), 0);
		assertEquals(2, stored.getAsJsonArray("images").size());
		// The stored image path loses its first character, and the rest names a file that the
		// stub's image server holds.
		assertNotNull(stub.server().getFile(stored.getAsJsonArray("images").get(0).getAsString().substring(1)));
		String productId = stored.get("product_id").getAsString();
		// A new account product is hidden from buyers until the verify call below passes it.
		assertFalse(stub.listedForBuyers(productId));

		stub.server().area(SellServices.class).verify(productId, true, "");
		assertTrue(stub.listedForBuyers(productId));
	}

	@Test
	public void uploadOfAFileThatIsNoImageFails() throws Exception {
		stub.sync();
		// The file has a .png name but its content is plain text.
		File text = folder.newFile("note.png");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("not an image".getBytes("UTF-8"));
		}
		final ImageUploadEntity entity = new ImageUploadEntity();
		entity.setSourcePath(text.getAbsolutePath());
		// A one-element array lets the anonymous listener set a flag that the await lambda can
		// read.
		final boolean[] failed = new boolean[1];
		ImageUploader.uploadImageWithToken(AppPrefs.getImageServerUrl(), entity,
				new ImageUploader.UploadListener() {
					public void onProgress(ImageUploadEntity e) {
					}

					public void onSuccess(ImageUploadEntity e) {
					}

					public void onFailure(ImageUploadEntity e) {
						failed[0] = true;
					}
				});
		stub.await(() -> failed[0]);
		// The uploader puts the server's refusal message on the entity.
		assertEquals("不是图片文件", entity.getUploadMsg());
	}
}
