/*
 * Reads an input stream to its end in 4096-byte chunks and returns the bytes, or decodes them as
 * UTF-8 text. Neither method closes the stream.
 */
package com.bribetra.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // read returns -1 only at end of stream, and a short read copies just the count bytes it
        // filled.
        while ((count = stream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    public static String readString(InputStream stream) throws IOException {
        return new String(StreamUtils.readBytes(stream), "UTF-8");
    }

}
