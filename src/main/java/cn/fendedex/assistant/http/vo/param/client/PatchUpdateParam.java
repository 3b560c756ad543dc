/*
 * Wraps a single integer patch id for a patch-update request, and the id is 0 until setPatch_id is
 * called.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

public class PatchUpdateParam extends BaseParam {

    private int patch_id;
    public int getPatch_id() {
        return patch_id;
    }

    public void setPatch_id(int patch_id) {
        this.patch_id = patch_id;
    }
}
