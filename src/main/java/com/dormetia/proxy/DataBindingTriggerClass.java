/*
 * Declares a public class with no fields or methods.
 */
package com.dormetia.proxy;

public class DataBindingTriggerClass {
}
