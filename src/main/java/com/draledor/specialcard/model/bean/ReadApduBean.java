package com.draledor.specialcard.model.bean;

import java.util.List;

/** The whole answer of the APDU paths (getReadApdu, apduDictateForLoad, confirm, getSpecialLoad): its commands. */
public class ReadApduBean {
    private List<ReadApduInfo> datas;

    public List<ReadApduInfo> getDatas() {
        return datas;
    }
}
