/*
 * Holds one wallpaper as Gson maps it from JSON. Every field, including the view count, is kept as
 * a string under the key in its annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A wallpaper from the content server.
 */
public class WallpaperItem {

    @SerializedName("id")
    private String id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("premium")
    private String premium;
    @SerializedName("views")
    private String viewCount;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPremium() {
        return premium;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * This is the only setter, so the view count is the one field that can change after parsing.
     */
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
