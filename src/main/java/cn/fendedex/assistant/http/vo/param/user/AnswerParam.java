/*
 * One answer to a security question, linked to it by the QuestionModel id.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 密保问题的答案
 */
public class AnswerParam extends BaseParam {
    private int id; // 问题id
    private String answer;

    public void setId(int id) {
        this.id = id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
