/*
 * Mutable holder for a list of Selector entries, set at construction and replaceable through
 * setList.
 */
package com.bridarex.library.View.Wheel.model.selector;

import java.util.List;

public class SelectorBean {
    private List<Selector> list;

    public SelectorBean(List<Selector> list) {
        this.list = list;
    }

    public List<Selector> getList() {
        return list;
    }

    public void setList(List<Selector> list) {
        this.list = list;
    }
}
