/*
 * Contract for card records that are parsed with update and rebuilt with toString.
 */
package com.draledor.xike.core.bean.buscard.card;

public interface FileInfo {
    public String init();

    public boolean update(String record);

    public String toString();
}
