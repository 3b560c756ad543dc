/*
 * Lets the user pick red packets for an order and hands the choice back to the caller through
 * setResult. onCreate reads the product id, order id, order amount and any ids chosen earlier from
 * the extras, then requests the packet list. The list reply pre-selects those ids and fills the
 * packetItems list behind the adapter. Row taps toggle each item's selected flag, capped by the
 * order amount. The confirm button collects the flagged ids and sends them to the server for a
 * check before returning. Both replies arrive through onSuccess, told apart by TYPE_LIST and
 * TYPE_CHECK.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.redpacket.adapter.RedPacketSelectAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.redpacket.CheckRedPacketModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.CheckRedPacketParam;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketListParam;
import cn.fendedex.assistant.util.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RedPacketSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ResultListener {

    private ImageButton backButton;
    private TextView titleView;
    private TextView tipsView;
    private Button confirmButton;

    private ListView listView;
    /**
     * Items backing the list view; the same list object is given to the adapter, and each item's
     * selected flag records the user's choice until confirm.
     */
    private List<RedPacketItemModel> packetItems;
    private LinearLayout noDataView;
    private HttpRequester requester;
    /**
     * Ids chosen earlier, passed in under red_packet_list. They pre-select rows when the list
     * arrives; on confirm they are cleared, rebuilt from the selected flags and sent in the check
     * request.
     */
    private List<String> selectedIds;
    private RedPacketSelectAdapter adapter;
    private String productId;
    /**
     * Request type codes passed to sendRequest and returned to onSuccess, telling the list reply
     * from the check reply.
     */
    private final int TYPE_LIST = 0;
    private final int TYPE_CHECK = 1;
    private String orderId;
    /**
     * Amount the order has to pay, read from order_pay; the sum of selected denominations is
     * compared against it before another packet may be selected.
     */
    private float orderPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_select);
        // 获取优惠券信息
        Bundle bundle = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            productId = getIntent().getExtras().getString("product_id");
            selectedIds = getIntent().getExtras().getStringArrayList("red_packet_list");
            // Without a passed list an empty one is used, so the contains check and the clear on
            // confirm work when nothing was chosen before.
            if (selectedIds == null) {
                selectedIds = new ArrayList<String>();
            }
            orderId = bundle.getString("order_id");
            orderPay = bundle.getFloat("order_pay");
        }
        requester = new HttpRequester(this);
        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText("选择红包");

        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.handler_button);
        confirmButton.setOnClickListener(this);

        tipsView = (TextView) findViewById(R.id.tips_view);

        noDataView = (LinearLayout) findViewById(R.id.no_data_view);
        packetItems = new ArrayList<>();
        listView = (ListView) findViewById(R.id.red_packet_listview);
        listView.setEmptyView(noDataView);
        listView.setOnItemClickListener(this);
        adapter = new RedPacketSelectAdapter(this, packetItems);
        listView.setAdapter(adapter);

        // The loading indicator shown here is removed in onSuccess, onError or onCancelled,
        // whichever the requester calls.
        showLoading("努力加载中");
        // 查询红包列表
        RedPacketListParam param = new RedPacketListParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        param.setOrder_id(orderId);
        requester.sendRequest(TYPE_LIST, "envelope.get_redenvelope_list", param, RedPacketListModel.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row background is switched directly on the tapped view along with the item's flag,
        // so the highlight shows without refreshing the adapter.
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.contain_layout);
        if (packetItems.get(position).isSelected()) {
            bgLayout.setBackgroundResource(R.drawable.circle_corner_frame_none);
            packetItems.get(position).setSelected(false);
        } else {

            // Only packets already selected are summed; the tapped one is not added in. Example:
            // order 50 with 30 selected gives 30 < 50, so a 40 packet is still accepted (total
            // 70), while 30 and 20 selected gives 50 >= 50 and the tap is refused with a toast.
            float total = 0;
            for (int i = 0; i < packetItems.size(); i++) {
                if (packetItems.get(i).isSelected()) {
                    total += packetItems.get(i).getDenomination();
                }
            }
            if (total >= orderPay) {
                AppHelper.showToast("红包金额已超过支付金额");
            } else {
                bgLayout.setBackgroundResource(R.drawable.circle_corner_frame_red);
                packetItems.get(position).setSelected(true);
            }

        }
    }

    // 控件点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.handler_button:
                // selectedIds is rebuilt from the current flags, dropping any earlier id whose row
                // was deselected or not returned by the list request.
                selectedIds.clear();
                for (int i = 0; i < packetItems.size(); i++) {
                    if (packetItems.get(i).isSelected()) {
                        selectedIds.add(packetItems.get(i).getId());
                    }
                }
                // With nothing selected there is nothing to check, so the screen returns RESULT_OK
                // at once with the empty id list under red_packet_list.
                if (selectedIds.size() <= 0) {
                    Intent intent = new Intent(this, NewPayActivity.class);
                    intent.putExtra("red_packet_list", (Serializable) selectedIds);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 检测红包
                    showLoading("努力加载中");
                    CheckRedPacketParam param = new CheckRedPacketParam();
                    param.setEnvelope_ids(selectedIds);
                    param.setUid(AppPrefs.getMemberInfo().getUid());
                    param.setProduct_id(productId);
                    requester.sendRequest(TYPE_CHECK, "envelope.check_redenvelopes", param, CheckRedPacketModel.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object object, Object... requestObject) throws Exception {
        destroyLoading();
        switch (type) {
            case TYPE_LIST:
                RedPacketListModel model = (RedPacketListModel) object;
                if (model != null) {
                    List<RedPacketItemModel> list = model.getEnvelope_list();
                    if (list != null) {
                        if (list.size() > 0) {
                            // The tips line is shown only when at least one packet is available.
                            tipsView.setVisibility(View.VISIBLE);
                        } else {
                            tipsView.setVisibility(View.GONE);
                        }
                        // Rows whose id was passed in as already chosen start out selected, so
                        // reopening the picker keeps the earlier choice.
                        for (int i = 0; i < list.size(); i++) {
                            if (selectedIds.contains(list.get(i).getId())) {
                                list.get(i).setSelected(true);
                            }
                        }
                        // The list is cleared and refilled in place rather than replaced, keeping
                        // the object handed to the adapter in onCreate.
                        packetItems.clear();
                        packetItems.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case TYPE_CHECK:
                CheckRedPacketModel checkModel = (CheckRedPacketModel) object;
                if (checkModel != null) {
                    // On a passing check the result carries the selected RedPacketItemModel
                    // objects themselves, not their ids, under red_packet_list; a failing check
                    // shows the server message and keeps the screen open.
                    if (checkModel.isOk()) {
                        List<RedPacketItemModel> list = new ArrayList<>();
                        for (int i = 0; i < packetItems.size(); i++) {
                            if (packetItems.get(i).isSelected()) {
                                list.add(packetItems.get(i));
                            }
                        }
                        Intent intent = new Intent(this, NewPayActivity.class);
                        intent.putExtra("red_packet_list", (Serializable) list);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        AppHelper.showToast(checkModel.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int type, Exception error, Object... requestObject) {
        destroyLoading();
        if (error != null) {
            AppHelper.showToast(error.getMessage());
        }
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestType, Object... requestObject) {
        destroyLoading();
        switch (requestType) {
            default:
                break;
        }
    }

}
