/*
 * Publishes a piece of equipment starting from the main screen's sell tab. The test picks the game
 * under its index letter, opens the equipment kind in the type dialog, and builds the publish page
 * from the intent it fires. It then waits for the three product attributes, fills one by typing
 * and one with the wheel, and submits with an SMS code. Last, it checks that the stored product is
 * listed at once with both attribute values.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.publish.SellTestSupport;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * A seller publishes a piece of equipment with its attributes; it is listed at once.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipPublishJobTest extends SellTestSupport {

	/**
	 * Returns the value field of the index-th row in the product attribute layout; rows are
	 * counted in layout order.
	 */
	private static EditText attr(EquipPublishActivity page, int index) {
		return (EditText) ((LinearLayout) page.findViewById(R.id.product_attr_layout)).getChildAt(index)
				.findViewById(R.id.attr_value);
	}

	@Test
	public void equipmentPublishedWithItsAttributes() {
		loginAs(2001);
		// the sell tab's game under its letter, then the equipment kind in its type dialog
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sell tab loads the game list in the background, and the letter index shows once the
		// text contains "S" on its own line.
		AppRunner.tap(main.getWindow().getDecorView(), "卖号");
		stub.await(() -> AppRunner.texts(main.getWindow().getDecorView()).contains("S\n"));
		AppRunner.tap(main.getWindow().getDecorView(), "S");
		final GridView games = (GridView) main.findViewById(R.id.game_gridview);
		stub.await(() -> AppRunner.texts(games).contains("示例游戏"));
		// Each game cell named 示例游戏 is clicked, and the type dialog of the last click is the one
		// used below.
		for (int i = 0; i < games.getCount(); i++) {
			if ("示例游戏".equals(((SupportPublishGame) games.getItemAtPosition(i)).getGame_name())) {
				games.performItemClick(games.getChildAt(i), i, i);
			}
		}
		// The equipment option in the type dialog starts the equipment publish page.
		AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.equipment_option_view));
		final EquipPublishActivity page = Robolectric.buildActivity(EquipPublishActivity.class, awaitStarted(main))
				.setup().get();
		final LinearLayout attrs = (LinearLayout) page.findViewById(R.id.product_attr_layout);
		// Three attribute rows show that the game's equipment attributes have loaded.
		stub.await(() -> attrs.getChildCount() == 3);
		pickServer(page, R.id.server_text, 1, "网通一区");
		type(page, R.id.title_edit, "倚天剑 +15");
		type(page, R.id.price_edit, "166");
		attr(page, 0).setText("80");
		// The second attribute takes a wheel value; confirming it without scrolling gives 普通.
		attr(page, 1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveText).performClick();
		assertEquals("普通", attr(page, 1).getText().toString());

		enterSmsCode(page, "13900000001");
		page.findViewById(R.id.submit_button).performClick();
		Intent manager = awaitStarted(page);
		assertEquals(GoodsManagerActivity.class.getName(), manager.getComponent().getClassName());
		awaitToast("发布成功");

		JsonObject stored = product(2001, "倚天剑 +15");
		// The product type id is 2 for equipment, while an account is 3; group 1's 网通一区 is again
		// server 121.
		assertEquals("2", stored.get("product_type_id").getAsString());
		assertEquals("121", stored.get("server_id").getAsString());
		// Status 1 shows the equipment was listed at once, and the attribute values are stored in
		// row order.
		assertEquals(1, stored.get("status").getAsInt());
		JsonArray values = stored.getAsJsonArray("publish_attrs");
		assertEquals("80", values.get(0).getAsJsonObject().get("value").getAsString());
		assertEquals("普通", values.get(1).getAsJsonObject().get("value").getAsString());
	}
}
