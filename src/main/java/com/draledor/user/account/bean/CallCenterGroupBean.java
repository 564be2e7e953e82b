/*
 * Holds a title and answer pair whose getters turn a null field into an empty string, so callers
 * can use the values without null checks.
 */
package com.draledor.user.account.bean;

public class CallCenterGroupBean {

    private String mTitle;
    private String mAnswer;

    public String getTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAnswer() {
        return mAnswer == null ? "" : mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }
}
