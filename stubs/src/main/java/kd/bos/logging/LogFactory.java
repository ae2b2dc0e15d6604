// Host stand-in for the platform's log factory: loggers that write to standard error.
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return getLog(clazz == null ? "" : clazz.getName());
    }

    public static Log getLog(String name) {
        return new StdErrLog(name);
    }

    private static final class StdErrLog implements Log {
        private final String name;

        StdErrLog(String name) {
            this.name = name;
        }

        private void write(String level, String msg, Object[] args, Throwable t) {
            StringBuilder sb = new StringBuilder();
            String text = msg == null ? "null" : msg;
            int from = 0;
            int argIdx = 0;
            Object[] values = args == null ? new Object[0] : args;
            int pos;
            while ((pos = text.indexOf("{}", from)) >= 0 && argIdx < values.length) {
                sb.append(text, from, pos).append(toText(values[argIdx++]));
                from = pos + 2;
            }
            sb.append(text.substring(from));
            Throwable thrown = t;
            if (thrown == null && argIdx < values.length && values[values.length - 1] instanceof Throwable) {
                thrown = (Throwable) values[values.length - 1];
            }
            System.err.println(level + " " + name + " - " + sb);
            if (thrown != null) {
                thrown.printStackTrace(System.err);
            }
        }

        private static String toText(Object v) {
            if (v instanceof Object[]) {
                return java.util.Arrays.deepToString((Object[]) v);
            }
            return String.valueOf(v);
        }

        @Override
        public void debug(String msg, Object... args) {
            write("DEBUG", msg, args, null);
        }

        @Override
        public void info(String msg, Object... args) {
            write("INFO", msg, args, null);
        }

        @Override
        public void warn(String msg, Object... args) {
            write("WARN", msg, args, null);
        }

        @Override
        public void error(String msg, Object... args) {
            write("ERROR", msg, args, null);
        }

        @Override
        public void warn(String msg, Throwable t) {
            write("WARN", msg, null, t);
        }

        @Override
        public void error(String msg, Throwable t) {
            write("ERROR", msg, null, t);
        }
    }
}
