/*
 * Unchecked exception raised when multi-data-source injection fails, with an optional underlying
 * cause.
 */
package site.sorghum.multids.exception;

// 多数据源注入异常
public class MdsException extends RuntimeException {

    public MdsException(String message) {
        super(message);
    }

    public MdsException(String message, Throwable cause) {
        super(message, cause);
    }
}
