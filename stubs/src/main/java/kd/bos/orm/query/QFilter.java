// Host stand-in for the platform's query filter: property, operator, value and and/or nests; the store evaluates it.
package kd.bos.orm.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QFilter implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Pattern EXPR = Pattern.compile(
            "\\s*(\\S+)\\s*(=|!=|<>|>=|<=|>|<|(?i:not\\s+in)|(?i:in)|(?i:not\\s+like)|(?i:like)|(?i:is\\s+not\\s+null)|(?i:is\\s+null))\\s*(.*?)\\s*");

    private String property;
    private String cp;
    private Object value;
    private final List<QFilterNest> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp == null ? "=" : cp.trim().toLowerCase().replaceAll("\\s+", " ");
        this.value = value;
    }

    public QFilter(String property, String cp) {
        this(property, cp, null);
    }

    /** A filter from a plain expression such as "1 = 1" or "number = ?" with its parameters. */
    public static QFilter of(String expression, Object... params) {
        Matcher m = EXPR.matcher(expression);
        if (!m.matches()) {
            throw new IllegalArgumentException("unsupported filter expression: " + expression);
        }
        String rhs = m.group(3);
        Object value;
        if ("?".equals(rhs) && params != null && params.length > 0) {
            value = params[0];
        } else if (rhs.startsWith("'") && rhs.endsWith("'") && rhs.length() >= 2) {
            value = rhs.substring(1, rhs.length() - 1);
        } else if (rhs.matches("-?\\d+")) {
            value = Long.parseLong(rhs);
        } else {
            value = rhs.isEmpty() ? null : rhs;
        }
        return new QFilter(m.group(1), m.group(2), value);
    }

    public QFilter and(QFilter other) {
        if (other != null) {
            nests.add(new QFilterNest("and", other));
        }
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter other) {
        if (other != null) {
            nests.add(new QFilterNest("or", other));
        }
        return this;
    }

    public QFilter or(String property, String cp, Object value) {
        return or(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public void __setProperty(String property) {
        this.property = property;
    }

    public void __setCP(String cp) {
        this.cp = cp;
    }

    public void __setValue(Object value) {
        this.value = value;
    }

    /** The nests of this filter; with deep, also the nests of those nests. */
    public List<QFilterNest> getNests(boolean deep) {
        List<QFilterNest> list = new ArrayList<>();
        for (QFilterNest nest : nests) {
            list.add(nest);
            if (deep) {
                list.addAll(nest.getFilter().getNests(true));
            }
        }
        return list;
    }

    public QFilter copy() {
        QFilter c = new QFilter(property, cp, value);
        for (QFilterNest nest : nests) {
            c.nests.add(new QFilterNest(nest.getOp(), nest.getFilter().copy()));
        }
        return c;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(property + " " + cp + (value == null ? "" : " " + value));
        for (QFilterNest nest : nests) {
            sb.append(' ').append(nest.getOp()).append(" (").append(nest.getFilter()).append(')');
        }
        return sb.toString();
    }

    /** One and/or link of a filter to another. */
    public static class QFilterNest implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String op;
        private final QFilter filter;

        public QFilterNest(String op, QFilter filter) {
            this.op = op;
            this.filter = filter;
        }

        public String getOp() {
            return op;
        }

        public QFilter getFilter() {
            return filter;
        }

        @Override
        public String toString() {
            return op + " " + filter;
        }
    }
}
