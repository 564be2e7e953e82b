package com.draledor.specialcard.model.bean;

import java.util.List;

/** The answer of specialLoadConfirm: the step reached, commands left for the card, and the card's new expiry. */
public class WriteCardConfirmInfo {
    private String processNode;
    private List<ReadApduInfo> apduList;
    private String expDate;

    public String getProcessNode() {
        return processNode;
    }

    public List<ReadApduInfo> getApduList() {
        return apduList;
    }

    public String getExpDate() {
        return expDate;
    }
}
