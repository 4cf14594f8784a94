package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker image from the content server.
 */
public class Sticker {

    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
