/*
 * Holds one entry of the answer list that comes back after a class test is submitted: a name and
 * its answer, filled by Gson and read through the getters.
 */
package com.mirivex.bean.response;

public class VideoAnswerBean {

    public class DataBean {
        String answer;//答案
        String name;//名称

        public String getAnswer() {
            return answer;
        }

        public String getName() {
            return name;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
