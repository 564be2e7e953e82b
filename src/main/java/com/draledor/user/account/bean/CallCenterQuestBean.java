/*
 * Response bean for the FAQ screen: data holds a list of question types, each with its id, image
 * URL, name, sequence number and a list of FaqInfosBean entries. A FaqInfosBean list is what
 * CallCenterExpandAdapter takes; it shows faqQuestion as a group title and faqReply as that
 * group's only child. Every member is a plain field with an accessor, so unset strings and lists
 * read as null and ints read as 0.
 */
package com.draledor.user.account.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.List;

public class CallCenterQuestBean extends BaseResultBean {

    /**
     * Stored as data but exposed through getDatas and setDatas, so code that reads it by property
     * name sees datas while the field itself is data.
     */
    private List<QuestionType> data;

    public List<QuestionType> getDatas() {
        return data;
    }

    public void setDatas(List<QuestionType> questionTypes) {
        this.data = questionTypes;
    }

    public static class QuestionType {

        private String questTypeId;
        private String questTypeImgUrl;
        private String questTypeName;
        private int questTypeSeq;
        /**
         * May be null when unset. Callers passing it to the adapter need a non-null list, because
         * getGroupCount calls size() on it.
         */
        private List<FaqInfosBean> faqRespList;

        public String getQuestTypeId() {
            return questTypeId;
        }

        public void setQuestTypeId(String questTypeId) {
            this.questTypeId = questTypeId;
        }

        public String getQuestTypeImgUrl() {
            return questTypeImgUrl;
        }

        public void setQuestTypeImgUrl(String questTypeImgUrl) {
            this.questTypeImgUrl = questTypeImgUrl;
        }

        public String getQuestTypeName() {
            return questTypeName;
        }

        public void setQuestTypeName(String questTypeName) {
            this.questTypeName = questTypeName;
        }

        public int getQuestTypeSeq() {
            return questTypeSeq;
        }

        public void setQuestTypeSeq(int questTypeSeq) {
            this.questTypeSeq = questTypeSeq;
        }

        public List<FaqInfosBean> getFaqRespList() {
            return faqRespList;
        }

        public void setFaqRespList(List<FaqInfosBean> faqInfos) {
            this.faqRespList = faqInfos;
        }

        /**
         * One FAQ entry; the adapter reads only faqQuestion and faqReply from it.
         */
        public static class FaqInfosBean {

            private String faqId;
            private String faqQuestion;
            private String faqQuestTypeId;
            private String faqReply;
            private int faqSeq;

            public String getFaqId() {
                return faqId;
            }

            public void setFaqId(String faqId) {
                this.faqId = faqId;
            }

            public String getFaqQuestion() {
                return faqQuestion;
            }

            public void setFaqQuestion(String faqQuestion) {
                this.faqQuestion = faqQuestion;
            }

            public String getFaqQuestTypeId() {
                return faqQuestTypeId;
            }

            public void setFaqQuestTypeId(String faqQuestTypeId) {
                this.faqQuestTypeId = faqQuestTypeId;
            }

            public String getFaqReply() {
                return faqReply;
            }

            public void setFaqReply(String faqReply) {
                this.faqReply = faqReply;
            }

            public int getFaqSeq() {
                return faqSeq;
            }

            public void setFaqSeq(int faqSeq) {
                this.faqSeq = faqSeq;
            }
        }
    }
}
