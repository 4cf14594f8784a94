/*
 * Binder-style interface, since it extends IInterface, for controlling media playback remotely and
 * for registering a callback that receives its events.
 */
package unnamed;

import android.os.IInterface;

public interface MediaPlaybackService extends IInterface {
    void registerCallback(MediaPlaybackCallback callback);

    void connect();

    void disconnect();

    void stop();

    void pause();

    void resume();

    void release();

    void setVolume(int volume);
}
