// Stand-in for the China Merchants Bank pay SDK (cmbapi): told the outcome of a request.
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse resp);
}
