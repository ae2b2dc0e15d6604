// Host stand-in for the failure of a TCC Try call.
package kd.bos.kdtx.common.exception;

public class TCCTryException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TCCTryException(String message, Throwable cause) {
        super(message, cause);
    }
}
