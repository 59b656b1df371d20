/*
 * Top level of the address tree: a province name and the cities beneath it.
 */
package com.bridarex.library.View.Wheel.model.address;

import java.util.List;

/**
 * 省
 */
public class Provinces {
    private String name;
    private List<Citys> citys;

    public String getName() {
        return name;
    }

    public List<Citys> getCitys() {
        return citys;
    }
}
