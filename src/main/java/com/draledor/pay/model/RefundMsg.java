/*
 * Holds three request strings set one at a time. With no getters, the values leave the object only
 * through code that reads the fields directly, such as a JSON serializer.
 */
package com.draledor.pay.model;

/**
 * Request body to cancel ("5") or confirm ("10") a cloud-card refund application.
 */
public class RefundMsg {

    private String refundId;
    private String phoneNo;
    /**
     * A plain string that is not checked here, so any value is stored as given.
     */
    private String refundApproveResultStatus;

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRefundApproveResultStatus(String refundApproveResultStatus) {
        this.refundApproveResultStatus = refundApproveResultStatus;
    }
}
