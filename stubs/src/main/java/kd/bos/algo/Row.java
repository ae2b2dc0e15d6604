// Host stand-in for one row of a data set.
package kd.bos.algo;

public interface Row {

    Object get(int index);

    Object get(String field);
}
