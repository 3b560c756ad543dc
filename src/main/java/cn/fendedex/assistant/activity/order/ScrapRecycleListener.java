/*
 * Releases emoji spans when a chat list row moves to the scrap heap, so recycled rows let go of
 * their emoji resources.
 */
package cn.fendedex.assistant.activity.order;

import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;

import cn.fendedex.assistant.activity.order.adapter.ComplaintAdapter;
import cn.fendedex.assistant.widget.span.EmojiSpanHolder;

class ScrapRecycleListener implements AbsListView.RecyclerListener {

	final OrderChatActivity activity;

	ScrapRecycleListener(OrderChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// The row's tag must be a ComplaintViewHolder, or the cast throws.
		ComplaintAdapter.ComplaintViewHolder holder = (ComplaintAdapter.ComplaintViewHolder) view.getTag();
        // Rows without a content view have nothing to release.
        if(holder.contentView!=null){
            SpannableString sp=SpannableString.valueOf(holder.contentView.getText());
            // The text is copied into a SpannableString, and each EmojiSpanHolder found in the
            // given range is asked to recycle.
            EmojiSpanHolder[] spans = sp.getSpans(0, sp.length()-1,EmojiSpanHolder.class);
            for (EmojiSpanHolder span : spans) {
                span.recycle();
            }
        }
	}
}
