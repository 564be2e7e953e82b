/*
 * Holds a serializable configuration made of one header and a list of items, with public fields
 * plus setters and getters for the top-level parts.
 */
package com.draledor.user.account.mode;

import java.io.Serializable;
import java.util.List;

public class XikeConfigBean implements Serializable {

    public XikeHead mHead;
    public List<XikeItem> mItems;

    public void setHead(XikeHead head) {
        mHead = head;
    }

    public void setItems(List<XikeItem> items) {
        mItems = items;
    }

    public XikeHead getHead() {
        return mHead;
    }

    public List<XikeItem> getItems() {
        return mItems;
    }

    /**
     * The nested types are also Serializable, which Java serialization of the bean requires for
     * the head and the list elements.
     */
    public static class XikeItem implements Serializable {

        /**
         * Text fields default to empty strings rather than null, and showArrow defaults to true,
         * so an item built without setting them still has usable values.
         */
        public String text = "";
        public String route = "";
        public int icon;
        public String textRight = "";
        public boolean showArrow = true;
    }
    public  static class XikeHead implements Serializable{
        public int headImg;
        public int headImgPosition;

        public void setHeadImgPosition(int headImgPosition) {
            this.headImgPosition = headImgPosition;
        }
        public void setHeadImg(int headImg) {
            this.headImg = headImg;
        }
    }
}
