package app.core.base.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * The file a download is written to, from a position (seek) so that a broken download goes on
 * where it stopped; an empty mode means read-write.
 */
public class ApkFileWriter extends RandomAccessFile {

    public ApkFileWriter(File file, String mode) throws FileNotFoundException {
        super(file, mode == null || mode.isEmpty() ? "rw" : mode);
    }
}
