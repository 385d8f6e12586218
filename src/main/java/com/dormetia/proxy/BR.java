/*
 * Defines one binding variable id, _all, equal to zero.
 */
package com.dormetia.proxy;

public class BR {
  public static final int _all = 0;
}
