// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves: the picker's colours.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    private final int titleBarBgColor;

    private ThemeConfig(Builder builder) {
        this.titleBarBgColor = builder.titleBarBgColor;
    }

    public static class Builder {
        private int titleBarBgColor;

        /**
         * 标题栏背景色
         */
        public Builder setTitleBarBgColor(int titleBarBgColor) {
            this.titleBarBgColor = titleBarBgColor;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
