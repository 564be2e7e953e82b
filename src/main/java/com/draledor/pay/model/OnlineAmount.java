package com.draledor.pay.model;

/**
 * One amount tile on the cloud-card recharge screen. The discount list from getCustomText is parsed
 * into the same type and matched to the tiles by money.
 */
public class OnlineAmount {

    /**
     * Amount in yuan as shown, e.g. "50".
     */
    private String money;
    /**
     * Discount text under the amount; "" for none.
     */
    private String content;
    /**
     * Colour of the discount text, e.g. "#FF6600".
     */
    private String color;
    private boolean checked;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
