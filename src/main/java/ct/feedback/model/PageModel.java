package ct.feedback.model;

/**
 * The page a screenshot was taken on: what the page's getPageID script answers (page id and the
 * user's tokens), plus the page URL the observer adds.
 */
public class PageModel {
    private String pageID = "";
    private String pageUrl = "";
    private String token = "";
    private String sToken = "";

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }
}
