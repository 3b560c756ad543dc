/*
 * Inserts the emoji tapped in the grid into the panel's input field as an image span laid over the
 * emoji's name text.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.floatview.dingdan.listeners.EmojiGridAdapter;
import cn.fendedex.assistant.util.EmojiManager;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiGridAdapter adapter;
    final OrderDetailView panel;

    EmojiItemClickListener(OrderDetailView panel, EmojiGridAdapter adapter) {
        this.panel = panel;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String emoji = adapter.getEmoji(position);
        int resourceId = EmojiManager.getInstance().getResourceId(emoji);
        // The span covers the whole name, so the field shows the image while its text still holds
        // the name; SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after it
        // outside the image.
        Spannable span = Spannable.Factory.getInstance().newSpannable(emoji);
        span.setSpan(new ImageSpan(panel.getContext(), resourceId), 0,
                emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        panel.inputEdit.append(span);
    }
}
