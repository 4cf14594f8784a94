package unnamed;

/**
 * Path of the image saved last, read by the save preview.
 */
public class SaveImageHQ {

    public static String savedImagePath;
}
