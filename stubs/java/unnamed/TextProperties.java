// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

public class TextProperties {
    public AnimatableValue<Integer> color;
    public AnimatableValue<Integer> stroke;
    public AnimatableValue<Float> strokeWidth;
    public AnimatableValue<Float> tracking;
}
