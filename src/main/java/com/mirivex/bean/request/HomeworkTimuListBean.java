/*
 * Models one homework assignment's questions: DataBean pairs a TaskInfo with a list of
 * QuestionList groups, one per question type, and each group holds QuestionListItem entries. A
 * caller goes getData(), then getQuestiontypelist(), then a group's getList(), and reads the
 * task's id and status through getTaskinfo(). Every nested class is an inner (non-static) class,
 * so each level can only be created through an instance of the level above it. The getters return
 * the stored lists themselves.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.io.Serializable;
import java.util.List;

public class HomeworkTimuListBean extends BaseResBean {
    /**
     * Null until setData runs.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An inner class, created as bean.new DataBean().
     */
    public class DataBean {
        /**
         * Each element is one question type, with its own name, int type code and list of
         * questions. The list is null if it was never set.
         */
        List<QuestionList> questiontypelist;//题型列表
        TaskInfo taskinfo;//作业信息

        public List<QuestionList> getQuestiontypelist() {
            return questiontypelist;
        }

        public TaskInfo getTaskinfo() {
            return taskinfo;
        }

        public void setQuestiontypelist(List<QuestionList> questiontypelist) {
            this.questiontypelist = questiontypelist;
        }

        public void setTaskinfo(TaskInfo taskinfo) {
            this.taskinfo = taskinfo;
        }

        /**
         * Inner class of DataBean, so creating one needs an existing DataBean.
         */
        public class QuestionList {
            List<QuestionListItem> list;//题目
            String name;//题型名称
            /**
             * The type code is a primitive int, so a group with no type set reads as 0.
             */
            int type;//题型

            public List<QuestionListItem> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public void setList(List<QuestionListItem> list) {
                this.list = list;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Passed to the answer screens in an ArrayList through putSerializable("array").
             */
            public class QuestionListItem implements Serializable {
                /**
                 * All four fields are ints. An item with no result, answer flag or order set reads
                 * 0 for each, and 0 cannot be told apart from a real zero.
                 */
                int answer_result;//作答结果
                int execution;//是否已作答
                int id;
                int sort;//序号

                public int getAnswer_result() {
                    return answer_result;
                }

                public int getExecution() {
                    return execution;
                }

                public int getId() {
                    return id;
                }

                public int getSort() {
                    return sort;
                }

                public void setAnswer_result(int answer_result) {
                    this.answer_result = answer_result;
                }

                public void setExecution(int execution) {
                    this.execution = execution;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }
            }
        }

        /**
         * Inner class of DataBean that holds the assignment's own id and status.
         */
        public class TaskInfo {
            int id;
            /**
             * Reads 0 when it was never set.
             */
            int status;//状态

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
