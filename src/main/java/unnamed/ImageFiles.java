package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Paths of the saved images that My Creations lists.
 */
public class ImageFiles {

    public static ArrayList<String> imageFiles = new ArrayList<>();

    /** Adds every .png/.jpg/.jpeg file under dir (and its subfolders) to imageFiles. */
    public static void scanDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                scanDirectory(file);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                imageFiles.add(file.getAbsolutePath());
            }
        }
    }
}
