/*
 * An unchecked exception thrown by the Log4j-backed logger when a reflective call fails.
 */
package com.linkedin.xmsg.log;

public class LoggerException extends RuntimeException {
    public LoggerException(String x, Exception e) {
        super(x, e);
    }
    public LoggerException(Throwable e) {
        super(e);
    }
}
