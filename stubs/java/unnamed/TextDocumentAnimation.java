// Stand-in: minimal declaration of an outside library type used by unnamed/TextLayer.java; no served package fits.
package unnamed;

public class TextDocumentAnimation extends KeyframeAnimation<Object, DocumentData> {
    public void setValueCallback(ValueCallback<DocumentData> callback) {}
}
