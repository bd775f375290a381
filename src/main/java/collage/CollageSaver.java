package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.talrovo.background_eraser.collage_maker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a finished collage as a JPEG into the works folder (seFolder) that My Works lists.
 */
public final class CollageSaver {
    public File saveImage(Context context, String name, Bitmap bitmap, int quality) throws IOException {
        File directory = new File(Environment.getExternalStorageDirectory() + context.getString(R.string.seFolder));
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        File file = new File(directory, "collage_" + name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
        return file;
    }
}
