/*
 * Carries one list of package strings for a home page promoted product request; the setter keeps
 * the caller's list reference and the getter hands back that same reference.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

public class HomePagePromotedProductParam extends BaseParam {


    private List<String> package_list;

    public List<String> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<String> package_list) {
        this.package_list = package_list;
    }

}
