// Stand-in for the Ping An e-social-security card SDK (hc.mhis.paic.com.essclibrary): receives
// the SDK page's results as JSON text.
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
