package unnamed;

/** Where the statistics batches go: the upload address (empty: they are not sent). */
public class StatConfig {
    private String uploadUrl = "";

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl != null ? uploadUrl : "";
    }
}
