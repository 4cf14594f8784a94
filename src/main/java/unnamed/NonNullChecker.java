/*
 * Returns its argument unchanged and throws NullPointerException with a fixed message when the
 * argument is null.
 */
package unnamed;

public final class NonNullChecker {
    public static Object requireNonNull(Object obj) {
        if (obj != null)
            return obj;
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
