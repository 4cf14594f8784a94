/*
 * Builds multipart request bodies for a remote quotes API, and offers small helpers for counts,
 * connectivity, dialogs and toasts that all use the Context given at construction. Construction
 * either loads or creates a secret key under a fixed alias through SecureKeyStore.
 * buildRequestBody starts from a Gson serialization of a new ApiCodec and adds the method name and
 * package name. A switch on the method name then adds that method's own fields. The JSON text goes
 * through ApiCodec.encode into a "data" form part, which an image part may precede.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Briderix.Photo.Frame.Collection.GardenPhotoFrame.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.DecimalFormat;

import javax.crypto.SecretKey;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each instance is tied to the Context passed in, and every UI and system-service call goes
 * through that Context.
 */
public class QuotesHelper {

    public Context context;
    /**
     * Set exactly once, in the constructor, from the key store entry under the "quotesdiary"
     * alias.
     */
    public SecretKey secretKey;
    public boolean enabled = false;

    /**
     * Touches the key store on every construction, so building a helper has a cost beyond storing
     * the Context.
     */
    public QuotesHelper(Context context) {
        this.context = context;
        SecureKeyStore keyStore = new SecureKeyStore(context);
        // Creates the key only when the alias is absent, so later instances reuse the key that is
        // already stored instead of replacing it.
        if (!keyStore.containsAlias("quotesdiary")) {
            secretKey = keyStore.generateKey(
                    "quotesdiary",
                    null);
        } else {
            secretKey = keyStore.getKey(
                    "quotesdiary",
                    null);
        }
    }

