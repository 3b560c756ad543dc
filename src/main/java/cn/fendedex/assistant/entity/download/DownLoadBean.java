/*
 * Holds one download task as a LitePal record: file name, URL, download state and an edit-mode
 * selection flag.
 */
package cn.fendedex.assistant.entity.download;

import org.litepal.crud.DataSupport;

/**
 * 下载任务, 存于下载表
 */
public class DownLoadBean extends DataSupport {
    /**
     * LitePal's row id; it is 0 until the record is saved or read back.
     */
    private int id;
    private String title; // 文件名
    private String fileUrl; // 下载地址
    private int state; // 下载状态, 见 DownLoadStatus
    /**
     * Starts false for each new task; it is meant for the edit-mode selection only.
     */
    private boolean checked; // 编辑模式下是否选中

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
