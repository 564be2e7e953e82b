/*
 * Holds seven string values for a card request, as public fields with accessors. The
 * three-argument constructor takes seller number, amount and card type and fills the rest itself.
 * It sets a fixed app id, takes userId from CoreUser.getUserName() and the device model from
 * Build.MODEL, and leaves cardId null until it is set. The no-argument constructor leaves every
 * field null for code that fills them in afterwards.
 */
package com.draledor.pay.model;

import android.os.Build;

import com.draledor.xike.newcore.datapersist.CoreUser;

public class ActiveContent {
    /**
     * The fields are public and also exposed through getters and setters, so both routes read and
     * write the same values.
     */
    public String sellerNumber;
    public String transactionAmount;
    public String cardTypeNum;
    public String userId;
    public String cardId;
    public String appId;
    public String model;

    public ActiveContent(String sellerNumber, String transactionAmount, String cardTypeNum){
        this.sellerNumber = sellerNumber;
        this.transactionAmount = transactionAmount;
        this.cardTypeNum = cardTypeNum;
        this.appId = "APP_ID_PLACEHOLDER";
        // Read from CoreUser when the object is built, so a later sign-in change does not update
        // an existing instance.
        this.userId = CoreUser.getUserName();
        this.model = Build.MODEL;
    }

    public String getSellerNumber() {
        return sellerNumber;
    }

    public void setSellerNumber(String sellerNumber) {
        this.sellerNumber = sellerNumber;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getCardTypeNum() {
        return cardTypeNum;
    }

    public void setCardTypeNum(String cardTypeNum) {
        this.cardTypeNum = cardTypeNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public ActiveContent() {
    }

    @Override
    public String toString() {
        return "ActiveContent{" +
                "sellerNumber='" + sellerNumber + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", cardTypeNum='" + cardTypeNum + '\'' +
                ", userId='" + userId + '\'' +
                ", cardId='" + cardId + '\'' +
                ", appId='" + appId + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
