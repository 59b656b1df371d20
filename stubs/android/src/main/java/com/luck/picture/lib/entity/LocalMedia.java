// Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves: one picked media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * 文件的绝对路径
     */
    public String getPath() {
        return path;
    }
}
