package com.draledor.xike.core.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Notification message kept in the local database (table NotifiMsg), per user, with a read flag.
 */
@Table(name = "NotifiMsg")
public class NotifiMsg {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "userId")
    private String userId;
    @Column(name = "title")
    private String title;
    @Column(name = "time")
    private String time;
    @Column(name = "context")
    private String context;
    @Column(name = "url")
    private String url;
    @Column(name = "isRead")
    private boolean isRead;
    /** Id of the push that brought the message, for the click record; null for other messages. */
    @Column(name = "pushinfoId")
    private String pushinfoId;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getPushinfoId() {
        return pushinfoId;
    }

    public boolean getRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
