/*
 * Pairs two values of unrelated types in final public fields, built by the constructor or the
 * create factory, with toString printing both items and showing a null item as null.
 */
package kd.sdk.hr.hpfs.common.entity;

import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class Tuple<S1, S2> {

  public final S1 item1;
  public final S2 item2;

  public static <S1, S2> Tuple<S1, S2> create(S1 item1, S2 item2) {
    return new Tuple<>(item1, item2);
  }

  public Tuple(S1 item1, S2 item2) {
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  public String toString() {
    return "Tuple{" +
        "item1=" + item1 +
        ", item2=" + item2 +
        '}';
  }
}
