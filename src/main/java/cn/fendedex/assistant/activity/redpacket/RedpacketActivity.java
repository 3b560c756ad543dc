/*
 * Shows the user's red packets in three pager tabs, built from an available, a used and an expired
 * fragment, with back and help buttons in the header. onCreate wires the views and pager, then
 * requests the text links tagged enveloplist. When the reply holds at least one link, the first is
 * shown in a banner that opens it through TextLinkClickListener and can be closed. The help button
 * opens a popup whose text, when tapped, opens the help page through HelpClickListener.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.redpacket.adapter.RedpacketPagerAdapter;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketAvailableFragment;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketExpireFragment;
import cn.fendedex.assistant.activity.redpacket.fragment.RedPacketUsedFragment;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.param.other.TextLinkByTagParam;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 卷包列表
 */
public class RedpacketActivity extends BaseActivity implements View.OnClickListener, ResultListener{
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton askButton;
	private String title;

	/**
	 * Request code passed to sendRequest and matched in onSuccess to pick out the text link reply.
	 */
	private static final int REQUEST_TEXT_LINK = 3220023;

	private RedPacketAvailableFragment availableFragment;
	private RedPacketUsedFragment usedFragment;
	private RedPacketExpireFragment expireFragment;

	/**
	 * Pages in tab order: available, used, expired; the pager adapter and the offscreen limit both
	 * depend on this list.
	 */
	ArrayList<Fragment> fragments ;

	private PagerSlidingTabStrip tabStrip;
	private RedpacketPagerAdapter pagerAdapter;
	private ViewPager viewPager;

	private RelativeLayout textLinkLayout;
	private TextView textLinkView;
	private TextView textLinkTypeView;
	private ImageView closeTextLinkButton;

	// 定义幕布
	private PopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_center_red_package);

		title = "红包";
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(title);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		askButton = (ImageButton) findViewById(R.id.image_ask);
		askButton.setOnClickListener(this);
		askButton.setVisibility(View.VISIBLE);

		textLinkLayout = (RelativeLayout)findViewById(R.id.rl_text_link);
		textLinkView = (TextView)findViewById(R.id.text_link);
		textLinkTypeView = (TextView)findViewById(R.id.text_link_type);
		closeTextLinkButton = (ImageView)findViewById(R.id.close_text_link);
		closeTextLinkButton.setOnClickListener(this);

		fragments =  new ArrayList<>();
		availableFragment = new RedPacketAvailableFragment();
		fragments.add(availableFragment);
		usedFragment = new RedPacketUsedFragment();
		fragments.add(usedFragment);
		expireFragment = new RedPacketExpireFragment();
		fragments.add(expireFragment);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new RedpacketPagerAdapter(getSupportFragmentManager(),fragments);
		// With three fragments the limit is 2, so every page stays created while the user swipes
		// between tabs.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

		loadTextLink();
	}

	/**
	 * Fetches the text links for this screen; the activity is the listener, so the reply comes
	 * back in onSuccess with REQUEST_TEXT_LINK.
	 */
	private void loadTextLink() {
		TextLinkByTagParam textLinkByTagParam = new TextLinkByTagParam();
		textLinkByTagParam.setTag("enveloplist");
		HttpRequester requester = new HttpRequester(this);
		requester.sendRequest(REQUEST_TEXT_LINK, "other.get_text_link_list", textLinkByTagParam, TextLinkByTagModel.class);
	}


	/**
	 * Attached to the tab strip but does nothing on any page event.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	// 控件点击事件
	@Override
	public void onClick(View v) {
		View view=null;
		switch (v.getId()) {
			case R.id.image_ask:
				// Each tap inflates the popup layout again and builds a new PopupWindow in the
				// popupWindow field.
				LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				try {
					view = inflater2.inflate(R.layout.popup_redpacket_title, null);
					TextView textView = (TextView)view.findViewById(R.id.title_text_view);
					textView.setText(Html.fromHtml("每笔订单可以使用多个普通红包，满减红包每次只能使用1个，每个红包只可使用一次，成功使用后红包失效，余额不作返还，使用红包前请查看清楚红包可购买商品的范围。如有疑问，请点击<font color=\"#9932CC\">什么是红包</font>了解更多。"));
					// Tapping the popup text, which ends in a highlighted link phrase, opens the
					// help page.
					textView.setOnClickListener(new HelpClickListener(this));
				} catch (InflateException ex) {
					Log.e("RedpacketActivity:", "" + "PopupWindow:"
							+ ex.getMessage());
				}
				if (view != null) {
					popupWindow = new PopupWindow(view,
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, false);
				}
				if (popupWindow != null) {
					// A background drawable with outside touch enabled lets a touch outside the
					// popup dismiss it; focusable lets the popup take input.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setOutsideTouchable(true);
					popupWindow.setFocusable(true);
				}
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// The popup opens anchored below the help button.
					popupWindow.showAsDropDown(askButton);
				}
				break;
			case R.id.close_text_link:
				// Closing hides the banner; nothing here records that it was closed, so each new
				// screen instance requests and shows it again.
				textLinkLayout.setVisibility(View.GONE);
				break;
			case R.id.activity_back_btn:
				finish();
				break;
		}
	}

	@Override
	public void onSuccess(int iActionId, Object entry, Object... objArg) throws Exception {
		switch (iActionId) {
			case REQUEST_TEXT_LINK:
				TextLinkByTagModel textLinkByTagModel = (TextLinkByTagModel) entry;
				// The banner is shown only for a non-null reply with a non-empty link list, and
				// only the first link is used; otherwise the banner keeps the visibility the
				// layout gave it.
				if (textLinkByTagModel != null && textLinkByTagModel.getLinks() != null && textLinkByTagModel.getLinks().size() > 0) {
					TextLinkByTagModel.TextLink textLink = textLinkByTagModel.getLinks().get(0);
					textLinkView.setText(textLink.title);
					textLinkTypeView.setText(textLink.type);
					textLinkLayout.setVisibility(View.VISIBLE);
					textLinkLayout.setOnClickListener(new TextLinkClickListener(this, textLink));
				}
				break;
		}
	}

	@Override
	public void onError(int iActionId, Exception error, Object... objArg) {
	}

	@Override
	public void onCancelled(int iActionId, Object... objArg) {
	}
}
