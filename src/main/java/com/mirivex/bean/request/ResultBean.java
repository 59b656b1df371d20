/*
 * Describes a result under the BaseResBean fields: one ResultItem with an answer count, a rank, an
 * evaluation text, a score and a string array, plus an AnswerItem that groups ModuleItem entries
 * into five lists. Each ModuleItem carries an id, a score and a xuhao value. All three nested
 * types are non-static inner classes, so Java code builds them through an enclosing instance, as
 * result.new ResultItem().
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class ResultBean extends BaseResBean {
    /**
     * Null until setData runs, so getData().getAnswer() needs a null check at each step.
     */
    ResultItem data;

    public ResultItem getData() {
        return data;
    }

    public void setData(ResultItem data) {
        this.data = data;
    }

    public class ResultItem{
        AnswerItem answer;
        /**
         * Unset int fields such as this one, mingci and score read as 0, so a 0 cannot be told
         * apart from a missing value.
         */
        int daticount;//答题数量
        int mingci;//名次
        String pjcontent;//评价内容
        int score;//分数
        /**
         * The getter and setter pass the same array reference, so changing an element through
         * either changes this bean too.
         */
        String[] tuxing;//图形

        public AnswerItem getAnswer() {
            return answer;
        }

        public int getDaticount() {
            return daticount;
        }

        public int getMingci() {
            return mingci;
        }

        public String getPjcontent() {
            return pjcontent;
        }

        public int getScore() {
            return score;
        }

        public String[] getTuxing() {
            return tuxing;
        }

        public void setAnswer(AnswerItem answer) {
            this.answer = answer;
        }

        public void setDaticount(int daticount) {
            this.daticount = daticount;
        }

        public void setMingci(int mingci) {
            this.mingci = mingci;
        }

        public void setPjcontent(String pjcontent) {
            this.pjcontent = pjcontent;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTuxing(String[] tuxing) {
            this.tuxing = tuxing;
        }

        /**
         * The five lists are independent fields with no shared count. Any of them can be null, and
         * nothing here checks that their sizes match.
         */
        public class AnswerItem{
            List<ModuleItem> module1;
            List<ModuleItem> module2;
            List<ModuleItem> module3;
            List<ModuleItem> module4;
            List<ModuleItem> module5;

            public List<ModuleItem> getModule1() {
                return module1;
            }

            public List<ModuleItem> getModule2() {
                return module2;
            }

            public List<ModuleItem> getModule3() {
                return module3;
            }

            public List<ModuleItem> getModule4() {
                return module4;
            }

            public List<ModuleItem> getModule5() {
                return module5;
            }

            public void setModule1(List<ModuleItem> module1) {
                this.module1 = module1;
            }

            public void setModule2(List<ModuleItem> module2) {
                this.module2 = module2;
            }

            public void setModule3(List<ModuleItem> module3) {
                this.module3 = module3;
            }

            public void setModule4(List<ModuleItem> module4) {
                this.module4 = module4;
            }

            public void setModule5(List<ModuleItem> module5) {
                this.module5 = module5;
            }

            /**
             * This score is kept per entry, separate from ResultItem's overall score. Nothing in
             * this class sums the entries or checks one value against the other.
             */
            public class ModuleItem{
                int id;
                int score;
                int xuhao;

                public int getId() {
                    return id;
                }

                public int getScore() {
                    return score;
                }

                public int getXuhao() {
                    return xuhao;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setXuhao(int xuhao) {
                    this.xuhao = xuhao;
                }
            }
        }
    }
}
