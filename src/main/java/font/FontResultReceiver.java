package font;

/**
 * Takes the outcome of a font request.
 */
public interface FontResultReceiver {
    void onFontResult(FontResult result);
}
