package com.cyrenex.app.utils.cipher;

/**
 * <p>Defines common decoding methods for byte array decoders.</p>
 */
public interface BinaryDecoder extends Decoder {

    /**
     * <p>Decodes a byte array and returns the results as a byte array.</p>
     *
     * @param source A byte array which has been encoded with the appropriate encoder
     * @return a byte array that contains decoded content
     * @throws DecoderException if the source cannot be decoded
     */
    byte[] decode(byte[] source) throws DecoderException;

}
