/*
 * Makes every task's selection match the select-all box by clicking through the list only the
 * tasks whose checked state differs, so the list's own click handling does the toggling and
 * counting.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;

/**
 * 全选框: 选中或取消选中全部任务
 */
class SelectAllClickListener implements View.OnClickListener {
    final DownLoadActivity activity;

    SelectAllClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A check box has already toggled when onClick runs, so this is the target state.
        boolean checked = activity.selectAllBox.isChecked();
        // 逐个点击选中状态不同的任务, 由列表的点击处理计数
        for (int i = 0; i < activity.downloads.size(); i++) {
            DownLoadBean task = activity.downloads.get(i);
            // Example: three tasks, only the second checked, box turned on: rows 0 and 2 are
            // clicked.
            if (task.isChecked() != checked) {
                activity.downloadList.performItemClick(null, i, task.getId());
            }
        }
    }
}
