/*
 * Shows the member's messages in a pull-to-refresh grid and lets the user select, delete or mark
 * them read. The messages list is the shared state. The adapter renders it, LoadMessagesCallback
 * fills it page by page using pageNo and pageSize, and the delete and mark-read callbacks change
 * it in place. Loading starts 300 ms after creation by setting the grid refreshing, which reaches
 * requestMessages through RefreshListener.
 */
package cn.fendedex.assistant.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.message.adapter.MessageCenterAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterDeleteModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterListModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterReadedModel;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterDeleteParam;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterHasReadParam;
import cn.fendedex.assistant.http.vo.param.message.MessageCenterParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {


    private GridViewWithHeaderAndFooter gridView;

    /**
     * The select-bar back button (R.id.back), separate from the title-bar back button that
     * onCreate wires to close the screen.
     */
    private ImageButton backButton;
    private Button deleteButton, readButton;


    /**
     * Pull-to-refresh wrapper around gridView. LoadMessagesCallback sets its mode after each page
     * to allow or stop pull-up paging.
     */
    PullToRefreshGridView listView;


    RelativeLayout selectBar;
    MessageCenterAdapter adapter;
    /**
     * Given to the adapter in initViews. Callbacks edit it and then call notifyDataSetChanged.
     */
    List<MessageCenterModel> messages = new ArrayList<MessageCenterModel>();

    CheckBox checkAll;
    RelativeLayout noDataView;
    /**
     * pageNo is the next page to request, starting at 1 and advanced only after a non-empty page.
     * pageSize is both the request size and the limit below which a page counts as the last.
     */
    int pageNo = 1, pageSize = 20;
    View footerView;
    private AdapterView.OnItemLongClickListener itemLongClickListener = new MessageItemLongClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
    PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> refreshListener = new RefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        // Activity标题
        TextView activityTitle = (TextView) findViewById(R.id.activity_title);
        activityTitle.setText(getString(R.string.message_center));

        ImageButton backButton = ((ImageButton) findViewById(R.id.activity_back_btn));
        backButton.setOnClickListener(new CloseClickListener(this));

        // 初始化控件
        initViews();

        //获取数据
        new Handler().postDelayed(new LoadMessagesRunnable(this), 300);

    }


    /**
     * 初始化视图
     */
    private void initViews() {
        listView = (PullToRefreshGridView) findViewById(R.id.list);
        selectBar = (RelativeLayout) findViewById(R.id.rl_select);
        deleteButton = (Button) findViewById(R.id.delete_select);
        readButton = (Button) findViewById(R.id.has_read);
        backButton = (ImageButton) findViewById(R.id.back);
        noDataView = (RelativeLayout) findViewById(R.id.rl_no_data);
        checkAll = (CheckBox) findViewById(R.id.check_all);
        // Built over messages before any load, so the grid starts empty.
        adapter = new MessageCenterAdapter(this, messages);

        gridView = (GridViewWithHeaderAndFooter) listView.getRefreshableView();
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setMode(Mode.PULL_FROM_START);
        // The no-more-data footer is inflated without a parent and starts hidden.
        // FooterScrollListener shows it only at the list end.
        footerView = LayoutInflater.from(this).inflate(R.layout.no_more_data_layout, null);
        footerView.setVisibility(View.GONE);
        gridView.addFooterView(footerView);

        // The delayed setRefreshing in onCreate reaches requestMessages through this listener.
        listView.setOnRefreshListener(refreshListener);
        gridView.setAdapter(adapter);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setMode(Mode.PULL_FROM_START);
        listView.setOnLastItemVisibleListener(new FooterScrollListener(this));
        // ListView项目点击监听
        gridView.setOnItemClickListener(itemClickListener);
        // ListView项目长按监听
        gridView.setOnItemLongClickListener(itemLongClickListener);
        // 返回按钮监听

        backButton.setOnClickListener(new CancelSelectClickListener(this));

        // 删除选中项目
        deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
        // 标记已读
        readButton.setOnClickListener(new MarkSelectedReadClickListener(this));
        // 全选或全否
        checkAll.setOnCheckedChangeListener(new CheckAllListener(this));
    }


    /**
     * Sends the ids of the given messages, in order, to msg.set_msg_status under request id 3000.
     * The caller shows the loading dialog. Example: checked ids 5 and 9 send readed_list [5, 9].
     */
    final void markRead(List<MessageCenterModel> badgeMessages) {
        List<Integer> ids = new ArrayList<Integer>();
        for (MessageCenterModel message : badgeMessages) {
            ids.add(message.getId());
        }
        MessageCenterHasReadParam param = new MessageCenterHasReadParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setReaded_list(ids);
        HttpRequester requester = new HttpRequester(new MarkReadCallback(this, badgeMessages));
        requester.request(3000, "msg.set_msg_status", param, MessageCenterReadedModel.class);
    }


    /**
     * Unlike markRead, this shows its own loading dialog, then sends the ids to msg.del_msg under
     * request id 2000. DeleteMessagesCallback later removes these same objects.
     */
    final void deleteMessages(List<MessageCenterModel> badgeMessages) {

        List<Integer> ids = new ArrayList();

        for (MessageCenterModel message : badgeMessages) {
            ids.add(message.getId());
        }
        // 提示对话框
        this.showLoading(getString(R.string.deleteing_data));
        MessageCenterDeleteParam param = new MessageCenterDeleteParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setId_list(ids);

        HttpRequester requester = new HttpRequester(new DeleteMessagesCallback(this, badgeMessages));
        requester.request(2000, "msg.del_msg", param, MessageCenterDeleteModel.class);
    }


    /**
     * Returns a new list of the flagged messages in display order. It is empty when none are
     * checked.
     */
    final List<MessageCenterModel> getCheckedMessages() {
        List<MessageCenterModel> checkedMessages = new ArrayList<MessageCenterModel>();
        for (MessageCenterModel message : messages) {
            if (message.isChecked()) {
                checkedMessages.add(message);
            }
        }
        return checkedMessages;
    }


    /**
     * Collects messages whose is_readed equals 1 into a new list, in display order.
     */
    final List<MessageCenterModel> getReadMessages() {
        List<MessageCenterModel> readedMsgs = new ArrayList<MessageCenterModel>();

        for (MessageCenterModel message : messages) {
            if (message.getIs_readed() == 1) {  // 已读
                readedMsgs.add(message);
            }
        }
        return readedMsgs;
    }

    final void exitSelectMode() {
        // If check-all was checked, this fires CheckAllListener, which clears every message's flag
        // and redraws. If it was already unchecked, no listener runs.
        checkAll.setChecked(false);
        adapter.setSelectionMode(false);
        selectBar.setVisibility(View.GONE);
    }

    /**
     * Requests page pageNo of pageSize items from msg.get_msg_by_page under request id 1000.
     * pageNo advances in the callback, not here, so a failed request repeats the same page.
     * Example: after two full pages, pageNo is 3 and a pull-up asks for page 3.
     */
    final void requestMessages() {
        MessageCenterParam param = new MessageCenterParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setStart_no(pageNo);
        param.setPage_size(pageSize);

        HttpRequester httpRequester = new HttpRequester(new LoadMessagesCallback(this));
        httpRequester.request(1000, "msg.get_msg_by_page", param, MessageCenterListModel.class);
    }
}
