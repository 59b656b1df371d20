/*
 * Declares only a listener interface that has no methods to implement.
 */
package com.mirivex.ui.activity.screen.utils;

public class CameraPermissionCompat {

    public interface OnCameraPermissionListener {
    }
}
