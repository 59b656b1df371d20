// Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves: reads the picked files back from the picker's result Intent.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择界面在 onActivityResult 里交回的结果。应用只读结果，从不打开选择界面，所以替身只有读的一半：
 * 结果 Intent 的 {@link #EXTRA_RESULT_SELECTION} 里是选中文件的路径列表。
 */
public class PictureSelector {
    /**
     * 结果 Intent 里选中文件路径（ArrayList&lt;String&gt;）的键
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }
}
