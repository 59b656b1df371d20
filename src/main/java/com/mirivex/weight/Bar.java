package com.mirivex.weight;

/**
 * Empty class with no fields or methods.
 */
public class Bar {
}
