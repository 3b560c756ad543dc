/*
 * Empty base for request payloads, sent bare when a call needs no fields.
 */
package cn.fendedex.assistant.http.base;

public class BaseParam {

    public BaseParam() {
    }

}
