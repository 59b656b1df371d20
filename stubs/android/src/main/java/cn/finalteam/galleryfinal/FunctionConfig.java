// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves: what the picker lets the user do.
package cn.finalteam.galleryfinal;

/**
 * 图片选择的功能开关。拍照、编辑、裁剪、旋转和预览都是选择界面上的操作；
 * 替身没有选择界面（见 GalleryFinal），所以这些开关只被保存下来。
 */
public class FunctionConfig {
    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean cropSquare;
    private final boolean enablePreview;

    private FunctionConfig(Builder builder) {
        this.enableCamera = builder.enableCamera;
        this.enableEdit = builder.enableEdit;
        this.enableCrop = builder.enableCrop;
        this.enableRotate = builder.enableRotate;
        this.cropSquare = builder.cropSquare;
        this.enablePreview = builder.enablePreview;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean cropSquare;
        private boolean enablePreview;

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
