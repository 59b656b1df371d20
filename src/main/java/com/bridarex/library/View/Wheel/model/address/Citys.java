/*
 * Middle level of the address tree: a city name and the areas beneath it.
 */
package com.bridarex.library.View.Wheel.model.address;

import java.util.List;

/**
 * 市
 */
public class Citys {
    private String name;
    private List<Areas> areas;

    public String getName() {
        return name;
    }

    public List<Areas> getAreas() {
        return areas;
    }
}
