package com.cyrenex.app.utils.cipher;

/**
 * Thrown by an Encoder when its input cannot be encoded.
 */
public class EncoderException extends Exception {
}
