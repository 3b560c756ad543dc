/*
 * Shows one red packet passed in the extras under data: its id, title, constraints, platform,
 * denomination and validity range, plus a buy button. bindBuyButton maps the packet's product type
 * id to a target product type and stores it with the game id and name as view tags.
 * BuyClickListener reads those tags back and calls jumpToTarget, which opens a game's page or a
 * listing screen.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.AccountActivity;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

public class RedpacketDetailActivity extends BaseActivity {

    private TextView titleView;
    private RedPacketItemModel packet;
    private Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);

        Bundle bundle = getIntent().getExtras();
        // The extras must carry a RedPacketItemModel under data; every field below is read from
        // it.
        packet = (RedPacketItemModel) bundle.getSerializable("data");

        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText("红包详情");

        View backBtn = findViewById(R.id.activity_back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));

        TextView packetId = (TextView) findViewById(R.id.gift_title);
        packetId.setText("红包 " + packet.getId());

        TextView statusText = (TextView) findViewById(R.id.status);
        // The status text is always set to the available label here, whatever the packet holds.
        statusText.setText("可用");

        buyButton = (Button) findViewById(R.id.buy);
        bindBuyButton();

        TextView title = (TextView) findViewById(R.id.title);
        TextView minPrice = (TextView) findViewById(R.id.min_price);
        TextView platform = (TextView) findViewById(R.id.place);
        TextView denomination = (TextView) findViewById(R.id.denomination);
        TextView expiryDate = (TextView) findViewById(R.id.end_time);
        TextView calculateDate = (TextView) findViewById(R.id.calculate_date);
        TextView range = (TextView) findViewById(R.id.shiyong);

        range.setText(packet.getRange());
        // The calculate date row is always hidden on this screen.
        calculateDate.setVisibility(View.GONE);
        title.setText(packet.getTitle());
        minPrice.setText(packet.getConstraints());
        platform.setText(packet.getPlatform());
        denomination.setText(packet.getDenomination() + "");
        expiryDate.setText(packet.getStart_time() + "~" + packet.getEnd_time());


    }

    private void bindBuyButton() {

        // The type id is compared as a string: 3 gives 4, 5 gives 2, 6 gives 3, 4 gives 1, 1 gives
        // 5, 2 gives 6, and any other value leaves -1. Example: a packet with type id 5 stores 2,
        // so jumpToTarget without a game id opens GameListActivity with type 2.
        String type = String.valueOf(packet.getProduct_type_id());
        int productType = -1;
        if ("3".equals(type)) {
            productType = 4;
        }else if ("5".equals(type)) {
            productType = 2;
        } else if ("6".equals(type)) {
            productType = 3;
        } else if ("4".equals(type)) {
            productType = 1;
        } else if ("1".equals(type)) {
            productType = 5;
        } else if ("2".equals(type)) {
            productType = 6;
        }
        // The three tags are read back by BuyClickListener under the same tag ids; the second must
        // hold an Integer because the listener unboxes it.
        buyButton.setTag(R.id.view_tag_first, packet.getGame_id());
        buyButton.setTag(R.id.view_tag_second, productType);
        buyButton.setTag(R.id.view_tag_third, packet.getGame_name());
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(new BuyClickListener(this));
    }


    /**
     * A non-empty game id always wins and opens GameInfoActivity with gameId, gameName, and the
     * type when it is not -1; otherwise the product type selects the listing screen.
     */
    final void jumpToTarget(String gameId, int productType, String gamName) {
        boolean hasGameId = false;
        if (gameId != null && !gameId.equals("")) {
            hasGameId = true;
        }
        Intent intent = new Intent();
        if (hasGameId) {
            intent.setClass(this, GameInfoActivity.class);
            if (productType > -1) {
                intent.putExtra("type", productType);
            }
            intent.putExtra("gameId", gameId);
            intent.putExtra("gameName", gamName);
        } else {
            if (productType > -1) {
                switch (productType) {
                    case 1:
                        // Case 1 starts from a fresh Intent before setting its target; the other
                        // cases reuse the one made above.
                        intent = new Intent();
                        intent.setClass(this, GameListActivity.class);
                        intent.putExtra("type", 1);
                        break;

                    case 6:
                        // Product types 6 and 4 open their screens with no type extra.
                        intent.setClass(this, EquipGameListActivity.class);
                        break;

                    case 4:
                        intent.setClass(this, AccountActivity.class);
                        break;

                    case 2:
                        intent.setClass(this, GameListActivity.class);
                        intent.putExtra("type", 2);
                        break;

                    case 3:
                        intent.setClass(this, GameListActivity.class);
                        intent.putExtra("type", 3);
                        break;

                    case 5:
                        intent.setClass(this, GameListActivity.class);
                        intent.putExtra("type", 5);
                        break;
                }
            } else {
                // A type of -1, from an unmapped type id, opens GameListActivity with no type
                // extra.
                intent.setClass(this, GameListActivity.class);
            }
        }
        startActivity(intent);
    }
}
