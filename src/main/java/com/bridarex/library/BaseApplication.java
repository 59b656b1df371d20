package com.bridarex.library;

import android.app.Application;

/**
 * 应用基类：App 继承它，onCreate、attachBaseContext 经由它交给 Application。
 */
public class BaseApplication extends Application {
}
