/*
 * Stand-in for the encryption library of the Java-application channel (com.candle.art.encryption),
 * which no registry serves. Its own reversible line encoding: each line's UTF-8 bytes are XORed
 * with a running key and written as one Base64 line, at once; DecryptInputStream reads it back.
 */
package com.candle.art.encryption;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EncryptOutputStream
{
    static final byte[] KEY = "KFC line key".getBytes(StandardCharsets.US_ASCII);

    private final OutputStream out;

    public EncryptOutputStream(OutputStream out)
    {
        this.out = out;
    }

    static byte[] mask(byte[] data)
    {
        for (int i = 0; i < data.length; i++)
            data[i] ^= KEY[i % KEY.length] + i;
        return data;
    }

    public void writeLine(String line) throws IOException, EncryptionInvalidException
    {
        if (line.indexOf('\n') >= 0 || line.indexOf('\r') >= 0)
            throw new EncryptionInvalidException("A line cannot hold a line break");
        byte[] coded = Base64.getEncoder().encode(mask(line.getBytes(StandardCharsets.UTF_8)));
        out.write(coded);
        out.write('\n');
        out.flush();
    }
}
