/*
 * Stand-in for the encryption library of the Java-application channel (com.candle.art.encryption),
 * which no registry serves. Reads back the lines that EncryptOutputStream writes.
 */
package com.candle.art.encryption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class DecryptInputStream
{
    private final BufferedReader in;

    public DecryptInputStream(InputStream in)
    {
        this.in = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
    }

    /** The next deciphered line, or null at the end of the stream. */
    public String readLine() throws IOException, EncryptionInvalidException
    {
        String coded = in.readLine();
        if (coded == null)
            return null;
        try {
            return new String(EncryptOutputStream.mask(Base64.getDecoder().decode(coded.trim())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new EncryptionInvalidException("Not an enciphered line");
        }
    }
}
