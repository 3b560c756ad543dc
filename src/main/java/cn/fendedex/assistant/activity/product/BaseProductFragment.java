package cn.fendedex.assistant.activity.product;

import cn.fendedex.assistant.activity.BaseFragment;

public abstract class BaseProductFragment extends BaseFragment {
    /**
     * Position of this fragment in the pager list. The host sets it right after adding the
     * fragment and uses it to jump to this tab.
     */
    private int    pageIndex;
    
    /**
     * Gets the pageIndex
     * 
     * @return the pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }


    /**
     * Sets the pageIndex
     * 
     * @param pageIndex the pageIndex to set
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    /**
     * Método para recoger el titulo
     * 
     * @return String el titulo.
     */
    public abstract String getTitle();
    
    
    public abstract void reload();
    
    
}
