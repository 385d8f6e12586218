/*
 * Declares an empty class with no fields, methods or constructor beyond the default.
 */
package com.dormetia.base.model;

public class BlankModel {
}
