package app.core.tools.ocr;

import android.content.Context;

import java.io.File;

/**
 * Where the camera puts the picture for text recognition.
 */
public class OcrFiles {
    public static File getImageFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
