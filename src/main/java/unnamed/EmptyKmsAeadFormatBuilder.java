/*
 * Final subclass of AbstractBuilderBase that adds no state or behavior of its own.
 */
package unnamed;

public final class EmptyKmsAeadFormatBuilder extends AbstractBuilderBase {
}
