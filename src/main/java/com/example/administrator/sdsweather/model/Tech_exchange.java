/*
 * Holds one answer to an exchange question, filled one field at a time through its setters; the
 * class has setters only, no getters, and each setter stores its argument as given, with no check
 * for null or empty text.
 */
package com.example.administrator.sdsweather.model;

/** One answer to an exchange question (ExchangeReviewActivity.findAllexchangeS). */
public class Tech_exchange {

    private String answerDate;
    private String answerImg;
    /**
     * banswerImg is a separate field from answerImg; setting one never touches the other.
     */
    private String banswerImg;
    private String answerInfo;
    private String answerUserId;
    private String id;
    private String questionId;

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }

    public void setBanswerImg(String banswerImg) {
        this.banswerImg = banswerImg;
    }

    public void setAnswerInfo(String answerInfo) {
        this.answerInfo = answerInfo;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
