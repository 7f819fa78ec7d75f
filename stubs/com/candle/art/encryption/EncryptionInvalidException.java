/*
 * Stand-in for the encryption library of the Java-application channel (com.candle.art.encryption),
 * which no registry serves. Thrown where a line cannot be enciphered or deciphered.
 */
package com.candle.art.encryption;

public class EncryptionInvalidException extends Exception
{
    public EncryptionInvalidException(String message)
    {
        super(message);
    }
}
