/*
 * Holds the order list: data wraps a list of ListBean orders, and each order carries a list of
 * GoodsItem lines. All three levels are inner classes, so a GoodsItem needs a ListBean, which
 * needs a DataBean, which needs the outer bean. Reaching the goods of the first order takes
 * getData().getList().get(0).getGoods(), and each step can give null or an empty list.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 我的订单
 */
public class OrderListDetailBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Orders in stored order; getList returns this same list.
         */
        List<ListBean> list;//订单列表

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public class ListBean {
            /**
             * Goods lines of this order; may be null when never set.
             */
            List<GoodsItem> goods;//商品
            int order_id;//订单id
            /**
             * Order number as text, kept apart from the numeric order_id.
             */
            String order_sn;//订单号
            String shop;//店铺
            /**
             * Numeric state with statusstr as its own text field; both are stored as given and
             * nothing here keeps them consistent.
             */
            int status;//订单状态
            String statusstr;//状态文字

            public List<GoodsItem> getGoods() {
                return goods;
            }

            public int getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getShop() {
                return shop;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusstr() {
                return statusstr;
            }

            public void setGoods(List<GoodsItem> goods) {
                this.goods = goods;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setShop(String shop) {
                this.shop = shop;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusstr(String statusstr) {
                this.statusstr = statusstr;
            }

            /**
             * One goods line. price is the unit price as text and num the quantity, so a line
             * total needs price parsed first: for example "12.50" with num 2 gives 25.00.
             */
            public class GoodsItem {
                int good_id;//商品id
                String image;//图片
                String name;//名称
                /**
                 * Plain int, 0 when never set.
                 */
                int num;//数量
                String price;//单价

                public int getGood_id() {
                    return good_id;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public int getNum() {
                    return num;
                }

                public String getPrice() {
                    return price;
                }

                public void setGood_id(int good_id) {
                    this.good_id = good_id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
