/*
 * Observer that passes each value received by onValue straight to the inherited ValueSink.set.
 */
package unnamed;

public final class ForwardingObserver extends ValueSink implements ValueObserver {

    public ForwardingObserver(Upstream upstream) {

    }

    @Override
    public final void onValue(Object obj) {
        super.set(obj);
    }
}
