package com.cyrenex.app.utils.cipher;

/**
 * <p>Defines common byte-to-byte encoding methods.</p>
 */
public interface BinaryEncoder extends Encoder {

    /**
     * <p>Encodes a byte array and return the encoded data as a byte array.</p>
     *
     * @param source Data array to encode as bytes
     * @return A byte array containing the encoded data
     * @throws EncoderException thrown if the Encoder encounters a failure condition during the encoding process.
     */
    byte[] encode(byte[] source) throws EncoderException;

}
