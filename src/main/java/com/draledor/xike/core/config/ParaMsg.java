/*
 * Keeps one shared, lazily created instance holding a new-guide-page value and the settings for a
 * unified share: icon URL, title, description and link. Callers store values with the setters and
 * read them back later through getInstance(); every field is null until set.
 */
package com.draledor.xike.core.config;

public class ParaMsg {
    /**
     * MATCH and WRAP are plain string values; nothing in this class reads them.
     */
    public static final String MATCH = "match";
    public static final String WRAP = "wrap";

    /**
     * Public and non-final, so code can replace or clear the shared instance directly;
     * getInstance() creates a fresh empty one whenever it finds null.
     */
    public static ParaMsg paraMsg;
    private String Tag = "ParaMsg";
    private String newGuidePage;
    private String unifiedShareIconUrl;
    private String unifiedShareTitle;
    private String unifiedShareDescription;
    private String unifiedShareUrl;

    public static ParaMsg getInstance() {
        if (paraMsg == null) {
            paraMsg = new ParaMsg();
        }
        return paraMsg;
    }

    public String getNewGuidePage() {
        return newGuidePage;
    }

    public void setNewGuidePage(String newGuidePage) {
        this.newGuidePage = newGuidePage;
    }

    public String getUnifiedShareIconUrl() {
        return unifiedShareIconUrl;
    }

    public void setUnifiedShareIconUrl(String unifiedShareIconUrl) {
        this.unifiedShareIconUrl = unifiedShareIconUrl;
    }

    public String getUnifiedShareTitle() {
        return unifiedShareTitle;
    }

    public void setUnifiedShareTitle(String unifiedShareTitle) {
        this.unifiedShareTitle = unifiedShareTitle;
    }

    public String getUnifiedShareDescription() {
        return unifiedShareDescription;
    }

    public void setUnifiedShareDescription(String unifiedShareDescription) {
        this.unifiedShareDescription = unifiedShareDescription;
    }

    public String getUnifiedShareUrl() {
        return unifiedShareUrl;
    }

    public void setUnifiedShareUrl(String unifiedShareUrl) {
        this.unifiedShareUrl = unifiedShareUrl;
    }
}
