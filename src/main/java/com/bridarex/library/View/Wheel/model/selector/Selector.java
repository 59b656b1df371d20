package com.bridarex.library.View.Wheel.model.selector;

/**
 * One row of a selector wheel; the wheel shows its value.
 */
public class Selector {
    private String value;

    public String getValue() {
        return value;
    }
}
