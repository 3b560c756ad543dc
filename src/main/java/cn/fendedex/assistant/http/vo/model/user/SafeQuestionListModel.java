/*
 * Wraps the list of security questions a user can choose from when setting answers.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

import java.util.List;

/**
 * 可选的密保问题
 */
public class SafeQuestionListModel extends BaseModel {
    private List<QuestionModel> questions;

    public List<QuestionModel> getQuestions() {
        return questions;
    }
}
