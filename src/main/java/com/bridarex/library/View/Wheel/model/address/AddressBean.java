/*
 * Root holder of the address tree: a list of provinces, each containing cities and their areas.
 */
package com.bridarex.library.View.Wheel.model.address;

import java.util.List;

/**
 * province.json 的根：省 -> 市 -> 区
 */
public class AddressBean {
    private List<Provinces> provinces;

    public List<Provinces> getProvinces() {
        return provinces;
    }
}
