/*
 * Saves a user's security-question answers, one AnswerParam per question. The list is stored by
 * reference.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 设置密保问题
 */
public class SetQuestionListParam extends BaseParam {
    private int uid;
    private List<AnswerParam> answers;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAnswers(List<AnswerParam> answers) {
        this.answers = answers;
    }
}
