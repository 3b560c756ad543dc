/*
 * Shows the shared DownloadManager's task list and turns taps into manager calls chosen by each
 * task's numeric state. When not on Wi-Fi, it asks through GameDownloader's mobile-network dialog
 * before starting or resuming. The activity registers itself as a DownloadCallback in onCreate and
 * unregisters in onDestroy, and each callback refreshes the adapter. An edit mode, opened by the
 * title button and left by cancel, back, delete or redownload, lets rows be checked. checkedCount
 * mirrors the beans' checked flags and drives the select-all label and whether the redownload and
 * delete buttons are visible. Deletion goes through a bottom popup that offers removal with or
 * without the file.
 */
package cn.fendedex.assistant.activity.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.download.manager.DownloadManager;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.download.GameDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownLoadActivity extends BaseActivity implements View.OnClickListener, DownloadCallback {
    LinearLayout noDataLayout;
    Button operationButton;
    // 列表
    ListView downloadList;
    DownloadAdapter adapter;

    // 编辑模式-底部工具栏
    RelativeLayout selectBar;
    CheckBox selectAllBox;
    // 重新下载
    Button redownButton;
    // 删除（包括删除记录，和同时删除文件记录）
    Button deleteButton;
    Button cancelButton;

    /**
     * Built once in onCreate and reused for every delete; the dimming applied when it opens is
     * undone in its dismiss listener.
     */
    PopupWindow deletePopup;

    // 列表数据
    List<DownLoadBean> downloads = new ArrayList<DownLoadBean>();
    // 已选中数量
    int checkedCount = 0;

    DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadManager = DownloadManager.getInstance();
        setContentView(R.layout.activity_down_load);
        // Paired with removeCallback in onDestroy, so registration lasts exactly as long as the
        // activity.
        downloadManager.addCallback(this);

        // The adapter is given this same list object, so the click handlers, getCheckedTasks and
        // the adapter all read one list; the initial empty ArrayList is replaced here.
        downloads = downloadManager.getDownloads();
        initViews();
        initDeletePopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initViews has made the button visible, so with no tasks the edit button is
        // hidden again.
        operationButton.setVisibility(downloads.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloadManager.removeCallback(this);
    }

    private void initViews() {
        // 标题栏
        setTitle(getString(R.string.download_manager));
        ImageButton homeButton = (ImageButton) findViewById(R.id.activity_back_btn);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 编辑按钮
        operationButton = (Button) findViewById(R.id.activity_operation_btn);
        operationButton.setVisibility(View.VISIBLE);
        operationButton.setText(R.string.edit);
        operationButton.setOnClickListener(this);

        downloadList = (ListView) findViewById(R.id.lv_download);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        // The list shows the no-data layout whenever the adapter has no rows.
        downloadList.setEmptyView(noDataLayout);
        adapter = new DownloadAdapter(downloads, this);
        downloadList.setAdapter(adapter);
        downloadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownLoadBean task = downloads.get(position);
                // In edit mode a tap flips the row's checked flag and moves checkedCount by one in
                // step, e.g. checking a third row out of five gives 3 and the label (3/5); outside
                // edit mode the tap acts on the download itself.
                if (adapter.isEditMode()) {
                    if (task.isChecked()) {
                        task.setChecked(false);
                        updateSelectCount(--checkedCount);
                    } else {
                        task.setChecked(true);
                        updateSelectCount(++checkedCount);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    handleTaskState(task);
                }
            }
        });
        downloadList.setOnItemLongClickListener(new ItemLongClickListener(this));

        // 底部工具栏
        selectBar = (RelativeLayout) findViewById(R.id.rl_select);
        selectAllBox = (CheckBox) findViewById(R.id.cb_all);
        redownButton = (Button) findViewById(R.id.btn_redown);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        redownButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(new SelectAllClickListener(this));
    }

    // 处理任务状态，执行对应操作
    public void handleTaskState(final DownLoadBean task) {
        // States 1 and 5 start, 2 and 7 resume, 3 and 6 pause, 4 opens the file, and any other
        // value does nothing; when not on Wi-Fi, starting or resuming first shows the
        // mobile-network dialog with a confirm and a cancel listener.
        switch (task.getState()) {
            case 1: {
                if (NetworkUtil.isWifi(this)) {
                    downloadManager.start(task);
                } else {
                    GameDownloader.showMobileNetworkDialog(this,
                            new StartDownloadConfirmListener(this, task),
                            new StartDownloadCancelListener(this, task));
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                if (NetworkUtil.isWifi(this)) {
                    downloadManager.resume(task);
                } else {
                    GameDownloader.showMobileNetworkDialog(this,
                            new ResumeDownloadConfirmListener(this, task),
                            new ResumeDownloadCancelListener(this, task));
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                downloadManager.pause(task);
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                openDownloadedFile(task);
                break;
            }
            case 5: {
                if (NetworkUtil.isWifi(this)) {
                    downloadManager.start(task);
                } else {
                    GameDownloader.showMobileNetworkDialog(this,
                            new RestartDownloadConfirmListener(this, task),
                            new AlterDialog.ClickListener() {
                                @Override
                                public void onClick(View view) {
                                    downloadManager.start(task);
                                }
                            });
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 6: {
                downloadManager.pause(task);
                adapter.notifyDataSetChanged();
                break;
            }
            case 7: {
                if (NetworkUtil.isWifi(this)) {
                    downloadManager.resume(task);
                } else {
                    // For state 7 off Wi-Fi, confirm hands the task to waitForWifi and refreshes,
                    // while cancel calls resume.
                    AlterDialog.ClickListener confirmListener = new AlterDialog.ClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadManager.waitForWifi(task);
                            adapter.notifyDataSetChanged();
                        }
                    };
                    AlterDialog.ClickListener cancelListener = new AlterDialog.ClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadManager.resume(task);
                        }
                    };
                    GameDownloader.showMobileNetworkDialog(this, confirmListener, cancelListener);
                }
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the toolbar; redownload and delete are visible only if some rows are already checked,
     * which is not the case right after exitEditMode has reset checkedCount to 0.
     */
    final void enterEditMode() {
        adapter.setEditMode(true);

        // 显示底部工具栏
        selectBar.setVisibility(View.VISIBLE);
        if (checkedCount > 0) {
            redownButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            redownButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    final void exitEditMode() {
        adapter.setEditMode(false);
        // Clearing every check before hiding the bar resets checkedCount to 0, so the next edit
        // session starts with nothing selected.
        setAllChecked(false);
        selectBar.setVisibility(View.GONE);
    }

    /**
     * Returns a new list, so callers can remove tasks through the manager while looping over it
     * instead of over downloads itself.
     */
    final List<DownLoadBean> getCheckedTasks() {
        List<DownLoadBean> checkedTasks = new ArrayList<DownLoadBean>();
        for (DownLoadBean task : downloads) {
            if (task.isChecked()) {
                checkedTasks.add(task);
            }
        }
        return checkedTasks;
    }

    private void updateSelectCount(int count) {
        // Select-all appears checked only when the count equals the list size; that also holds for
        // an empty list with count 0. With 2 of 5 checked, the label becomes the quanxuan text
        // plus (2/5).
        selectAllBox.setChecked(count == downloads.size());
        if (count == 0) {
            selectAllBox.setText(R.string.quanxuan);
            redownButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            selectAllBox.setText(getString(R.string.quanxuan) + "（" + count + "/" + downloads.size() + "）");
            redownButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    // 使用本机其他应用打开已下载文件
    private void openDownloadedFile(final DownLoadBean task) {
        // The file is found by the task title inside GameDownloader's download directory; the task
        // URL only supplies the MIME type.
        String filePath = GameDownloader.getDownloadDir() + "/" + task.getTitle();
        final File file = new File(filePath);
        if (file.exists()) {
            // The view intent is built and started on a new background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, getMimeType(task.getFileUrl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有能打开该文件的应用，忽略
                    }
                }
            }).start();
        } else {
            AppHelper.showToastResource(R.string.file_not_exists);
            // A missing file puts the task back into state 1, so the next tap takes the start
            // branch of handleTaskState.
            task.setState(1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the extension from the URL and looks it up in the platform MIME map, e.g. a URL ending
     * in .apk is looked up as apk; a null extension, or one the map doesn't know, yields null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    // 移除任务
    final void removeTask(final DownLoadBean task, boolean deleteFile) {
        // The record is removed first; the file is then deleted when deleteFile is set or the task
        // is in any state but 4. Plain removal therefore keeps only a state-4 file: a state-3 task
        // loses its file either way.
        downloadManager.remove(task);
        // 删除文件
        if (deleteFile || task.getState() != 4) {
            GameDownloader.deleteFile(task.getTitle());
        }
    }

    private void setAllChecked(boolean checked) {
        checkedCount = 0;
        for (DownLoadBean task : downloads) {
            task.setChecked(checked);
            if (checked) {
                checkedCount++;
            }
        }
        updateSelectCount(checkedCount);
        adapter.notifyDataSetChanged();
    }

    private void initDeletePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_download_delete, null);
        // Focusable popup with full width and content height; the empty BitmapDrawable background
        // together with setOutsideTouchable lets a touch outside the popup dismiss it.
        deletePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        deletePopup.setBackgroundDrawable(new BitmapDrawable());
        deletePopup.setOutsideTouchable(true);
        deletePopup.setAnimationStyle(R.style.pop_animation_download);
        deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that showDeletePopup lowered to 0.8, whichever way the
                // popup is dismissed.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        TextView delView = (TextView) view.findViewById(R.id.tv_del);
        TextView delWithFileView = (TextView) view.findViewById(R.id.tv_del_with_file);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes each checked task while keeping state-4 files, then refreshes the list,
                // closes the popup and leaves edit mode.
                List<DownLoadBean> checkTasks = getCheckedTasks();
                for (DownLoadBean task : checkTasks) {
                    if (task.isChecked()) {
                        removeTask(task, false);
                    }
                }
                adapter.notifyDataSetChanged();
                deletePopup.dismiss();
                exitEditMode();
            }
        });
        delWithFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as plain delete, except removeTask is told to delete the file in every
                // state.
                List<DownLoadBean> checkTasks = getCheckedTasks();
                for (DownLoadBean task : checkTasks) {
                    if (task.isChecked()) {
                        removeTask(task, true);
                    }
                }
                adapter.notifyDataSetChanged();
                deletePopup.dismiss();
                exitEditMode();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
    }

    private void showDeletePopup() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        // Anchors the popup at the bottom of the decor view's first child, which this cast expects
        // to be a LinearLayout.
        LinearLayout rootView = (LinearLayout) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0);
        deletePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_operation_btn: {
                enterEditMode();
                break;
            }
            case R.id.btn_cancel: {
                exitEditMode();
                break;
            }
            case R.id.btn_delete: {
                showDeletePopup();
                break;
            }
            case R.id.btn_redown: {
                // On Wi-Fi every checked task is redownloaded at once; off Wi-Fi the dialog's
                // confirm runs deleteSelected and its cancel runs redownloadSelected, and either
                // way edit mode ends afterwards.
                if (NetworkUtil.isWifi(this)) {
                    redownloadSelected();
                    exitEditMode();
                } else {
                    GameDownloader.showMobileNetworkDialog(this,
                            new AlterDialog.ClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteSelected();
                                    exitEditMode();
                                }
                            },
                            new AlterDialog.ClickListener() {
                                @Override
                                public void onClick(View view) {
                                    redownloadSelected();
                                    exitEditMode();
                                }
                            }
                    );
                }
                break;
            }
        }
    }

    /**
     * For each checked task, cancels it by id and then hands it to waitForWifi, refreshing after
     * each one; the rows stay checked until exitEditMode clears them.
     */
    final void deleteSelected() {
        for (final DownLoadBean task : downloads) {
            if (task.isChecked()) {
                downloadManager.cancel(task.getId());
                downloadManager.waitForWifi(task);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For each checked task, cancels it by id and then calls download with false, refreshing after
     * each one.
     */
    final void redownloadSelected() {
        for (final DownLoadBean task : downloads) {
            if (task.isChecked()) {
                downloadManager.cancel(task.getId());
                downloadManager.download(task, false);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onComplete(int taskId) {
        adapter.notifyDataSetChanged();
        // The toast shows the download directory after a full-width colon.
        AppHelper.showToast(getString(R.string.file_download_to) + "：" + GameDownloader.getDownloadDir());
    }

    @Override
    public void onError(int taskId, String errorMsg, int statusCode) {
        // All three branches refresh the list; only status 408 also shows the network error toast.
        if (statusCode == 0) {
            adapter.notifyDataSetChanged();
        } else if (statusCode == 408) {
            adapter.notifyDataSetChanged();
            AppHelper.showToastResource(R.string.network_error);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgress(int taskId, long progress, long max, long itemSize, boolean isDataChange) {
        // Every progress report redraws the whole list, whatever task id it names.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, which clears all checks, and only closes the activity when
        // not editing.
        if (adapter.isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }
}
