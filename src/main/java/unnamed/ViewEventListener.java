/*
 * Forwards callbacks from EventListenerBase to the EventReceiver held in a ReceiverHolder:
 * finished, message and result calls each reach the receiver. Messages are passed with the code 0.
 * The receiver is read from the holder on every call instead of being cached at construction.
 */
package unnamed;

public final class ViewEventListener extends EventListenerBase {
    public final ReceiverHolder holder;

    public ViewEventListener(ReceiverHolder holder, ListenerLifecycle lifecycle) {
        this.holder = holder;
    }

    @Override
    public final void onFinished() {
        ((EventReceiver) this.holder.receiver).onFinished();
    }

    @Override
    public final void showMessage(String message) {
        ((EventReceiver) this.holder.receiver).onMessage(0, message);
    }

    @Override
    public final void showResult(PlaybackResult playbackResult) {
        ((EventReceiver) this.holder.receiver).onResult(playbackResult);
    }
}
