// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

public class LayerModel {
    public Composition getComposition() { return null; }
    public AnimatableText getText() { return null; }
    public TextProperties getTextProperties() { return null; }
}
