/*
 * Plain public holder that pairs a text with an arbitrary data object.
 */
package com.mirivex.ui.activity.screen.bean;

 public class MessageDeatail{

    public String text;
    public Object data;

}
