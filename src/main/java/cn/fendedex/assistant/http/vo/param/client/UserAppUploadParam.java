/*
 * Carries a list of AppInfo entries in one public field, which the caller fills directly before
 * uploading.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.entity.client.AppInfo;
import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

public class UserAppUploadParam extends BaseParam {

    /*上传的app信息*/
    public List<AppInfo> content;

}
