/*
 * Contract for a decoder that turns an arbitrary object into its decoded form.
 */
package com.cyrenex.app.utils.cipher;

public interface Decoder {

    Object decode(Object pString) throws DecoderException;
}
