/*
 * Hands out named loggers that forward to Log4j through reflection when its Logger class and
 * methods resolve at class load, and otherwise print to standard output. The static initializer
 * picks the backend once for all callers. getLogger caches one instance per class name.
 */
package com.linkedin.xmsg.log;

import com.linkedin.xmsg.util.Utils;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class Logger {
    /**
     * Caches loggers by fully qualified class name; the map is shared across threads.
     */
    private static final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap<String, Logger>();
    /**
     * Reflected Log4j methods. They are all null when the Log4j lookup failed, and that is how
     * getLogger picks the stdout backend.
     */
    private static Method getLoggerMethod;
    static Method infoMethod;
    private static Method warnMethod;
    static Method errorMethod;
    private static Method debugMethod;

    // Use Log4j through reflection when it is on the classpath, else fall back to stdout logging
    static {
        try {
            Class<?> loggerClass = Class.forName("org.apache.log4j.Logger");
            getLoggerMethod = loggerClass.getMethod("getLogger", new Class<?>[]{String.class});
            infoMethod = loggerClass.getMethod("info", new Class<?>[]{Object.class, Throwable.class});
            warnMethod = loggerClass.getMethod("warn", new Class<?>[]{Object.class, Throwable.class});
            errorMethod = loggerClass.getMethod("error", new Class<?>[]{Object.class, Throwable.class});
            debugMethod = loggerClass.getMethod("debug", new Class<?>[]{Object.class, Throwable.class});

            // Logs through the reflected methods once, so a failing invoke also lands in the catch
            // and switches logging to stdout.
            Object logger = getLoggerMethod.invoke(null, "xmessage.logger.init");
            infoMethod.invoke(logger, "XMessage is using Log4j logger implementation", null);
        } catch (Throwable t) {
            // Clears every method, including any found before the failure, so no partly resolved
            // Log4j path is used.
            getLoggerMethod = null;
            infoMethod = null;
            warnMethod = null;
            errorMethod = null;
            debugMethod = null;

            new XMessageLogger("xmessage.logger.init").info("XMessage is using xmessage logger implementation");
        }
    }

    public abstract void info(Object x);
    public abstract void logError(Object x, Throwable e);
    public abstract void error(Object x);

    /**
     * Returns the cached logger for the class name, creating one for the backend chosen at class
     * load. A null class throws NullPointerException.
     */
    public static Logger getLogger(Class<?> clazz) {
        String name = clazz.getName();
        Logger l = loggers.get(name);
        if (l == null) {
            l = getLoggerMethod != null ? new Log4jLogger(getLoggerMethod, name) : new XMessageLogger(name);
            // If two threads race, putIfAbsent keeps the first stored logger and both callers
            // return it; the extra instance is dropped.
            Logger existing = loggers.putIfAbsent(name, l);
            if (existing != null) return existing;
        }
        return l;
    }

    protected static class Log4jLogger extends Logger {
        private final Object logger;
        public Log4jLogger(Method getLoggerMethod, String name) {
            try {
                // Resolves the Log4j logger once per name; any failure becomes an unchecked
                // LoggerException.
                logger = getLoggerMethod.invoke(null, name);
            } catch (Exception e) {
                throw new LoggerException("failed to get logger instance for name " + name, e);
            }
        }

        @Override
        public final void info(Object x) {
            try {
                // Passes null as the throwable to the two-argument Log4j method, and rethrows any
                // reflective failure unchecked.
                Logger.infoMethod.invoke(logger, x, null);
            } catch (Throwable e) {
                throw new LoggerException(e);
            }
        }

        @Override
        public final void error(Object x) {
            try {
                Logger.errorMethod.invoke(logger, x, null);
            } catch (Throwable e) {
                throw new LoggerException(e);
            }
        }

        @Override
        public final void logError(Object x, Throwable e) {
            try {
                Logger.errorMethod.invoke(logger, x, e);
            } catch (Throwable e2) {
                throw new LoggerException(e2);
            }
        }
    }

    protected static class XMessageLogger extends Logger {
        private final String name;
        public XMessageLogger(String name) {
            this.name = name;
        }

        @Override
        public final void info(Object x) {
            // Every level, errors included, goes to standard output as "[LEVEL] name: message".
            System.out.println(String.format("[INFO] %s: %s", name, x));
        }

        @Override
        public final void error(Object x) {
            System.out.println(String.format("[ERROR] %s: %s", name, x));
        }

        @Override
        public final void logError(Object x, Throwable e) {
            // Puts the stack trace text on the line after the message.
            System.out.println(String.format("[ERROR] %s: %s\n%s", name, x, Utils.stackTraceToString(e)));
        }
    }
}
