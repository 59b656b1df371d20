/*
 * Models a test-paper detail response: data holds the paper id, title, an int type and a tiku
 * object whose int arrays a to e hold the question ids of each part.
 */
package com.mirivex.bean.response;

import com.mirivex.bean.res.BaseResBean;

import java.io.Serializable;

public class ShijuanDetailBean extends BaseResBean {
    BeanItem data;

    public BeanItem getData() {
        return data;
    }

    public void setData(BeanItem data) {
        this.data = data;
    }

    public class BeanItem {
        /**
         * The paper id is text here, while the question ids in tiku are ints.
         */
        String testid;//试卷id
        /**
         * Null until set; readers go through getData().getTiku() and must check both steps for
         * null.
         */
        ItemDetail tiku;//题库
        String title;//标题
        /**
         * Reads 0 when unset; no values are named in this class.
         */
        int type;//类型

        public String getTestid() {
            return testid;
        }

        public ItemDetail getTiku() {
            return tiku;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setTestid(String testid) {
            this.testid = testid;
        }

        public void setTiku(ItemDetail tiku) {
            this.tiku = tiku;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Passed between the test screens through putSerializable("suijiTest").
         */
        public class ItemDetail implements Serializable {
            /**
             * Each getter returns its array without copying, so a screen that reorders ids changes
             * this object; an unset part is null, not an empty array.
             */
            int[] a;//各部分的题目id
            int[] b;
            int[] c;
            int[] d;
            int[] e;

            public int[] getA() {
                return a;
            }

            public int[] getB() {
                return b;
            }

            public int[] getC() {
                return c;
            }

            public int[] getD() {
                return d;
            }

            public int[] getE() {
                return e;
            }

            public void setA(int[] a) {
                this.a = a;
            }

            public void setB(int[] b) {
                this.b = b;
            }

            public void setC(int[] c) {
                this.c = c;
            }

            public void setD(int[] d) {
                this.d = d;
            }

            public void setE(int[] e) {
                this.e = e;
            }
        }
    }
}
