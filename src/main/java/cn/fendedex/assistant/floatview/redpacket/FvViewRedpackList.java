/*
 * View in the floating window listing the user's red packets with status 0, first page of 20 rows.
 * initView only builds the list and the back button; the opener must call load after showing the
 * view. onSuccess replaces the shared items list and redraws it, and onError shows a toast.
 */
package cn.fendedex.assistant.floatview.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.RedPacketAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketParam;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗中的可用红包. 显示后由打开者调用 load 加载.
 */
public class FvViewRedpackList extends FvBaseView implements View.OnClickListener, ResultListener {

	/**
	 * Rows per request; only the first page is ever requested.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * The adapter holds this same list, so it is only changed in place.
	 */
	private final List<RedPacketItemModel> items = new ArrayList<RedPacketItemModel>();
	private RedPacketAdapter adapter;

	public FvViewRedpackList(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.fv_view_redpack_list);
		findViewById(R.id.fv_back).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.fv_redpack_list);
		listView.setEmptyView(findViewById(R.id.fv_no_data));
		adapter = new RedPacketAdapter(getContext(), items);
		listView.setAdapter(adapter);
	}

	/** 加载第一页可用红包 */
	public void load() {
		RedPacketParam param = new RedPacketParam();
		// 0 为可用的红包
		param.setStatus(0);
		param.setUid(AppPrefs.getUid());
		param.setStart_no(1);
		param.setPage_size(PAGE_SIZE);
		// A new requester is made for each call; request code 0 is passed and not checked.
		new HttpRequester(this).request(0, "envelope.get_myredenvelope_list", param, RedPacketListModel.class);
	}

	/** 重画列表 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener.
		closeView();
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		// Clearing first makes each load replace the list; with a null result or list it stays
		// empty and the fv_no_data view shows.
		items.clear();
		if (result != null && ((RedPacketListModel) result).getEnvelope_list() != null) {
			items.addAll(((RedPacketListModel) result).getEnvelope_list());
		}
		refresh();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		// The items already listed stay as they are on error.
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
	}
}
