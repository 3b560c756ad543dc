/*
 * Bottom share panel for a product. The constructor stores the activity, Umeng social service,
 * post listener, share code, code request parameters and product name, then initView inflates the
 * board and wires each icon to onClick. onClick dismisses for outside, cancel and copy taps,
 * shares straight to WeChat, posts QQ, WeChat Moments and Qzone through performShare, and for the
 * Tieba icon requests a share code that ShareCodeCallback turns into a dialog. shareToSina posts
 * at once when Sina is authorized, otherwise it starts authorization.
 */
package cn.fendedex.assistant.activity.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.log.Logger;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.OauthHelper;

/**
 * 商品的分享面板。点击对应的某个图标即可进行对应类型的分享。
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Package-private, like productName, because ShareCodeCallback and AuthListener read them from
	 * the popup.
	 */
	Activity activity;
	private SocializeListeners.SnsPostListener postListener;

	private UMSocialService socialService;
	String productName;

	private String shareCode;
	private GetShareCodeParam shareCodeParam;

	public SharePopupWindow(Activity activity,
			SocializeListeners.SnsPostListener postListener, UMSocialService socialService,
			String shareCode, GetShareCodeParam param, String productName) {
		super(activity);

		this.activity = activity;
		this.socialService = socialService;
		this.shareCode = shareCode;
		this.shareCodeParam = param;
		this.productName = productName;
		this.postListener = postListener;
		initView(activity);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_board, null);

		View wechat = view.findViewById(R.id.wechat);
		View wechatCircle = view.findViewById(R.id.wechat_circle);
		View qq = view.findViewById(R.id.qq);
		View qzone = view.findViewById(R.id.qzone);
		View baidutieba = view.findViewById(R.id.baidutieba);
		View copy = view.findViewById(R.id.copy);
		View cancel = view.findViewById(R.id.cancel);

		View out = view.findViewById(R.id.view);

		wechat.setOnClickListener(this);
		wechatCircle.setOnClickListener(this);
		qq.setOnClickListener(this);
		qzone.setOnClickListener(this);
		baidutieba.setOnClickListener(this);
		copy.setOnClickListener(this);
		cancel.setOnClickListener(this);
		out.setOnClickListener(this);
		RelativeLayout rl_share = (RelativeLayout) view
				.findViewById(R.id.rl_share);

		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		Animation ant = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in);
		// 300 ms replaces any duration the animation resource sets; the animation starts as soon
		// as the view is built.
		ant.setDuration(300);
		rl_share.startAnimation(ant);
		// On older platform versions a PopupWindow reacts to outside touches and the back key only
		// when it has a background, hence the empty drawable.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		
		// Stays null in every case that returns early; only the QQ, WeChat Moments and Qzone cases
		// reach performShare with a platform.
		SHARE_MEDIA clickPlatfrom = null;

		switch (v.getId()) {
		case R.id.view:
			dismiss();
			return;
		case R.id.copy:
			copyShareCode();
			dismiss();
			return;
		case R.id.qq:
			clickPlatfrom = SHARE_MEDIA.QQ;
			break;
		case R.id.wechat:
			// WeChat goes through directShare instead of performShare and leaves the panel open.
			socialService.directShare(activity,
					SHARE_MEDIA.WEIXIN, postListener);
			return;
		case R.id.wechat_circle:
			clickPlatfrom = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case R.id.qzone:
			clickPlatfrom = SHARE_MEDIA.QZONE;
			break;
		case R.id.baidutieba:
			// The panel is not dismissed; ShareCodeCallback shows the code dialog or a failure
			// toast when the request returns.
			ApiRequest request = new ApiRequest(new ShareCodeCallback(this));
			request.getShareCode(shareCodeParam);
			return;
		case R.id.cancel:
			dismiss();
			return;
		default:
			return;
		}

		performShare(clickPlatfrom);

	}

	private void copyShareCode() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// API level 11 is the cut-off; newer devices get the trimmed shareCode copied, older ones
		// only a toast.
		if (currentapiVersion >= 11) {
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// 将文本内容放到系统剪贴板里。
			clipboard.setText(shareCode.trim());
			AppHelper.showToast("复制成功");
		} else {
			AppHelper.showToast("版本不支持");
		}
	}

	private void performShare(SHARE_MEDIA platform) {
		// Any exception from postShare is caught and only its message logged, so a failed share
		// never reaches onClick.
		try {
			socialService.postShare(activity, platform, postListener);
		} catch (Exception e) {
			Logger.error("CustomShareBoard", "performShare", e.getMessage());
		}
	}

	public void shareToSina() {
		if (OauthHelper.isAuthenticated(activity, SHARE_MEDIA.SINA)) {
			performShare(SHARE_MEDIA.SINA);
		} else {
			// Authorization alone does not post; AuthListener only shows a toast, so a later
			// shareToSina call is needed to share.
			authorizeSina(socialService);
		}
	}

	public void authorizeSina(UMSocialService mController) {
		mController.doOauthVerify(activity, SHARE_MEDIA.SINA, new AuthListener(this));
	}

}
