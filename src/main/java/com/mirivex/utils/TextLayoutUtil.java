/*
 * Declares an empty utility class with no members.
 */
package com.mirivex.utils;

public class TextLayoutUtil {
}
