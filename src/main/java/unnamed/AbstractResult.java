/*
 * Abstract result that subclasses fill in with a key, score, origin, label, title, subtitle, icon,
 * URL, action, message and payload. The nested Listener interface receives finished results, and
 * each subclass defines what dispose does.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class AbstractResult {

    public interface Listener {
        void onResult(AbstractResult result);
    }

    public abstract static class Metadata {

    }

    public static abstract class Icon {
        public abstract Drawable getDrawable();
    }

    public abstract String getKey();

    public abstract Double getScore();

    public abstract Origin getOrigin();

    public abstract String getLabel();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract Icon getIcon();

    public abstract String getUrl();

    public abstract Action getAction();

    public abstract String getMessage();

    public abstract Object getPayload();

    public abstract void dispose();



}
