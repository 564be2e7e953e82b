/*
 * Wraps a list of FAQ entries, each with id, image, question and reply text, on top of
 * BaseResultBean.
 */
package com.draledor.home.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.ArrayList;

public class FAQSearchBean extends BaseResultBean {
    public class FAQBaseBean{
        public String faqId;// faq编号
        public String faqImg;// faq图片
        public String faqQuestion;// faq问题
        public String faqReply;//faq答复
    }
    public ArrayList<FAQBaseBean> data;
}
