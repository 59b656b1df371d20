/*
 * Callbacks the image browser presenter needs: showing images at a position, and supplying an
 * Intent and a Context.
 */
package com.bridarex.library.View.imagelooker;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ImageLookerView {
    void setImageBrowse(List<String> mImages,int position);
    Intent getDataIntent();
    Context getMyContext();
}
