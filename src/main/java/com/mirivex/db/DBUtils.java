/*
 * Static wrappers that route each cached list of the app's bean types through the DBManger
 * singleton, one save/load pair per table plus a few update helpers. Four saves (exercise types,
 * mouth exercises, math tech list, home news) issue deleteAll for the entity class before
 * insertAll. Every-day exercises, lesson exercises, random tests and home icons are only appended
 * to. Except for every-day exercises, those appended tables are read back through DBManger queries
 * filtered by uid and gradeId or by type. No state is kept here; every call goes through
 * DBManger.getInstance().
 */
package com.mirivex.db;

import com.mirivex.bean.request.EnglistMouthExerciseBean;
import com.mirivex.bean.request.EnglistSelectBean;
import com.mirivex.bean.request.EveryDayExerciseBean;
import com.mirivex.bean.request.HomeIndexBean;
import com.mirivex.bean.request.HomeNewsBean;
import com.mirivex.bean.request.MyMathListBean;
import com.mirivex.bean.request.RandTestBean;
import com.mirivex.bean.response.ShijuanList;

import java.util.List;

public class DBUtils {
    /*练习册分类的表头*/
    public static boolean saveExerciseTypes(List<EnglistSelectBean.DataBean.DataBeanItem> items){
        // deleteAll runs first and its outcome is not checked, so the boolean returned below
        // reflects only insertAll.
        DBManger.getInstance().deleteAll(EnglistSelectBean.DataBean.DataBeanItem.class);
        return DBManger.getInstance().insertAll(items);
    }
    /**
     * loadAll returns rows of the class passed in, or null on error.
     */
    public static List<EnglistSelectBean.DataBean.DataBeanItem> loadExerciseTypes(){
        return DBManger.getInstance().loadAll(EnglistSelectBean.DataBean.DataBeanItem.class);
    }

    /*口腔锻炼的表头*/
    public static boolean saveMouthExercises(List<EnglistMouthExerciseBean.DataBean> items){
        // Same delete-then-insert order as saveExerciseTypes; the result again comes from
        // insertAll alone.
        DBManger.getInstance().deleteAll(EnglistMouthExerciseBean.DataBean.class);
        return DBManger.getInstance().insertAll(items);
    }
    public static List<EnglistMouthExerciseBean.DataBean> loadMouthExercises(){
        return DBManger.getInstance().loadAll(EnglistMouthExerciseBean.DataBean.class);
    }

    /*数学技巧的表头*/
    public static boolean saveMathTechList(List<MyMathListBean.DataBean.DataBeanItem> items){
        // The math tech list uses the same delete-then-insert order, and only insertAll's result
        // is returned.
        DBManger.getInstance().deleteAll(MyMathListBean.DataBean.DataBeanItem.class);
        return DBManger.getInstance().insertAll(items);
    }
    public static List<MyMathListBean.DataBean.DataBeanItem> loadMathTechList(){
        return DBManger.getInstance().loadAll(MyMathListBean.DataBean.DataBeanItem.class);
    }

    /*每日一练信息表*/
    public static void saveEveryDayExercises(List<EveryDayExerciseBean.DataBean> items){
        // No deleteAll runs before this insert, and insertAll's boolean is dropped, so callers
        // cannot learn whether the rows were written.
        DBManger.getInstance().insertAll(items);
    }
    public static List<EveryDayExerciseBean.DataBean> loadEveryDayExercises(){
        // Reads through a dedicated DBManger query rather than loadAll, unlike the
        // delete-then-insert tables.
        return DBManger.getInstance().loadEveryDayExercises();
    }
    /*修改*/
    public static void updateEveryDayState(int uid, int gradeId){
        // Forwards uid and gradeId unchanged; the outcome depends entirely on the DBManger
        // method named here.
        DBManger.getInstance().deleteRandomTests(uid,gradeId);
    }
    /*添加*/
    public static void insertEveryDayExercise(EveryDayExerciseBean.DataBean item){
        // Single-row counterpart of saveEveryDayExercises; nothing is deleted first.
        DBManger.getInstance().insert(item);
    }
    /*首页的表头*/
    public static boolean saveHomeNews(List<HomeNewsBean.DataBean> items){
        // Replaces the home news cache the same way as saveExerciseTypes.
        DBManger.getInstance().deleteAll(HomeNewsBean.DataBean.class);
        return DBManger.getInstance().insertAll(items);
    }
    public static List<HomeNewsBean.DataBean> loadHomeNews(){
        return DBManger.getInstance().loadAll(HomeNewsBean.DataBean.class);
    }


    /*练习册内容保存*/
    public static boolean saveLessonExercises(List<ShijuanList.DataBean> items){
        // Appends without deleting, because this table is read back filtered by uid and grade
        // rather than as a whole.
        return DBManger.getInstance().insertAll(items);
    }
    public static List<ShijuanList.DataBean> loadLessonExercises(int uid, int gradeId){
        // Only rows matching both uid and gradeId are returned.
        return DBManger.getInstance().loadLessonExercises(uid,gradeId);
    }
    /*修改练习册模块的收藏状态*/
    public static void updateExerciseTypeState(int uid, int gradeId){
        // Passes uid and gradeId unchanged to DBManger.deleteLessonExercises and reports nothing
        // back.
        DBManger.getInstance().deleteLessonExercises(uid,gradeId);
    }
    /*修改练习册下试卷内容收藏状态*/
    public static void updateLessonExerciseState(int jiluId, int score, String idNum){
        // Matches the row by idNum before setting its jilu_id and score.
        DBManger.getInstance().updateLessonExerciseByIdNum(jiluId,score,idNum);
    }
    public static void updateLessonExercise(ShijuanList.DataBean item){
        // Hands the whole entity to DBManger rather than an idNum, as updateLessonExerciseState
        // does.
        DBManger.getInstance().updateLessonExercise(item);
    }
    /*随机测试保存*/
    public static boolean saveRandomTests(List<RandTestBean.DataBean> items){
        // Append-only; readers filter by uid and grade.
        return DBManger.getInstance().insertAll(items);
    }
    public static List<RandTestBean.DataBean> loadRandomTests(int uid, int gradeId){
        // Filtered by both uid and gradeId, matching the append-only saveRandomTests.
        return DBManger.getInstance().loadRandomTests(uid,gradeId);
    }
    /*updata存储*/
    public static  void updateRandomTest(RandTestBean.DataBean item){
        // Whole-entity counterpart of updateRandomTestState.
        DBManger.getInstance().updateRandomTest(item);
    }
    /*首页icon缓存*/
    public static boolean saveHomeIndexIcons(List<HomeIndexBean.DataBean.DataBeanItem2> items){
      // No deleteAll runs here; clearHomeIndexIcons is the separate call that empties this table,
      // so a caller wanting a fresh cache runs it before saving.
      return   DBManger.getInstance().insertAll(items);
    }
    public static List<HomeIndexBean.DataBean.DataBeanItem2> loadHomeIndexIcons(String type){
        // Filters by type through DBManger.loadHomeIconsByType rather than loading the whole
        // table.
        return DBManger.getInstance().loadHomeIconsByType(type);
    }
    public static void clearHomeIndexIcons(){
        DBManger.getInstance().deleteAll(HomeIndexBean.DataBean.DataBeanItem2.class);
    }
    /*随机测试收藏状态的修改*/
    public static void updateRandomTestState(int jiluId, int score, String idNum){
        // Matches the row by idNum, as in updateLessonExerciseState.
        DBManger.getInstance().updateRandomTestByIdNum(jiluId,score,idNum);
    }
}
