/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirivex.weight;

public class TextCenterFormat {
}
