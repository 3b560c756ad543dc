/*
 * Adapter for one page of an emoji grid: it copies the names from EmojiManager's emoji map, keeps
 * the slice for the requested page, and shows each name's drawable from the same map in an image
 * row. getEmoji turns a grid position back into the name for click handlers.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.content.Context;
import android.graphics.Color;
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

public class EmojiGridAdapter extends BaseAdapter {

    List<String> emojiNames;
    Map<String, Integer> emojiMap;
    Context context;

    public EmojiGridAdapter(Context context, int page) {
        this.context = context;
        emojiMap = EmojiManager.getInstance().getEmojiMap();
        Set<String> keys = emojiMap.keySet();
        emojiNames = new ArrayList<String>();
        emojiNames.addAll(keys);
        // Page 0 keeps names 0–27, page 1 keeps 28–55 and page 2 keeps 56 to the end; any other
        // page value keeps the full list. The split follows the iteration order of the map's key
        // set, and subList throws if the map holds fewer names than a page's upper bound.
        switch (page) {
            case 0:
                emojiNames = emojiNames.subList(0, 28);
                break;
            case 1:
                emojiNames = emojiNames.subList(28, 56);
                break;
            case 2:
                emojiNames = emojiNames.subList(56, emojiNames.size());
                break;
        }
    }

    @Override
    public int getCount() {
        return emojiNames.size();
    }

    @Override
    public Object getItem(int position) {
        return getEmoji(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is handed back for reuse, and its background is made
        // transparent once at that point.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.row_expression, null);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageView iv = ((ImageView) convertView.findViewById(R.id.iv_expression));
        String emoji = getEmoji(position);
        iv.setImageResource(emojiMap.get(emoji));
        return convertView;
    }

    public String getEmoji(int position) {
        return emojiNames.get(position);
    }
}
