/*
 * Contract for an encoder that turns an arbitrary object into its encoded form.
 */
package com.cyrenex.app.utils.cipher;

public interface Encoder {

    Object encode(Object pInput) throws EncoderException;
}
