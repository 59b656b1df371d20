package com.mirivex.weight;

import com.bridarex.library.View.BaseDialog;

/**
 * Built with a null activity and layout ID 0, and only reachable from subclasses or this package.
 */
public class UpdateUserSexDialog extends BaseDialog{

    protected UpdateUserSexDialog() {
        super(null, 0);
    }
}
