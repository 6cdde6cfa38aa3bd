package com.cyrenex.stub;

/**
 * Backend stand-in (tests only): thrown by a handler to answer with an error envelope. The route's
 * style decides the shape: shop {"code":c,"msg":m,...}, YXD {"status":c,"msg":m}. The HTTP status
 * stays 200, as the app reads the code from the body (403 = session expired, 400 = bad request).
 */
public class StubError extends RuntimeException {

    public final int code;

    public StubError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
