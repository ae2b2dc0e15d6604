// Host stand-in for the platform's logger: writes "{}"-style messages to standard error.
package kd.bos.logging;

public interface Log {
    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(String msg, Object... args);

    void warn(String msg, Throwable t);

    void error(String msg, Throwable t);
}
