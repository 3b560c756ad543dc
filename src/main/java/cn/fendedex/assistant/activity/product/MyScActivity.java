/*
 * Lists the user's sc accounts from a single request made when the screen is created. initViews
 * binds the title bar and a pull-to-refresh list with pulling disabled, shows the loading
 * indicator and asks ProductService for the accounts of the stored uid. The reply comes back
 * through the ResultListener callbacks, each of which closes the indicator. A non-empty result is
 * appended to scList, which the adapter shares, while an empty or missing one replaces the list
 * with the no-data layout. Item taps go to MyScItemClickListener.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.http.api.ProductService;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.MyScModel;
import cn.fendedex.assistant.http.vo.param.product.MyScParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.List;

public class MyScActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton serviceButton;
	private TextView emptyView;
	private PullToRefreshMyListView pullToRefreshList;
	private MyListView myListView;
	private LinearLayout noDataLayout;

	/**
	 * Shared with MyScAdapter, so rows are added by changing this list and then notifying the
	 * adapter.
	 */
	List<MyScModel> scList = new ArrayList<MyScModel>();
	private MyScAdapter scAdapter;

	private ProductService dataRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sc);

		initViews();

	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		titleView = (TextView) findViewById(R.id.activity_title);
		serviceButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
		serviceButton.setVisibility(View.GONE);
		
		titleView.setText(R.string.kuaisushoudaichong);
		
		backButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.txt_not_found);
		emptyView.setOnClickListener(this);
		
		
		pullToRefreshList = (PullToRefreshMyListView) findViewById(R.id.lst_my_sc);
		noDataLayout=(LinearLayout)findViewById(R.id.layout_no_data);
		// Pull gestures are turned off; the request made below is the only load in this class.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);

		myListView = (MyListView) pullToRefreshList.getRefreshableView();
		myListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		scAdapter = new MyScAdapter(this, scList);
		myListView.setAdapter(scAdapter);
		MyScParam param = new MyScParam();
		param.setUid(AppPrefs.getUid());
		showLoading();
		dataRequest = new ProductService(this);
		dataRequest.requestMyScAccounts(param);
		pullToRefreshList.setOnItemClickListener(new MyScItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The empty-state text opens the game list with type 2.
		case R.id.txt_not_found:
			Intent it = new Intent();
			it.setClass(MyScActivity.this, GameListActivity.class);
			it.putExtra("type", 2);
			startActivity(it);
			break;

		case R.id.activity_back_btn:
			finish();
			break;
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... objects) {
		destroyLoading();
	}

	@Override
	public void onSuccess(int requestCode, Object resultModel, Object... params)
			throws Exception {
		destroyLoading();
		switch (requestCode) {
		// Only this request code is handled; a reply under any other code only closes the loading
		// indicator.
		case 354456684:
			// Unchecked cast: the reply must be a List of MyScModel or later use of the elements
			// fails.
			List<MyScModel> list= (List<MyScModel>) resultModel;
			if(list!=null&&list.size()>0){
				scList.addAll(list);
				scAdapter.notifyDataSetChanged();
			}else{
				noDataLayout.setVisibility(View.VISIBLE);
				pullToRefreshList.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception exception, Object... params) {
		destroyLoading();
		// The exception's message is shown as a toast, and the list is left as it was.
		AppHelper.showToast(exception.getMessage());
	}


}
