/*
 * Models an area-list response as nested classes whose field names match the JSON keys in the
 * class comment: the outer object holds datas, and datas holds area_list, a list of id and name
 * pairs. Only the area class is Parcelable.
 */
package com.bridarex.library.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地区列表：{"datas":{"area_list":[{"area_id":"1","area_name":"..."}]}}
 */
public class CityBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<AreaListBean> area_list;

        public List<AreaListBean> getArea_list() {
            return area_list;
        }

        /**
         * 一个地区；选中的地区以 Parcelable 列表带回
         */
        public static class AreaListBean implements Parcelable {

            private String area_id;
            private String area_name;

            public AreaListBean() {
            }

            protected AreaListBean(Parcel in) {
                // Fields are read in the order writeToParcel writes them, id then name; changing
                // one order without the other swaps the values.
                area_id = in.readString();
                area_name = in.readString();
            }

            /**
             * Android finds this field by its name CREATOR to rebuild single instances and typed
             * arrays from a Parcel.
             */
            public static final Creator<AreaListBean> CREATOR = new Creator<AreaListBean>() {
                @Override
                public AreaListBean createFromParcel(Parcel in) {
                    return new AreaListBean(in);
                }

                @Override
                public AreaListBean[] newArray(int size) {
                    return new AreaListBean[size];
                }
            };

            public String getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(area_id);
                dest.writeString(area_name);
            }
        }
    }
}
