/*
 * Gson-mapped record of one content-server entry. Every field, the view count included, is kept as
 * a string, and the JSON keys come from the SerializedName annotations rather than from the field
 * names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A frame or editor background from the content server.
 */
public class FrameItem {

    @SerializedName("id")
    private String id;
    @SerializedName("frame_url")
    private String frameUrl;
    @SerializedName("preview_url")
    private String previewUrl;
    @SerializedName("premium")
    private String premium;
    @SerializedName("views")
    private String viewCount;

    public String getId() {
        return id;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getPremium() {
        return premium;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * The only setter, so the view count is the one field that can change after parsing.
     */
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
