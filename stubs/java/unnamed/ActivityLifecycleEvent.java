// Stand-in: minimal declaration of an outside library type used by unnamed/ActivityResumedEvent.java; no served package fits.
package unnamed;

import android.app.Application;

public interface ActivityLifecycleEvent {
    void dispatch(Application.ActivityLifecycleCallbacks callbacks);
}