    // Builds the request body for an API method; the JSON parameters are sent encoded in the "data" part.
    public RequestBody buildRequestBody(String method_name, int pgNo, String id, String quote, String like,
                 String cat_id, String type, String tags, String font_color, String quoteFont, String bg_color,
                 String user_email, String user_pass, String user_name, String user_phone, String user_id,
                 String report, File file) {

        // The base object holds whatever fields Gson serializes from a fresh ApiCodec, so every
        // request carries those values before any method-specific property is added. A property
        // added later with the same name replaces the earlier one.
        JsonObject jsonObj = new Gson().toJsonTree(new ApiCodec()).getAsJsonObject();
        jsonObj.addProperty("method_name", method_name);
        // The package name comes from the runtime Context, so each installed build reports its own
        // package in every request.
        jsonObj.addProperty("package_name", context.getPackageName());
        // Switching on a null method_name throws NullPointerException here, after method_name has
        // already been added as a null property. A name with no matching case sends only the base
        // fields plus method_name and package_name, without error. Each case copies only the
        // arguments it needs, and the remaining parameters are ignored for that method.
        switch (method_name) {
            // Only the user id is sent: the home call takes no page number.
            case "get_home":
                jsonObj.addProperty("user_id", user_id);
                break;

            // Paged listings send pgNo as a JSON number under "page", next to the user id. For
            // example, pgNo 2 and user "15" add "page":2 and "user_id":"15".
            case "get_image_quotes":
                jsonObj.addProperty("page", pgNo);
                jsonObj.addProperty("user_id", user_id);
                break;

            case "get_text_quotes":
                jsonObj.addProperty("page", pgNo);
                jsonObj.addProperty("user_id", user_id);
                break;

            // A single text quote is requested here under the key "image_single_quotes_id", which
            // differs from the "text_single_quotes_id" key used by get_text_single_quotes_id
            // below.
            case "get_text_quotes_id_view":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            // A category listing needs all three values: user id, category id and page.
            case "get_text_quotes_cat_id":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("text_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // Fetches one text quote by id for a user, using the key "text_single_quotes_id".
            case "get_text_single_quotes_id":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("text_single_quotes_id", id);
                break;

            // Latest image quotes, paged per user.
            case "image_quotes_latest":
                jsonObj.addProperty("page", pgNo);
                jsonObj.addProperty("user_id", user_id);
                break;

            // From here through image_quotes_popular_greeting, each popular variant sends the same
            // pair of user id and page. Only method_name tells the server which content type to
            // rank.
            case "image_quotes_popular":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_quotes_img":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_image":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_gif":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_wallpaper":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_sticker":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_dual":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_nyon":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_popular_greeting":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // Text listings for latest, popular and top liked follow the same paged pattern, with
            // page added before user_id.
            case "text_quotes_latest":
                jsonObj.addProperty("page", pgNo);
                jsonObj.addProperty("user_id", user_id);
                break;

            case "text_quotes_popular":
                jsonObj.addProperty("page", pgNo);
                jsonObj.addProperty("user_id", user_id);
                break;

            case "text_quotes_top_likes":
                jsonObj.addProperty("page", pgNo);
                jsonObj.addProperty("user_id", user_id);
                break;

            // From here through image_quotes_top_download_greeting, each top-download variant
            // sends user id and page, and only method_name tells them apart.
            case "image_quotes_top_download":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_quotes_img":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_image":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_gif":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_wallpaper":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_sticker":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_dual":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_nyon":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "image_quotes_top_download_greeting":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // Subcategory lookups send only the category id, under "image_quotes_cat_id", with no
            // user id and no page.
            case "get_sub_quote_image_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_sub_image_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            // This family comes in four kinds of call: a category page (user, category, page), a
            // single "View" (user, item id), a "download" that sends only the item id as
            // "quotes_download_id", and an "all" page (user, page). The same layout repeats for
            // the quote-image, photo, photo-editor, gif, sticker, wallpaper, dual, nyon and
            // greeting-card families below.
            case "get_image_image_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_image_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            // Only the item id is sent, so the download call is not tied to a user.
            case "get_image_image_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_image_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // The quote-image frame family starts here, with the same category, view, all-pages
            // and download layout as above.
            case "get_sub_quote_txt_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_quote_image_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_quote_image_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_all_image_quote_image_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_quote_image_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            // The photo-frame family repeats the subcategory, category-page, view, download and
            // all-pages layout.
            case "get_sub_photo_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_photo_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_photo_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_photo_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // From here through get_image_photo_image_off, each on/off listing sends user id and
            // page, and the on or off state travels only in method_name.
            case "get_image_photo_frame_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_frame_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_quotesimg_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_quotesimg_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_gif_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_gif_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_sticker_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_sticker_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_dual_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_dual_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_nyon_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_nyon_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_greeting_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_greeting_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_wallpaper_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_wallpaper_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;
            case "get_image_photo_image_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_image_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // The photo-editor family uses the same layout, plus its own paged on and off
            // listings.
            case "get_sub_photo_editor":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_photo_editor":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_editor_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_photo_editor_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_photo_editor":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_editor_on":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_photo_editor_off":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // The gif, sticker, wallpaper, dual, nyon and greeting-card families that follow keep
            // the same five-call layout. Adding a family means adding all five cases with
            // identical keys.
            case "get_sub_gif_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_gif_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_gif_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_gif_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_gif_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_sub_sticker_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_sticker_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_sticker_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_sticker_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_sticker_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_sub_wallpaper_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_wallpaper_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_wallpaper_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_wallpaper_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_wallpaper_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_sub_dual_photo_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_dual_photo_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_dual_photo_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_dual_photo_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_dual_photo_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_sub_nyon_effect_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_nyon_effect_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_nyon_effect_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_nyon_effect_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_nyon_effect_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_sub_greeting_card_frame":
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                break;

            case "get_image_greeting_card_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_quotes_cat_id", cat_id);
                jsonObj.addProperty("page", pgNo);
                break;

            case "get_image_greeting_card_frame_View":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            case "get_image_greeting_card_frame_download":
                jsonObj.addProperty("quotes_download_id", id);
                break;

            case "get_all_image_greeting_card_frame":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // The quote argument carries the search text here, under a key equal to the method
            // name, together with user and page.
            case "search_text_quotes":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("search_text_quotes", quote);
                jsonObj.addProperty("page", pgNo);
                break;

            // As above, but the search text goes under "search_image_quotes".
            case "search_image_quotes":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("search_image_quotes", quote);
                jsonObj.addProperty("page", pgNo);
                break;

            // The generic id argument is sent as "post_id", and type and report say what is
            // reported and why.
            case "quotes_report":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("post_id", id);
                jsonObj.addProperty("type", type);
                jsonObj.addProperty("report", report);
                break;

            // The user_id argument is sent as "auth_id", so registration can carry an external
            // auth identifier alongside the email and password. If a file is also passed, it is
            // attached as the profile image.
            case "user_register":
                jsonObj.addProperty("name", user_name);
                jsonObj.addProperty("email", user_email);
                jsonObj.addProperty("password", user_pass);
                jsonObj.addProperty("phone", user_phone);
                jsonObj.addProperty("type", type);
                jsonObj.addProperty("auth_id", user_id);
                break;

            // Login sends email, password, auth id and type, and sends no name or phone.
            case "user_login":
                jsonObj.addProperty("email", user_email);
                jsonObj.addProperty("password", user_pass);
                jsonObj.addProperty("auth_id", user_id);
                jsonObj.addProperty("type", type);
                break;

            // The profile lookup sends the user id under the plain key "id".
            case "user_profile":
                jsonObj.addProperty("id", user_id);
                break;

            // The profile update resends every editable field, and a non-null file becomes the new
            // profile image in the "user_profile" part.
            case "user_profile_update":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("name", user_name);
                jsonObj.addProperty("email", user_email);
                jsonObj.addProperty("password", user_pass);
                jsonObj.addProperty("phone", user_phone);
                break;

            // Only the email is sent, under "user_email" instead of the "email" key used by login
            // and registration.
            case "forgot_pass":
                jsonObj.addProperty("user_email", user_email);
                break;

            // The favourites list is filtered by type and paged.
            case "get_favourite_list":
                jsonObj.addProperty("type", type);
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("page", pgNo);
                break;

            // The generic id argument becomes "quote_id", and type tells the server which kind of
            // quote to delete.
            case "delete_quote":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("quote_id", id);
                jsonObj.addProperty("type", type);
                break;

            case "get_image_single_quotes_id":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("image_single_quotes_id", id);
                break;

            // Text and image like calls send identical keys. The like argument is passed as a
            // string, and only method_name picks the quote kind.
            case "get_text_like":
                jsonObj.addProperty("like", like);
                jsonObj.addProperty("quote_id", id);
                jsonObj.addProperty("user_id", user_id);
                break;

            case "get_image_like":
                jsonObj.addProperty("like", like);
                jsonObj.addProperty("quote_id", id);
                jsonObj.addProperty("user_id", user_id);
                break;

            // Favourite toggling sends the item under "post_id", the same key the report call
            // uses.
            case "quotes_favourite":
                jsonObj.addProperty("type", type);
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("post_id", id);
                break;

            // The image bytes are not added here. They are attached below as the "quote_image"
            // part only when a file is passed.
            case "upload_image_quote":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("cat_id", cat_id);
                jsonObj.addProperty("quote_tags", tags);
                break;

            // Text quotes carry their styling, meaning font, font colour and background colour, as
            // separate string properties.
            case "upload_text_quote":
                jsonObj.addProperty("user_id", user_id);
                jsonObj.addProperty("cat_id", cat_id);
                jsonObj.addProperty("quote", quote);
                jsonObj.addProperty("quote_tags", tags);
                jsonObj.addProperty("quote_font", quoteFont);
                jsonObj.addProperty("font_color", font_color);
                jsonObj.addProperty("bg_color", bg_color);
                break;

        }
        // A file is attached whenever it is non-null, whatever the method. The image part always
        // comes before the "data" part.
        if (file != null) {
            MediaType imageType = MediaType.parse("image/*");
            // Only the two profile methods name the file part "user_profile". Any other method,
            // including upload_image_quote, puts the file under "quote_image". The part's file
            // name is the file's own name.
            if (method_name.equals("user_register") || method_name.equals("user_profile_update"))
                return new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("user_profile", file.getName(), RequestBody.create(imageType, file))
                        .addFormDataPart("data", ApiCodec.encode(jsonObj.toString()))
                        .build();
            else
                return new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("quote_image", file.getName(), RequestBody.create(imageType, file))
                        .addFormDataPart("data", ApiCodec.encode(jsonObj.toString()))
                        .build();
        } else
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("data", ApiCodec.encode(jsonObj.toString()))
                    .build();
    }

