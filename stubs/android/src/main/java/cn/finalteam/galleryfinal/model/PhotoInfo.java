// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves: one picked photo.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * 图片文件的绝对路径
     */
    public String getPhotoPath() {
        return photoPath;
    }
}
