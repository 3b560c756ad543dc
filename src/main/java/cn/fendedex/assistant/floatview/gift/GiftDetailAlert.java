package cn.fendedex.assistant.floatview.gift;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.floatview.adapter.GiftInfo;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包详情页
 *
 */
public class GiftDetailAlert extends FvBaseAlert {

	/**
	 * GiftDetailHandler matches these by literal value: 10 detail loaded, 18 code claimed, 19 tao
	 * code fetched, 20 error.
	 */
	private static final int MSG_LOAD_DETAIL = 10;
	private static final int MSG_COPY_CODE = 18;
	private static final int MSG_TAO_CODE = 19;
	private static final int MSG_ERROR = 20;

	// 礼包id
	int giftId;
	// 礼包数据
	JSONObject detail;
	/**
	 * Set by bindDetail and read by CardCodeLoader when it stores a claimed code, so a claim
	 * relies on the detail having been bound first.
	 */
	String sourceName;
	String picUrl;

	String gameName;
	
	private SimpleDraweeView image;
	private TextView titleView;
	private TextView leftView, totalView, startTimeView, endTimeView, giftDescView, useDescView;
	Button actionButton;
	private RelativeLayout contentLayout;

	private String sessionTag;
	/**
	 * Left null by the four-argument constructor. Mode 1 and the code alerts both use it, so they
	 * need the six-argument constructor.
	 */
	Handler callbackHandler;
	/**
	 * Created at field initialisation, so it exists before any worker thread posts to it.
	 */
	Handler handler = new GiftDetailHandler(this);
	/**
	 * Written by worker threads and read by the handler once their message arrives.
	 */
	String cardCode;
	String errorMessage;
	/* 按钮状态：1 领取 2 提醒 3 淘号 4 复制兑换码 5 取消提醒 6 查看 */
	int state;

	/**
	 * Mode 1 makes the back button send code 18 to callbackHandler before closing.
	 */
	int mode;

	/**
	 * Instantiates a new gift detail alert.
	 *
	 * @param context             the context
	 * @param giftId             the gift id
	 * @param gameName           the game name
	 * @param mode               the mode
	 */
	public GiftDetailAlert(Context context,  int giftId,String gameName, int mode) {
		super(context);
		this.giftId = giftId;
		this.gameName = gameName;
		this.mode = mode;
	}

	/**
	 * Instantiates a new gift detail alert.
	 *
	 * @param context the context
	 * @param giftId the gift id
	 * @param gameName the game name
	 * @param sessionTag the session tag
	 * @param callbackHandler the callback handler
	 * @param mode            the mode
	 */
	public GiftDetailAlert(Context context,int giftId,String gameName,String sessionTag, 
			Handler callbackHandler, int mode) {
		super(context);
		this.giftId = giftId;
		this.gameName = gameName;
		this.sessionTag = sessionTag;
		this.callbackHandler = callbackHandler;
		this.mode = mode;
	}

	/**
	 * Loading starts when the view is built, not in the constructor.
	 */
	@Override
	public void initView() {
		// 加载布局
		setContentLayout(R.layout.fv_plate_my_lb_detail);

		// 初始化视图
		image = (SimpleDraweeView) findViewById(R.id.image);
		titleView = (TextView) findViewById(R.id.title);
		leftView = (TextView) findViewById(R.id.left);
		totalView = (TextView) findViewById(R.id.total);
		startTimeView = (TextView) findViewById(R.id.start_time);
		endTimeView = (TextView) findViewById(R.id.end_time);
		giftDescView = (TextView) findViewById(R.id.gift_desc);
		useDescView = (TextView) findViewById(R.id.use_desc);
		actionButton = (Button) findViewById(R.id.fv_btn_get);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_all);
		TextView backView = (TextView) findViewById(R.id.fv_btn_back);
		backView.setOnClickListener(new DetailBackClickListener(this));

		loadData();
	}

	private void loadData() {
		// 显示加载框
		showLoading("正在加载数据");

		// 加载详情
		fetchDetail(giftId);
	}

	/**
	 * Runs on the handler thread after DataFetchThread has stored detail. The gift's status is 2 if
	 * the id is in GiftDao's gift-pack map, 1 if it is in the remind map, and 0 otherwise; state is
	 * the button state GiftInfo derives from it. GiftDetailHandler then sets the button text.
	 */
	protected void bindDetail() {
		Map<Integer, Object> myGift = GiftDao.getAllMyGiftPackId();
		Map<Integer, Object> myRemind = GiftDao.getAllMyRemindId();
		try {
			GiftInfo gif = new GiftInfo();

			gif.setId(detail.getInt("id")); // 编号
			gif.setName(detail.getString("name"));
			gif.setRemindTime(detail.getString("remind_time"));
			gif.setStartTime(detail.getString("get_start_time"));
			gif.setEndTime(detail.getString("get_end_time"));
			gif.setGiftTotalCount(detail.getInt("gift_total_count"));
			gif.setGiftLeftCount(detail.getInt("gift_left_count"));
			gif.setGiftDesc(detail.getString("gift_desc"));
			gif.setUseDesc(detail.getString("use_desc"));
			gif.setPic(detail.getString("pic"));
			gif.setSource(detail.getString("source"));
			 
			picUrl= detail.getString("pic");
			sourceName = gif.getSource();

			if(myGift.containsKey(detail.getInt("id"))){
				gif.setStatus(2);
			}else if(myRemind.containsKey(detail.getInt("id"))){
				gif.setStatus(1);
			}else{
				gif.setStatus(0);
			}
			this.state = gif.getUserStatus();
			image.setImageURI(Uri.parse(detail.getString("pic")));
			titleView.setText(sourceName);
			leftView.setText(""+gif.getGiftLeftCount());
			totalView.setText("/"+gif.getGiftTotalCount());
			startTimeView.setText(gif.getStartTime());
			endTimeView.setText(gif.getEndTime());
			giftDescView.setText(gif.getGiftDesc());
			useDescView.setText(gif.getUseDesc());
			// The listener reads dialog.state at click time, not the state set here.
			actionButton.setOnClickListener(new GiftActionListener(this, gif));
		} catch (JSONException e) {
			// On a JSON error the fields set before the failure remain, and the content is still
			// shown below.
			e.printStackTrace();
		}


		contentLayout.setVisibility(View.VISIBLE);
	}

	// 获取礼包详情
	private void fetchDetail(int giftId) {
		new DataFetchThread(this, giftId).start();
	}

	/**
	 * 淘号
	 *
	 * @param giftId the gift id
	 */
	final void fetchCardCode(int giftId) {

		// Code 19 is posted whether or not the request succeeds.
		new FetchCardCodeThread(this, giftId).start();
	}
	/**
	 * Reuses a locally stored code when one exists and otherwise asks the server. Success posts 18
	 * and a failed response posts 20.
	 */
	final void redeemCode(int giftId) {
		Thread loadcard = new Thread(new CardCodeLoader(this, giftId));
		loadcard.start();
	}
}
