/*
 * A long press on a row outside edit mode switches the screen into edit mode, then replays the
 * press as an item click so the pressed task is the first selected.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按任务: 进入编辑模式并选中该任务
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownLoadActivity activity;

    ItemLongClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Already in edit mode: returning false leaves the long press unconsumed.
        if (activity.adapter.isEditMode()) {
            return false;
        }
        activity.enterEditMode();
        // 编辑模式下点击即选中
        parent.performItemClick(view, position, id);
        return true;
    }
}
