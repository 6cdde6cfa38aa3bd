package com.cyrenex.app.utils.cipher;

/**
 * Thrown by an Decoder when its input cannot be decoded.
 */
public class DecoderException extends Exception {
}
