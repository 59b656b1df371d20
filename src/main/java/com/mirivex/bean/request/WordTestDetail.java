/*
 * Plain holder for four option strings, xuanzea through xuanzed. Unlike the other beans here it
 * does not extend BaseResBean, and every field is null until set.
 */
package com.mirivex.bean.request;

public class WordTestDetail {
    String xuanzea;
    String xuanzeb;
    String xuanzec;
    String xuanzed;

    public String getXuanzea() {
        return xuanzea;
    }

    public String getXuanzeb() {
        return xuanzeb;
    }

    public String getXuanzec() {
        return xuanzec;
    }

    public String getXuanzed() {
        return xuanzed;
    }

    public void setXuanzea(String xuanzea) {
        this.xuanzea = xuanzea;
    }

    public void setXuanzeb(String xuanzeb) {
        this.xuanzeb = xuanzeb;
    }

    public void setXuanzec(String xuanzec) {
        this.xuanzec = xuanzec;
    }

    public void setXuanzed(String xuanzed) {
        this.xuanzed = xuanzed;
    }
}
