// Stand-in for the Ping An e-social-security card SDK (essclib.pingan.ai.request.biap): holds the
// service's entry url, the one EsscSDK.init was given (null before).
package essclib.pingan.ai.request.biap;

public class Biap {

    private static final Biap INSTANCE = new Biap();
    private String mainUrl;

    public static Biap getInstance() {
        return INSTANCE;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }
}
