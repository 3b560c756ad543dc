package cn.fendedex.assistant.activity.redpacket.fragment;

import cn.fendedex.assistant.activity.BaseFragment;

/**
 * Tab base class. getTitle supplies the pager title and loadData the tab's first fetch.
 */
public abstract class BaseRedpacketFragment extends BaseFragment {

    private int position;

    public abstract void loadData();

    public abstract String getTitle();

    public int getPosition() {
        return position;
    }

    public void setPosition(int p) {
        position = p;
    }
}
