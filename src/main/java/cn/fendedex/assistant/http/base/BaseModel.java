/*
 * Base of response data models; Gson fills the inherited msg field alongside subclass fields.
 */
package cn.fendedex.assistant.http.base;

/**
 * 接口返回的 data 部分的基类，msg 为服务端给出的提示信息
 */
public class BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
