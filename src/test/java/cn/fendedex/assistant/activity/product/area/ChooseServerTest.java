/*
 * Opens the server picker for game 1001 on channel 1, with the group and server both set to -1,
 * and checks both ways of choosing. One way taps a group and then a server; the other searches by
 * keyword. Each ends with the picker's result, read through shadowOf, carrying the chosen server
 * id. The group id is carried only when a group was tapped.
 */
package cn.fendedex.assistant.activity.product.area;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server picker as the buy page opens it (game 1001, channel 1, nothing chosen yet).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseServerTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private SelectServerActivity openPicker() {
        stub.sync();
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("game_id", "1001");
        intent.putExtra("channel_id", "1");
        intent.putExtra("group_id", "-1");
        intent.putExtra("service_id", "-1");
        return Robolectric.buildActivity(SelectServerActivity.class, intent).setup().get();
    }

    private static String serverId(GridView servers, int position) {
        // Reads the server id of the GameServerChild at that grid position.
        return ((GameServerChild) servers.getAdapter().getItem(position)).getServer_id();
    }

    @Test
    public void userChoosesGroupAndServerThatGoBackToTheCaller() {
        SelectServerActivity picker = openPicker();
        final ListView groups = (ListView) picker.findViewById(R.id.lv_area);
        final GridView servers = (GridView) picker.findViewById(R.id.child_server_gridview);
        // no group chosen yet: the first group of channel 1 is taken and its servers shown
        stub.await(() -> servers.getAdapter().getCount() == 2);
        // Channel 1 has two groups, and the first group's servers start with 111.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("111", serverId(servers, 0));

        // Tapping the second group replaces the grid with that group's single server, 121.
        groups.performItemClick(null, 1, 1);
        stub.await(() -> servers.getAdapter().getCount() == 1 && "121".equals(serverId(servers, 0)));
        // Tapping a server sets RESULT_OK with the server's id, name and group id, then finishes
        // the picker.
        servers.performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals("121", data.getStringExtra("server_id"));
        assertEquals("网通一区", data.getStringExtra("server_name"));
        assertEquals("12", data.getStringExtra("group_id"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void serverFoundBySearchGoesBackWithoutGroup() {
        SelectServerActivity picker = openPicker();
        EditText keyword = (EditText) picker.findViewById(R.id.search_keyword_edit);
        final ListView results = (ListView) picker.findViewById(R.id.search_listview);
        keyword.setText("一区");
        // The keyboard's send action starts the search with the typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // channel 1 holds 电信一区 and 网通一区
        stub.await(() -> results.getAdapter().getCount() == 2);

        // The second result is 网通一区, id 121, the same server the group path reached.
        results.performItemClick(null, 1, 1);
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals("121", data.getStringExtra("server_id"));
        // A server picked from the search results returns group_id -1, since no group was chosen.
        assertEquals("-1", data.getStringExtra("group_id"));
    }
}
