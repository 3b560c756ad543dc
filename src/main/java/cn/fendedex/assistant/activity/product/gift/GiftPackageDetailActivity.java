/*
 * Shows one gift's details. onCreate binds the views and reads the gift id from the intent, then
 * startLoading starts GiftDetailLoadThread, which fills detailJson or errorMessage and signals
 * GiftPackageDetailHandler with what 10 or 20. bindDetail turns detailJson into a GiftInfo, fills
 * the views and gives the get button a GiftActionClickListener. loadGiftStatus and startUpdateTask
 * start more worker threads that use the same package-visible fields. The share listener reads
 * title and imageUrl, so they hold gift data only after bindDetail has run.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.floatview.adapter.GiftInfo;
import cn.fendedex.assistant.util.ShareUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包详情信息
 */
public class GiftPackageDetailActivity extends BaseActivity {
    /**
     * 10 and 20 are the values GiftDetailLoadThread posts for a loaded and a failed detail fetch.
     */
    private static final int MSG_DATA_LOADED = 10;
    private static final int MSG_CODE_GOT = 18;
    private static final int MSG_TAO_CODE = 19;
    private static final int MSG_LOAD_FAILED = 20;
    private static final int MSG_UPDATE_STATUS = 21;

    private SimpleDraweeView image;
    private TextView titleText;

    // 礼包数量
    private TextView leftText;
    private TextView totalText;

    // 开始时间
    private TextView startTimeText;
    // 结束时间
    private TextView endTimeText;
    // 礼包描述
    private TextView descText;
    // 使用帮助
    private TextView useDescText;

    TextView getButton;// 我要领取
    private RelativeLayout contentLayout;// 内容视图

    private ImageButton shareButton;
    int giftId;
    private int fvType;
    private String gameName;
    String shareText;
    /**
     * 0, 1 or 2 as set by bindDetail: not listed locally, in the remind ids, or in the own-gift
     * ids.
     */
    int userStatus;

    // 获取数据成功
    JSONObject detailJson;
    /**
     * Set from the pic field in bindDetail and used by the share listener as the share image, so
     * it stays null until the detail has been bound.
     */
    String imageUrl;

    String statusText;
    String title;
    String packageName;

    String errorMessage;// 出错显示信息

    // 礼包图片
    String picture;

    /**
     * Built with this activity so worker threads post to it instead of touching views from their
     * own thread.
     */
    Handler handler = new GiftPackageDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_package_detail);
        TextView actionBarTitle = (TextView) findViewById(R.id.activity_title);
        actionBarTitle.setText(R.string.libao_detail);
        ImageButton actionBarBack = (ImageButton) findViewById(R.id.activity_back_btn);
        actionBarBack.setOnClickListener(new GiftDetailBackListener(this));

        // Must run before startLoading, which fetches by giftId.
        readIntentExtras();

        image = (SimpleDraweeView) findViewById(R.id.image);
        titleText = (TextView) findViewById(R.id.title_gift);
        leftText = (TextView) findViewById(R.id.left);
        totalText = (TextView) findViewById(R.id.total);
        startTimeText = (TextView) findViewById(R.id.start_time);
        endTimeText = (TextView) findViewById(R.id.end_time);
        descText = (TextView) findViewById(R.id.gift_desc);
        useDescText = (TextView) findViewById(R.id.use_desc);
        getButton = (TextView)findViewById(R.id.fv_btn_get);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_all);
        // 分享
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        // The share button starts hidden.
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new GiftDetailShareListener(this));
        startLoading();
    }

    /**
     * Keys must match the launcher: GiftPackageFragment.onItemClick puts id, packageName, gameName
     * and fvTyle, spelled the same way. A missing int key reads as 0.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        giftId = bundle.getInt("id");
        packageName = bundle.getString("packageName");
        gameName = bundle.getString("gameName");
        fvType =  bundle.getInt("fvTyle");

    }

    /**
     * Shows the loading state and then starts a new fetch thread. Each call adds one more thread,
     * so repeated calls can overlap.
     */
    final void startLoading() {
        showLoading();
        loadDetail(giftId);
    }

    private void loadDetail(int id) {
        new GiftDetailLoadThread(this, id).start();
    }

    /**
     * Writes views, so it must run on the main thread after detailJson is set. A missing or
     * mistyped key throws JSONException, which is only logged. Fields set before the failure stay
     * filled, later ones keep their old values, and the content layout is still shown.
     */
    protected void bindDetail() {
        Map<Integer, Object> localGiftIds = GiftDao.getAllMyGiftPackId();
        Map<Integer, Object> remindIds = GiftDao.getAllMyRemindId();
        try {

            GiftInfo detailBean = new GiftInfo();
            detailBean.setId(detailJson.getInt("id"));
            detailBean.setName(detailJson.getString("name"));
            detailBean.setRemindTime(detailJson.getString("remind_time"));
            detailBean.setStartTime(detailJson.getString("get_start_time"));
            detailBean.setEndTime(detailJson.getString("get_end_time"));
            detailBean.setTotalCount(detailJson.getInt("gift_total_count"));
            detailBean.setLeftCount(detailJson.getInt("gift_left_count"));
            detailBean.setGiftDesc(detailJson.getString("gift_desc"));
            detailBean.setUseDesc(detailJson.getString("use_desc"));
            detailBean.setPic(detailJson.getString("pic"));
            detailBean.setSource(detailJson.getString("source"));
            // picture and imageUrl both come from the same pic field.
            picture = detailJson.getString("pic");
            title = detailBean.getName();

            // The own-gift ids win over the remind ids: an id found in both maps, say 42, gets
            // status 2 rather than 1.
            if (localGiftIds.containsKey(detailJson.getInt("id"))) {
                detailBean.setUserStatus(2);
            } else if (remindIds.containsKey(detailJson.getInt("id"))) {
                detailBean.setUserStatus(1);
            } else {
                detailBean.setUserStatus(0);
            }

            userStatus = detailBean.getUserStatus();
            imageUrl = detailJson.getString("pic");
            image.setImageURI(Uri.parse(imageUrl));
            titleText.setText(title);
            leftText.setText(detailBean.getLeftCount() + "");
            totalText.setText("/" + detailBean.getTotalCount());
            startTimeText.setText(detailBean.getStartTime());
            endTimeText.setText(detailBean.getEndTime());
            descText.setText(detailBean.getGiftDesc());
            useDescText.setText(detailBean.getUseDesc());

            // The listener keeps this bean, so its status reflects the local lists as they were at
            // bind time.
            getButton.setOnClickListener(new GiftActionClickListener(this,detailBean));

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a FetchCardCodeThread for the id. Nothing stops a second call from running alongside
     * the first.
     */
    final void loadGiftStatus(int giftId) {
        new FetchCardCodeThread(this, giftId).start();
    }

    /**
     * Runs RedeemGiftRunnable with the given status on a new thread.
     */
    final void startUpdateTask(int userStatus) {
        new Thread(new RedeemGiftRunnable(this, userStatus)).start();
    }

    /**
     * Passes the result to the sharing SDK's SSO handler for this request code when one is
     * configured, so authorization started from a share can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMSsoHandler mSsoHandler = ShareUtil.socialService.getConfig().getSsoHandler(requestCode);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }
}
