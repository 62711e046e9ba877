/*
 * Streams a zip archive entry by entry into outDir, recreating its folder structure; any I/O error
 * propagates to the caller as an exception.
 */
package com.dalribex.gushi.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder, making the folders its entries name.
 */
public class DeCompressUtil {

    public static void unZip(String zipPath, String outDir) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            // getNextEntry closes the previous entry and positions the stream at the next one;
            // null ends the archive.
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates parent folders for files whose directory entries come later or are
                // absent.
                out.getParentFile().mkdirs();
                try (OutputStream output = new FileOutputStream(out)) {
                    // read returns -1 at the end of the current entry, which ends this loop.
                    for (int length = zip.read(buffer); length > 0; length = zip.read(buffer)) {
                        output.write(buffer, 0, length);
                    }
                }
            }
        }
    }
}
