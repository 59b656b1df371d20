/*
 * Leaf of the address tree: one district, holding only its name.
 */
package com.bridarex.library.View.Wheel.model.address;

/**
 * 区县
 */
public class Areas {
    private String name;

    public String getName() {
        return name;
    }
}
