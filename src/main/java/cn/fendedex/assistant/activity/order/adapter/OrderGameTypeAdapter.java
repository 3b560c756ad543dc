/*
 * Feeds a grid of game types used to pick which games' orders to list. Each cell shows a game's
 * name and icon from the list passed in. An entry whose game id is "0", or that has no icon, gets
 * a shared default drawable. Rows reuse a GameTypeViewHolder kept as the view tag.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单列表的游戏类型选择Grid
 */

public class OrderGameTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<OrderGameProTypeModel> types;

	public OrderGameTypeAdapter(List<OrderGameProTypeModel> types,
			Context context) {
		this.context = context;
		this.types = types;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GameTypeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_game_type, null);
			holder = new GameTypeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GameTypeViewHolder) convertView.getTag();
		}
		OrderGameProTypeModel model = types.get(position);
		holder.name.setText(model.getGame_name());
		// Id "0" clears the icon in the model itself, so that entry always gets the default
		// drawable, and the change stays on the model after this call. getGame_id must not return
		// null.
		if(model.getGame_id().equals("0"))
			model.setGame_icon("");
		// Both branches set an image, so a recycled cell never keeps the previous icon.
		if( model.getGame_icon() != null && !model.getGame_icon().equals("")){
			holder.icon.setImageURI(Uri.parse(model.getGame_icon()));
		}else{
			holder.icon.setImageResource(R.drawable.product_subtype_all);
		}
	
		return convertView;
	}

	/**
	 * Holds a cell's icon and name views, looked up once when the cell is inflated.
	 */
	public class GameTypeViewHolder {
		SimpleDraweeView icon;
		TextView name;

		public GameTypeViewHolder(View parent) {
			icon = (SimpleDraweeView) parent.findViewById(R.id.img_game_icon);
			name = (TextView) parent.findViewById(R.id.txt_game_name);
		}
	}
}
