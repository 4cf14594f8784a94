/*
 * Runs one POST to the base URL on AsyncTask's background thread and parses the JSON answer on the
 * main thread. Each constructor sets exactly one of the four callbacks, and the pre- and
 * post-execute steps call whichever one is non-null. That callback gets onStart before the
 * request, then onComplete with the flags and the items parsed into its own item type. The request
 * body is fixed at construction, and the execute arguments are not read.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a request body to the content server and hands the parsed answer to its callback on the
 * main thread. A failed request or an unreadable answer reports success "0" with empty lists.
 */
public class ItemFetchTask extends AsyncTask<String, Void, String> {

    /**
     * One OkHttp client is shared by every task, so connections and threads are pooled across
     * requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final RequestBody requestBody;
    private ItemCallback itemCallback;
    private WallpaperCallback wallpaperCallback;
    private TaskCallback taskCallback;
    private CategoryCallback categoryCallback;

    public ItemFetchTask(ItemCallback callback, RequestBody requestBody) {
        this.itemCallback = callback;
        this.requestBody = requestBody;
    }

    public ItemFetchTask(WallpaperCallback callback, RequestBody requestBody) {
        this.wallpaperCallback = callback;
        this.requestBody = requestBody;
    }

    public ItemFetchTask(TaskCallback callback, RequestBody requestBody) {
        this.taskCallback = callback;
        this.requestBody = requestBody;
    }

    public ItemFetchTask(CategoryCallback callback, RequestBody requestBody) {
        this.categoryCallback = callback;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        if (itemCallback != null) itemCallback.onStart();
        if (wallpaperCallback != null) wallpaperCallback.onStart();
        if (taskCallback != null) taskCallback.onStart();
        if (categoryCallback != null) categoryCallback.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        Request request = new Request.Builder().url(AppConfig.getBaseUrl()).post(requestBody).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status gives null, and so does any exception, including a failed
            // connection. Try-with-resources closes the response either way.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        JsonObject json = new JsonObject();
        try {
            // Gson returns null for a null string, and the check below turns that into an empty
            // object. Text that is not a JSON object throws, and clearing result then forces
            // success to "0".
            json = new Gson().fromJson(result, JsonObject.class);
        } catch (RuntimeException e) {
            result = null;
        }
        if (json == null) {
            json = new JsonObject();
        }
        // With an empty answer every field takes its fallback: success "0", error code "0", an
        // empty message, total 0 and empty lists.
        String success = result == null ? "0" : text(json, "success", "0");
        String errorCode = text(json, "error_code", "0");
        String message = text(json, "message", "");
        int total = json.has("total") ? json.get("total").getAsInt() : 0;
        if (itemCallback != null) {
            itemCallback.onComplete(success, errorCode, message, list(json, "items", FrameItem.class), total);
        }
        if (wallpaperCallback != null) {
            wallpaperCallback.onComplete(success, errorCode, message, list(json, "items", WallpaperItem.class), total);
        }
        if (taskCallback != null) {
            taskCallback.onComplete(success, errorCode, message, list(json, "items", Sticker.class), total);
        }
        if (categoryCallback != null) {
            // Category results carry a second list, read from "sub_items", in place of a total
            // count.
            categoryCallback.onComplete(success, errorCode, message, list(json, "items", Category.class),
                    list(json, "sub_items", Category.class));
        }
    }

    private static String text(JsonObject json, String key, String fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : fallback;
    }

    private <T> ArrayList<T> list(JsonObject json, String key, Class<T> type) {
        // A missing key, or a value that is not an array, gives an empty list rather than null, so
        // callers can iterate without checks.
        if (!json.has(key) || !json.get(key).isJsonArray()) {
            return new ArrayList<>();
        }
        JsonArray array = json.getAsJsonArray(key);
        Type listType = TypeToken.getParameterized(ArrayList.class, type).getType();
        return new Gson().fromJson(array, listType);
    }
}
