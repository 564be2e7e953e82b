/*
 * Response bean adding one int, isSuperMember, to BaseResultBean's fields; it reads 0 until set.
 */
package com.draledor.user.account.bean;

import com.draledor.xike.core.base.BaseResultBean;

public class SuperMemberBean extends BaseResultBean {

    private int isSuperMember;


    public int getIsSuperMember() {
        return isSuperMember;
    }

    public void setIsSuperMember(int isSuperMember) {
        this.isSuperMember = isSuperMember;
    }
}
