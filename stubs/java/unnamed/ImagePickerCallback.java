// Stand-in for EasyImage's callback (JitPack only, not served here): receives the picked files.
package unnamed;

import java.io.File;
import java.util.List;

public interface ImagePickerCallback {

    void onImagesPicked(List<File> files, ImagePicker.Source source, int type);
}
