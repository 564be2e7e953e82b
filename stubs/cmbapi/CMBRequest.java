// Stand-in for the China Merchants Bank pay SDK (cmbapi): a payment request; requestData is the
// signed order, and the bank is reached through its app (CMBJumpAppUrl) or its H5 page (CMBH5Url).
package cmbapi;

public class CMBRequest {
    public String requestData;
    public String CMBJumpAppUrl;
    public String CMBH5Url;
    public String method;
    public boolean isShowNavigationBar;
}
