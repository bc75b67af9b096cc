/*
 * Copies an input stream, in 4096-byte chunks, either into a byte array held fully in memory or
 * into a given output stream, closing the input once its end is reached.
 */
package com.pelnotra.music.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read = 0;
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        is.close();
        return os.toByteArray();
    }

    /**
     * The output is neither flushed nor closed; the same stream is returned to the caller.
     */
    public static OutputStream copyStream(InputStream is, OutputStream os)
            throws IOException {
        byte[] buffer = new byte[4096];
        int read = 0;
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        is.close();
        return os;
    }

}
