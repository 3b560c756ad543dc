/*
 * Toggles one grid image in and out of the shared SelectedImages.selectedPaths list, updating the
 * item's flag and the check mark of the cell it was bound to. Selection is refused once the list
 * holds adapter.maxCount paths; in that case an empty message with what 0 is sent to the adapter's
 * handler instead. Every click ends by notifying the adapter's selection listener, if one is set.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.SelectedImages;

class ImageSelectListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;
    final ImageItem item;
    final ImageGridAdapter.ImageGridViewHolder holder;

    ImageSelectListener(ImageGridAdapter adapter, int position, ImageItem item, ImageGridAdapter.ImageGridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View v) {

        String path = adapter.items.get(position).imagePath;

        if (item.isSelected) {
            item.isSelected = false;
            holder.checkView.setImageResource(R.drawable.friends_sends_pictures_select_icon_unselected);
            // Removes entries matching this item's path from the shared list.
            for (int i = 0; i < SelectedImages.selectedPaths.size(); i++) {
                if (SelectedImages.selectedPaths.get(i)
                        .equals(item.imagePath)) {
                    SelectedImages.selectedPaths.remove(i);
                }
            }
        } else {

            // With maxCount 9 and 9 paths already stored, the click changes nothing and only the
            // handler message is sent.
            if (SelectedImages.selectedPaths.size() < adapter.maxCount) {
                item.isSelected = true;
                holder.checkView.setImageResource(R.drawable.friends_sends_pictures_select_icon_selected);
                SelectedImages.selectedPaths.add(path);
            } else {
                Message.obtain(adapter.handler,
                        0)
                        .sendToTarget();
            }
        }

        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSelectionChanged(0);
        }
    }
}
