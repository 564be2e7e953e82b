package com.draledor.pay.model;

import java.util.List;

/**
 * Response of /AccountCenterService/memberInfo/getBalance: the user's member status and the
 * accounts per member type (type 1 is the service-fee member, whose balance is the pre-charge).
 */
public class PrivilegeMemberInfo {

    /**
     * 1 when the membership is active.
     */
    private int status;
    private List<MemberInfo> memberInfoList;

    public int getStatus() {
        return status;
    }

    public List<MemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public static class MemberInfo {

        private int memberType;
        /**
         * Balance in fen.
         */
        private int accountBalance;

        public int getMemberType() {
            return memberType;
        }

        public int getAccountBalance() {
            return accountBalance;
        }
    }
}
