/*
 * Holds an account check result: whether a security question is set, a mobile string, a uid and an
 * ok flag, each with accessors on top of BaseModel.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

public class CheckAccountModel extends BaseModel {
    private boolean is_set_security_question;
    private String mobile;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int uid;
    private boolean ok;

    public boolean isIs_set_security_question() {
        return is_set_security_question;
    }

    /**
     * Its name does not mirror the getter isIs_set_security_question, so code that looks for
     * setIs_set_security_question will not find it.
     */
    public void setIsSetSecurity(boolean is_set_security_question) {
        this.is_set_security_question = is_set_security_question;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
