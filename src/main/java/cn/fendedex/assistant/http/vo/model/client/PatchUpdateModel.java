/*
 * Exposes patch data through public fields with no accessors or checks; patch_info is null until
 * assigned.
 */
package cn.fendedex.assistant.http.vo.model.client;

public class PatchUpdateModel {
    public PatchInfo patch_info;

    /**
     * A non-static inner class, so creating a PatchInfo needs an enclosing PatchUpdateModel
     * instance.
     */
    public class PatchInfo {
        /** 补丁包版本 */
        public int patch_id;

        /** 版本号 */
        public String pkg_code;

        /** 下载地址 */
        public String down_url;
    }
}
