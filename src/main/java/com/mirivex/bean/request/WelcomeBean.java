/*
 * Models the launch-screen response: data holds a list of InfoItem entries, each carrying one
 * image string.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 启动页
 */
public class WelcomeBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * May be null or empty when unset; code iterating it must check both.
         */
        List<InfoItem> info;//启动图

        public List<InfoItem> getInfo() {
            return info;
        }

        public void setInfo(List<InfoItem> info) {
            this.info = info;
        }

        /**
         * Nested two levels deep and non-static, so it needs an enclosing DataBean instance.
         */
        public class InfoItem {
            String image;//图片

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
