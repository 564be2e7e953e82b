// Stand-in for the China Merchants Bank pay SDK (cmbapi): the outcome of a request; respCode 0
// paid, -1 failed, 8 cancelled.
package cmbapi;

public class CMBResponse {
    public int respCode;
    public String respMsg;
}
