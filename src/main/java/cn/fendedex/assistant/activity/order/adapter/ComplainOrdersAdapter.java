/*
 * Binds a list of complaint orders to item_complain_order rows, one row per ComplainOrdersModel in
 * the list passed in. getView reuses rows through a ComplainViewHolder stored as the view tag. It
 * fills in the order number, first product image, title, channel and server, price, count and
 * status. On every bind it attaches two listeners: CopyOrderIdClickListener, which writes the
 * order id through the clipboard fetched once in the constructor, and ComplainDetailClickListener,
 * which opens a dialog through the package-visible context field.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 投诉订单
 */

public class ComplainOrdersAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Package-visible so the click listeners in this package can build dialogs with it.
	 */
	Context context;
	private List<ComplainOrdersModel> orders;
	/**
	 * Fetched once here and read by CopyOrderIdClickListener on every copy tap.
	 */
	ClipboardManager clipboard;

	public ComplainOrdersAdapter(Context context,
			List<ComplainOrdersModel> orders) {
		this.context = context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
		this.clipboard = (android.content.ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list is not reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ComplainViewHolder holder;
		// A holder is created and tagged only for newly inflated rows; recycled rows reuse their
		// holder and skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_complain_order, null);
			holder = new ComplainViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ComplainViewHolder) convertView.getTag();
		}

		ComplainOrdersModel model = orders.get(position);
		// 订单编号
			holder.orderNumberView.setText(model.getOrder_id());
		// Listeners are replaced on every bind so that a recycled row never acts on the order it
		// showed before.
		holder.copyButton
				.setOnClickListener(new CopyOrderIdClickListener(this, model));
		// 商品图
		holder.imageView.setImageURI((Uri) null);
		
			// The image is cleared just above so a recycled row does not keep the previous order's
			// picture. Only the first picture is loaded, and only when the array is non-null and
			// non-empty and its first entry is not "".
			if(model.getGame_pic() != null && model.getGame_pic().length > 0 && !model.getGame_pic()[0].equals("")){
			holder.imageView.setImageURI(Uri.parse(model.getGame_pic()[0].trim()));
			
		}
		holder.titleView.setText(model.getProduct_name());
		// A null or empty server name is replaced by the all_area_can_use string. For example,
		// channel "A" with no server shows "A/" followed by that string.
		String s = TextUtils.isEmpty(model.getServer_name()) ? context.getString(R.string.all_area_can_use)
				: model.getServer_name();
		holder.serverChannelView.setText(model.getChannel_name() + "/" + s);
		holder.priceView.setText("￥" + model.getPrice());
		holder.countView.setText("x" + model.getNum());

		// Status 0 shows yishouli and status 4 shows yiwancheng; 4 is the only status that shows
		// the check-result button. Any other value shows chulizhong.
		switch (model.getStatus()) {
		case 0:
			holder.statusView.setText(R.string.yishouli);
			holder.checkResultButton.setVisibility(View.GONE);
			break;
		case 4:
			holder.statusView.setText(R.string.yiwancheng);
			holder.checkResultButton.setVisibility(View.VISIBLE);
			break;
		default:
			holder.statusView.setText(R.string.chulizhong);
			holder.checkResultButton.setVisibility(View.GONE);
			break;
		}

		holder.checkResultButton
				.setOnClickListener(new ComplainDetailClickListener(this, model));
		
		return convertView;
	}

	/**
	 * Holds one row's views, looked up once when the row is inflated.
	 */
	public class ComplainViewHolder {
		TextView orderNumberView;
		Button copyButton;
		TextView statusView;
		SimpleDraweeView imageView;
		TextView titleView;
		TextView serverChannelView;
		TextView priceView;
		TextView countView;
		Button checkResultButton;

		public ComplainViewHolder(View parent) {
			orderNumberView = (TextView) parent
					.findViewById(R.id.order_text_number);
			copyButton = (Button) parent.findViewById(R.id.copy_order_id_button);
			statusView = (TextView) parent.findViewById(R.id.status_view);
			imageView = (SimpleDraweeView) parent.findViewById(R.id.imageView);
			titleView = (TextView) parent.findViewById(R.id.title_view);
			serverChannelView = (TextView) parent
					.findViewById(R.id.txt_server_channel);
			priceView = (TextView) parent.findViewById(R.id.price_view);
			countView = (TextView) parent.findViewById(R.id.product_count_view);
			checkResultButton = (Button) parent
					.findViewById(R.id.btn_check_result);
		}
	}
}
