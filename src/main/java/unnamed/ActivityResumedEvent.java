/*
 * Holds one Activity so a resumed event can be delivered later: dispatch calls onActivityResumed
 * with that Activity on whichever ActivityLifecycleCallbacks it is given.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityResumedEvent implements ActivityLifecycleEvent {
    public final Activity activity;

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityResumed(this.activity);
    }

    public ActivityResumedEvent(ActivityLifecycleDispatcher dispatcher, Activity activity) {
        super();
        this.activity = activity;
    }
}
