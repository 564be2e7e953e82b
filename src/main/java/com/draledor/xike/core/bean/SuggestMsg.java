package com.draledor.xike.core.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Unread reply to a user suggestion, kept in the local database (table SuggestMsg); only the rows
 * are counted and cleared.
 */
@Table(name = "SuggestMsg")
public class SuggestMsg {
    @Column(name = "id", isId = true)
    private int id;
}
