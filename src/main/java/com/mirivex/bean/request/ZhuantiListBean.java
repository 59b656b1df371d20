/*
 * Declares two nested inner classes with no fields or methods.
 */
package com.mirivex.bean.request;

/**
 * 专题收藏
 */
public class ZhuantiListBean {
    public class ShoucangBean {
        public class ShoucangListBean {
        }
    }
}
