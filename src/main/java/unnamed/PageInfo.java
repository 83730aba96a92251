package unnamed;

import androidx.annotation.Keep;

/**
 * The WeChat login of the user, kept as JSON by AppManager: the profile (nickname, avatar) and the account
 * ids sent on to the server (UserInfoRepository.loginWithAccount).
 */
@Keep
public class PageInfo {
    private PageDetail detail;
    private String title;
    private String author;
    private String summary;
    private int pageCount;
    private String path;

    public PageDetail getDetail() {
        return detail;
    }

    public void setDetail(PageDetail detail) {
        this.detail = detail;
    }

    /** The profile as cached with the login. */
    public PageDetail getCached() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /** The login token. */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** The login result's code: 0 when the login went through. */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** The login result's message (shown when the login failed). */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The profile: nickname (code / identifier) and avatar address (key / type). */
    @Keep
    public static class PageDetail {
        private String code;
        private String key;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIdentifier() {
            return code;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getType() {
            return key;
        }
    }
}
