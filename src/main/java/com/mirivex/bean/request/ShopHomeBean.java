/*
 * Holds the shop home page response as one data object with three lists: categories, points goods
 * and carousel slides. Each category nests its own goods list, so a single good is reached through
 * getData().getClasslist().get(i).getGoods().get(j). Every nested type is a non-static inner
 * class, so building any level in code needs an instance of the level above it.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 商城首页
 */
public class ShopHomeBean extends BaseResBean {
    /**
     * Null until set, so every one of the three lists behind it is unreachable until this is
     * filled.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the three lists starts out null on its own, so a reader has to test each one
     * separately.
     */
    public class DataBean {
        List<classlistBean> classlist;//分类
        /**
         * Named integral, but it holds a list of integralList items, not a points number.
         */
        List<integralList> integral;//积分商品
        List<SlideList> slidelist;//轮播图

        public List<classlistBean> getClasslist() {
            return classlist;
        }

        public List<integralList> getIntegral() {
            return integral;
        }

        public List<SlideList> getSlidelist() {
            return slidelist;
        }

        public void setClasslist(List<classlistBean> classlist) {
            this.classlist = classlist;
        }

        public void setIntegral(List<integralList> integral) {
            this.integral = integral;
        }

        public void setSlidelist(List<SlideList> slidelist) {
            this.slidelist = slidelist;
        }

        /**
         * Wraps only an image string, one instance per carousel slide.
         */
        public class SlideList {
            String image;//图片

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * A category with its name, its image and its own goods list.
         */
        public class classlistBean {
            /**
             * Null for a category that was never given goods, so callers should check it before
             * iterating.
             */
            List<GoodList> goods;//商品
            String image;//图片
            String name;//分类名

            public List<GoodList> getGoods() {
                return goods;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public void setGoods(List<GoodList> goods) {
                this.goods = goods;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * An inner class of classlistBean, which is itself an inner class of DataBean, so it
             * is built as category.new GoodList().
             */
            public class GoodList {
                int id;//商品id
                String image;//图片
                String introduction;//简介
                String market_price;//市场价
                String name;//名称
                int nums;//浏览人数
                /**
                 * The price and the market price are both Strings. Working out a difference such
                 * as 99 minus 79 needs both parsed to numbers first.
                 */
                String price;//价格

                public int getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public String getName() {
                    return name;
                }

                public int getNums() {
                    return nums;
                }

                public String getPrice() {
                    return price;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public void setMarket_price(String market_price) {
                    this.market_price = market_price;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNums(int nums) {
                    this.nums = nums;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }

        /**
         * A points good carries only credit, imgurl and title, with no id field, unlike the
         * entries in ShopListBean.
         */
        public class integralList {
            int credit;//所需积分
            String imgurl;//图片
            String title;//标题

            public int getCredit() {
                return credit;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getTitle() {
                return title;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
