package com.draledor.home.newhome.bean;

import java.io.Serializable;

/**
 * One answer of the FAQ search (/ApplicationCenterService/faq/searchFaq): question, reply and an
 * optional image. Serializable because it is passed to the detail screen in an Intent.
 */
public class FaqSearch implements Serializable {

    private String faqQuestion;

    private String faqReply;

    private String faqImg;

    public String getFaqQuestion() {
        return faqQuestion;
    }

    public String getFaqReply() {
        return faqReply;
    }

    public String getFaqImg() {
        return faqImg;
    }
}
