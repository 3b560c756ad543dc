package cn.fendedex.assistant.activity.message;

/**
 * Shows the refresh indicator; its refresh listener requests the first page.
 */
class LoadMessagesRunnable implements Runnable {
    final MessageCenterActivity activity;

    LoadMessagesRunnable(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setRefreshing();
    }
}
