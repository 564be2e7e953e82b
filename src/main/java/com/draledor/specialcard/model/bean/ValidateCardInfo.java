package com.draledor.specialcard.model.bean;

/**
 * The answer of getCardInfo: the user's special card, its expiry date (yyyyMMdd), the server's time in ms, and the
 * check record when an annual check is already paid and waits to be written to the card.
 */
public class ValidateCardInfo {
    private String cardId;
    private String expDate;
    private long systemTime;
    private BusCardSpecialCheck busCardSpecialCheck;

    public String getCardId() {
        return cardId;
    }

    public String getExpDate() {
        return expDate;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public BusCardSpecialCheck getBusCardSpecialCheck() {
        return busCardSpecialCheck;
    }

    public static class BusCardSpecialCheck {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
