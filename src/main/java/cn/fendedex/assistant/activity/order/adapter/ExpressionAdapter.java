/*
 * Supplies emoji images for one page of an expression grid. The constructor copies the keys of
 * EmojiManager's expression map into a list and keeps the slice for the given page. getView looks
 * each key up in the same map to set the cell's drawable, and getExpressionKey lets callers read
 * which key a cell shows.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.EmojiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpressionAdapter extends BaseAdapter {

	Context context;
	
	List<String> expressionKeys;
	Map<String, Integer> expressionIds;
	
	
	public ExpressionAdapter(Context context, int page) {
		this.context = context;
		this.expressionIds = EmojiManager.getInstance().getExpressionMap();
		Set<String> keys = expressionIds.keySet();
		
		expressionKeys = new ArrayList<String>();
		expressionKeys.addAll(keys);
		// Pages 0 and 1 keep 28 keys each, page 2 keeps index 56 to the end, and any other page
		// keeps every key. Page 0 needs at least 28 keys and pages 1 and 2 need at least 56, or
		// subList throws.
		switch (page) {
		case 0:
			expressionKeys = expressionKeys.subList(0, 28);
			break;
		case 1:
			expressionKeys = expressionKeys.subList(28, 56);
			break;
		case 2:
			expressionKeys = expressionKeys.subList(56, expressionKeys.size());
			break;
		default:
			break;
		}
		
	}

	@Override
	public int getCount() {
		return expressionKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return getExpressionKey(position);
	}

	public String getExpressionKey(int position){
		return expressionKeys.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Recycled views are reused, and the image is set again on every bind so no stale
			// emoji remains.
			convertView = View.inflate(context, R.layout.row_expression, null);
		}
		ImageView iv_expression = (ImageView) convertView.findViewById(R.id.iv_expression);
		String key = getExpressionKey(position);
		// The key was taken from this map's key set, so the lookup finds it unless the map has
		// changed since. A null value would throw when unboxed.
		iv_expression.setImageResource(expressionIds.get(key));
		return convertView;
	}

}
