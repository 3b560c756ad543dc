/*
 * Lists the account subtypes a game allows for publishing and opens the account publish screen
 * with the chosen one. onCreate requests product.get_product_subtype with type "3". onSuccess
 * keeps only entries whose is_publish is non-zero, storing each entry and its name at the same
 * index, so a list position indexes subtypes directly. Choosing a row passes game, subtype id and
 * name on and closes this screen.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.publish.adapter.ChannelNameAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布账号第一步: 选择账号类型, 选中后进入账号发布界面
 */
public class SelectProductSubTypeActivity extends BaseActivity implements ResultListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private String gameId;
	private ListView subtypeListView;
	/** 可发布的账号类型, 与列表的位置一一对应 */
	private final List<ProductSubtypeModel.SubtypeInfo> subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();
	private final List<String> subtypeNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_sort_list);
		gameId = getIntent().getStringExtra("game_id");
		((TextView) findViewById(R.id.activity_title)).setText("选择账号类型");
		((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(this);
		subtypeListView = (ListView) findViewById(R.id.lvGroup);
		subtypeListView.setOnItemClickListener(this);

		showLoading("正在获取数据");
		ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
		param.setGame_id(gameId);
		param.setType("3");
		// Code 0 is not checked in the callbacks, since this screen sends only this one request.
		new HttpRequester(this).request(0, "product.get_product_subtype", param, ProductSubtypeModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		destroyLoading();
		ProductSubtypeModel model = (ProductSubtypeModel) result;
		// A null model or a null account list leaves both lists empty and leads to the toast
		// below.
		if (model != null && model.getAccount() != null) {
			for (ProductSubtypeModel.SubtypeInfo info : model.getAccount()) {
				if (info.getIs_publish() != 0) {
					subtypes.add(info);
					subtypeNames.add(info.getName());
				}
			}
		}
		// With nothing publishable no adapter is set, so the list stays empty and has no rows to
		// tap.
		if (subtypes.size() == 0) {
			AppHelper.showToast("该游戏暂时不支持账号交易！");
			return;
		}
		subtypeListView.setAdapter(new ChannelNameAdapter(this, subtypeNames));
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		destroyLoading();
		AppHelper.showToast("获取数据失败！");
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		destroyLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, AccountPublishActivity.class);
		intent.putExtra("game_id", gameId);
		// Position matches subtypes because the adapter was built from subtypeNames, which is
		// filled in the same order.
		intent.putExtra("subtype_id", subtypes.get(position).getId());
		intent.putExtra("subtype_name", subtypes.get(position).getName());
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener, so any click closes the screen.
		finish();
	}
}
