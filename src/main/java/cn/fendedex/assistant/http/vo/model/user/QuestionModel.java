/*
 * One security question: its numeric id, which AnswerParam refers to, and its text.
 */
package cn.fendedex.assistant.http.vo.model.user;

/**
 * 密保问题
 */
public class QuestionModel {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
