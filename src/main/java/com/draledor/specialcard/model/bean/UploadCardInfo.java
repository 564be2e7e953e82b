/*
 * Response of uploadCardInfo in the write-card model: a process node string and a list of
 * ReadApduInfo commands, which can be ordered by their numeric cmdNum.
 */
package com.draledor.specialcard.model.bean;

import java.util.List;

public class UploadCardInfo {

    private String processNode;
    private List<ReadApduInfo> apduList;

    public String getProcessNode() {
        return processNode;
    }

    public void setProcessNode(String processNode) {
        this.processNode = processNode;
    }

    public List<ReadApduInfo> getApduList() {
        return apduList;
    }

    public void setApduList(List<ReadApduInfo> apduList) {
        this.apduList = apduList;
    }


}
