/*
 * Pairs one question with its answer; both are Strings and stay null until set.
 */
package com.model;

public class QuestionAnswerModel {
    String question;
    String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
