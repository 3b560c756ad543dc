/*
 * Wraps a request outcome: a success carries data and no message, and a failure carries a message
 * and no data. The constructor is private, so every instance comes from one of the three
 * factories.
 */
package cn.fendedex.assistant.entity;

/**
 * 请求结果: 成功时带数据, 失败时带提示信息
 */
public class MessageBean<T> {
    private boolean success;
    private String message;
    private T data;

    private MessageBean(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static <T> MessageBean<T> success(T data) {
        return new MessageBean<T>(true, null, data);
    }

    public static <T> MessageBean<T> failure(String message) {
        // Failures never carry data, so getData is null whenever isSuccess is false.
        return new MessageBean<T>(false, message, null);
    }

    public static <T> MessageBean<T> unknownError() {
        // A failure with a fixed "unknown error" text, for when there is no specific reason.
        return new MessageBean<T>(false, "未知错误", null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