    /**
     * Shortens a count into a suffixed form once it reaches four digits. The count is first
     * truncated to a long, so 1234.9 is treated as 1234.
     */
    public String formatCount(Number number) {
        // Suffixes are indexed by groups of three digits: index 1 is thousands, 2 millions, and so
        // on up to 6.
        char[] magnitude = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long count = number.longValue();
        // Counts the digits minus one. For example, 1,234,567 gives log10 of about 6.09, so index
        // 6. For zero, log10 returns negative infinity, which casts to a large negative int. A
        // negative count gives NaN, which casts to 0. Both of those fall into the else branch.
        int index = (int) Math.floor(Math.log10(count));
        // Selects the suffix group: index 6 gives value 2, which is 'M'. The largest long has 19
        // digits, so index is at most 18 and value at most 6, which stays within the seven-entry
        // array.
        int value = index / 3;
        // Counts under 1000 have index below 3 and are formatted plainly.
        if (!(index < 3) && value < magnitude.length) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            // Divides by 1000 to the power of the group and keeps one decimal. For example,
            // 1,234,567 divided by 10^6 is about 1.23, shown as "1.2M". Likewise 1500 gives
            // "1.5k".
            return decimalFormat.format(count / Math.pow(10, (value * 3))) + magnitude[value];
        } else {
            // Small, zero and negative counts are printed whole with grouping separators, for
            // example 999 as "999" and 0 as "0".
            return new DecimalFormat("#,##0").format(count);
        }
    }

    /**
     * Checks only that some active network reports itself connected, not that the server can be
     * reached.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the check below turns
        // into false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The dialog is attached to the stored Context, so that Context must be able to host a window,
     * such as an Activity.
     */
    public void showDialog(String title, String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(data);
        // The dialog cannot be cancelled with back or by tapping outside, so the OK button is the
        // only way to close it.
        builder.setCancelable(false);
        // The listener does nothing itself. Pressing the positive button still dismisses an
        // AlertDialog.
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The same non-cancellable, OK-only dialog as showDialog, but the title is fixed to the
     * invalid-user string resource.
     */
    public void showInvalidUserDialog(String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(context.getString(R.string.invalid_user));
        builder.setMessage(data);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Short-duration toast shown through the stored Context.
     */
    public void showToast(String data) {
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }

}
