/*
 * An empty class in the wechat package, with no fields or methods.
 */
package com.mirivex.wechat;

public class WXModel {
}
