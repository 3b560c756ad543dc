/*
 * List adapter over a shared list of DownLoadBean tasks. getView recycles rows through ViewHolder
 * and shows the checkbox only in edit mode. It maps each task state to a label. Progress comes
 * from DownloadManager's live numbers, or, for tasks without them, from the file in the download
 * directory.
 */
package cn.fendedex.assistant.activity.download;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.download.manager.DownloadManager;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.entity.download.DownLoadStatus;
import cn.fendedex.assistant.util.download.GameDownloader;

import java.io.File;
import java.util.List;

/**
 * 下载列表: 文件名、进度、状态; 编辑模式下显示选择框
 */
public class DownloadAdapter extends BaseAdapter {
    final List<DownLoadBean> downloads;
    final Context context;
    /**
     * Changed through setEditMode, which redraws every row.
     */
    boolean editMode = false;

    public DownloadAdapter(List<DownLoadBean> downloads, Context context) {
        this.downloads = downloads;
        this.context = context;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are task ids, so they stay tied to the task even when list positions shift.
        return downloads.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_download_check);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_download_title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_download);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_download_size);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_download_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DownLoadBean task = downloads.get(position);
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checked state is set even while the checkbox is hidden, so recycled rows never keep
        // another task's tick.
        holder.checkBox.setChecked(task.isChecked());
        holder.titleView.setText(task.getTitle());
        // States start at 1: state n reads entry n-1 of download_states, so getState must lie
        // between 1 and the array length.
        holder.stateView.setText(context.getResources().getStringArray(R.array.download_states)[task.getState() - 1]);

        // 本次运行未下载过的任务, 已下载长度取文件大小
        long[] progress = DownloadManager.getInstance().getProgress(task.getId());
        // progress holds the current and total bytes. Without it, current is the length of the
        // file named by the task title in the download directory, which is 0 when that file is
        // absent.
        long current = progress != null ? progress[0] : new File(GameDownloader.getDownloadDir(), task.getTitle()).length();
        // -1 marks an unknown total.
        long max = progress != null ? progress[1] : -1;
        if (task.getState() == DownLoadStatus.SUCCESS) {
            // A finished task counts as complete at its current size, so it shows 100 percent even
            // without live numbers.
            max = current;
        }
        // Multiplying before dividing keeps precision in long arithmetic. For example, 30 MB of
        // 120 MB gives 25. An unknown total shows 0 and a single size.
        holder.progressBar.setProgress(max > 0 ? (int) (current * 100 / max) : 0);
        holder.sizeView.setText(max > 0
                ? Formatter.formatFileSize(context, current) + "/" + Formatter.formatFileSize(context, max)
                : Formatter.formatFileSize(context, current));
        return convertView;
    }

    static class ViewHolder {
        CheckBox checkBox;
        TextView titleView;
        ProgressBar progressBar;
        TextView sizeView;
        TextView stateView;
    }
}
