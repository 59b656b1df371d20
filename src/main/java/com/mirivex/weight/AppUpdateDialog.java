package com.mirivex.weight;

import com.bridarex.library.View.BaseDialog;

/**
 * Constructor passes a null activity and layout 0, so it is only reachable from subclasses or this
 * package.
 */
public class AppUpdateDialog extends BaseDialog {

    protected AppUpdateDialog() {
        super(null,0);
    }
}
