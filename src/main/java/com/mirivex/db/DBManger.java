/*
 * Gives the app one shared access point to its greenDAO database. init opens always.db, runs a
 * one-time upgrade to schema version 2 tracked in SPUtils, and stores the DaoSession in a static
 * field. Every other method reads that field, so init must run first. The generic methods insert,
 * load and delete any entity class the session knows. The typed methods query or update the lesson
 * exercise and random test tables by uid and grade, or by idNum.
 */
package com.mirivex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.bean.request.EveryDayExerciseBean;
import com.mirivex.bean.request.HomeIndexBean;
import com.mirivex.bean.request.RandTestBean;
import com.mirivex.bean.response.ShijuanList;

import java.util.List;

/**
 * 数据库管理类
 *
 */
public class DBManger {
    private static DBManger instance;
    /**
     * Null until init runs. Before then, the methods with a try block log the error and return
     * null, 0 or false, while deleteLessonExercises, deleteRandomTests and the four update methods
     * throw.
     */
    private static DaoSession daoSession;

    /**
     * @return 创建单例类
     */
    public static DBManger getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (DBManger.class) {
                if (instance == null) {
                    instance = new DBManger();
                }
            }
        }
        return instance;
    }

    /**
     * @param context 初始化操作
     */
    public void init(Context context) {
        DaoMaster.DevOpenHelper h = new DaoMaster.DevOpenHelper(context, "always.db", null);
        // Defaults to 1 when no version has been stored yet.
        int lastverison = (int) SPUtils.get(context, "SQversion", 1);
        if (lastverison < 2) {
            // Example: a stored version of 1 runs onUpgrade from 1 to 2 and then saves 2, so the
            // next init skips this block. A stored 2 or higher skips it at once.
            h.onUpgrade(h.getWritableDatabase(), lastverison, 2);
            SPUtils.put(context, "SQversion", 2);
        }
        SQLiteDatabase db = h.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /***
     * 提供插入操作，传入一个T类的集合，不会判断是否已经存在，建议使用前清空一次表
     */
    public <T> boolean insertAll(final List<T> xxL) {
        LogUtils.i("执行插入");
        boolean isSuccess;
        try {
            // All inserts run in one transaction. If any insert throws, runInTx ends the
            // transaction without committing, so the rows inserted so far roll back and the method
            // returns false.
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    // Each element needs a DAO in the session. An element whose key already exists
                    // makes the insert throw, and the whole batch rolls back.
                    for (Object xx : xxL) {
                        //执行对应的插入操作
                        daoSession.insert(xx);
                    }
                }
            });
            isSuccess = true;
        } catch (Exception e) {
            LogUtils.i("插入异常： " + e);
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * @param object 插入 并返回插入后的id
     */
    public <T> long insert(T object) {
        long ix = 0;
        try {
            // insertOrReplace overwrites a row with the same key instead of failing. If it throws,
            // ix stays 0 and the error is only logged.
            ix = daoSession.insertOrReplace(object);
        } catch (Exception e) {
            LogUtils.e("DBManger", e.toString());
        }
        return ix;
    }

    /**
     * @param cls 查询所有 需要传入类
     */
    public <T> List<T> loadAll(Class<T> cls) {
        // Returns null rather than an empty list when the load throws, so callers must handle both
        // results.
        List<T> xxListSQ = null;
        try {
            xxListSQ = daoSession.loadAll(cls);
        } catch (Exception e) {
            LogUtils.e("DBManger", e.toString());
        }
        return xxListSQ;
    }

    /**
     * 查询首页集合 传入 种类
     */
    public List<HomeIndexBean.DataBean.DataBeanItem2> loadHomeIconsByType(String type) {
        List<HomeIndexBean.DataBean.DataBeanItem2> pkList = null;
        try {
            pkList = daoSession.queryBuilder(HomeIndexBean.DataBean.DataBeanItem2.class).
                    where(HomeIndexIconListSQDao.Properties.Type.eq(type))
                    .build().list();
        } catch (Exception e) {
            LogUtils.e("DBManger", e.toString());
        }
        return pkList;
    }

    /**
     * 查询每日练习
     */
    public List<EveryDayExerciseBean.DataBean> loadEveryDayExercises() {
        List<EveryDayExerciseBean.DataBean> pkList = null;
        try {
            pkList = daoSession.queryBuilder(EveryDayExerciseBean.DataBean.class).
                    orderDesc(EveryDayExerciseListSQDao.Properties.Id).list();
        } catch (Exception e) {
            LogUtils.e("DBManger", e.toString());
        }
        return pkList;
    }

    /**
     * 查询我的练习列表 通过  uid 和年级
     */
    public List<ShijuanList.DataBean> loadLessonExercises(int uid, int gradeid) {
        List<ShijuanList.DataBean> pkList = null;
        try {
            // Clears the session's cached entities first, because the update methods below change
            // rows through raw SQL that the cache does not see. Without this step the query could
            // return stale objects holding the old score.
            daoSession.clearIdentityScopes();
            pkList = daoSession.queryBuilder(ShijuanList.DataBean.class).
                    where(LessonExerciseSQDao.Properties.ExercieseUid.eq(uid))
                    .where(LessonExerciseSQDao.Properties.ExercieseGradeId.eq(gradeid))
                    .build().list();
        } catch (Exception e) {
            LogUtils.e("DBManger", e.toString());
        }
        return pkList;
    }

    /**
     * 删除我的练习列表 通过  uid 和年级
     */
    public void deleteLessonExercises(int uid, int gradeid) {
        // Runs outside any try block or transaction and deletes the matches one at a time. An
        // empty result deletes nothing.
        List<ShijuanList.DataBean> pkList = daoSession.queryBuilder(ShijuanList.DataBean.class).
                where(LessonExerciseSQDao.Properties.ExercieseUid.eq(uid))
                .where(LessonExerciseSQDao.Properties.ExercieseGradeId.eq(gradeid))
                .build().list();
        if (pkList.size() > 0) {
            for (ShijuanList.DataBean bean : pkList) {
                LogUtils.i("删除的数据" + bean.getId() + "选择的年级" + bean.getSelectgrade());
                daoSession.delete(bean);
            }
        }
    }

    /**
     * 查询随机模考 通过  uid 和年级
     */
    public List<RandTestBean.DataBean> loadRandomTests(int uid, int gradeid) {
        List<RandTestBean.DataBean> pkList = null;
        try {
            daoSession.clearIdentityScopes();
            pkList = daoSession.queryBuilder(RandTestBean.DataBean.class).
                    where(RandomTestListSQDao.Properties.RANDOMUid.eq(uid))
                    .where(RandomTestListSQDao.Properties.RANDOMGradeId.eq(gradeid))
                    .build().list();
        } catch (Exception e) {
            LogUtils.e("DBManger", e.toString());
        }
        return pkList;
    }

    /**
     * 删除随机模考 通过  uid 和年级
     */
    public void deleteRandomTests(int uid, int gradeid) {
        List<RandTestBean.DataBean> pkList = daoSession.queryBuilder(RandTestBean.DataBean.class).
                where(RandomTestListSQDao.Properties.RANDOMUid.eq(uid))
                .where(RandomTestListSQDao.Properties.RANDOMGradeId.eq(gradeid))
                .build().list();
        if (pkList.size() > 0) {
            for (RandTestBean.DataBean b : pkList) {
                LogUtils.i("删除的数据" + b.getId() + "选择的年级" + b.getSelectgrade());
                daoSession.delete(b);
            }
        }
    }

    /**
     * 考试结束后根据idnum更新数据库
     */
    public void updateRandomTest(RandTestBean.DataBean dataBean) {
        // 转义单引号，防止拼接进SQL
        String idNum = String.valueOf(dataBean.getIdNum()).replace("'", "''");
        // jilu_id and score are concatenated unquoted, so they must render as plain numbers. idNum
        // sits inside quotes after each ' is doubled, so x'1 becomes 'x''1'.
        String sql = "update RANDOM_TEST_SQ set RANDOM_TEST_JILU_ID =" + dataBean.getJilu_id() +
                ",RANDOM_TEST_SCORE=" + dataBean.getScore() + " where RANDOM_TEST_IDNUM='" + idNum + "'";
        LogUtils.i("执行了sql语句" + sql);
        daoSession.getDatabase().execSQL(sql);
    }

    /**
     * 考试结束后根据idnum更新数据库
     */
    public void updateRandomTestByIdNum(int jilu_id, int score, String idNum) {
        // 转义单引号，防止拼接进SQL
        String safeIdNum = String.valueOf(idNum).replace("'", "''");
        // A null idNum becomes the text null through String.valueOf, so the WHERE clause matches
        // only rows whose idNum is that text, never a NULL column.
        String sql = "update RANDOM_TEST_SQ set RANDOM_TEST_JILU_ID =" + jilu_id +
                ",RANDOM_TEST_SCORE=" + score + " where RANDOM_TEST_IDNUM='" + safeIdNum + "'";
        LogUtils.i("执行了sql语句" + sql);
        daoSession.getDatabase().execSQL(sql);
    }

    /**
     * 考试结束后根据idnum更新数据库
     */
    public void updateLessonExercise(ShijuanList.DataBean dataBean) {
        // 转义单引号，防止拼接进SQL
        String idNum = String.valueOf(dataBean.getIdNum()).replace("'", "''");
        // Same statement shape as updateRandomTest, against LESSON_EXERCISE_SQ. Every row whose
        // idNum matches gets the new jilu_id and score.
        String sql = "update LESSON_EXERCISE_SQ set LESSON_EXERCISE_JILUID =" + dataBean.getJilu_id() +
                ",LESSON_EXERCISE_SCORE=" + dataBean.getScore() + " where LESSON_EXERCISE_idNum='" + idNum + "'";
        LogUtils.i("执行了sql语句" + sql);
        daoSession.getDatabase().execSQL(sql);
    }

    /**
     * 考试结束后根据idnum更新数据库
     */
    public void updateLessonExerciseByIdNum(int jilu_id, int score, String idNum) {
        // 转义单引号，防止拼接进SQL
        String safeIdNum = String.valueOf(idNum).replace("'", "''");
        String sql = "update LESSON_EXERCISE_SQ set LESSON_EXERCISE_JILUID =" + jilu_id +
                ",LESSON_EXERCISE_SCORE=" + score + " where LESSON_EXERCISE_idNum='" + safeIdNum + "'";
        LogUtils.i("执行了sql语句" + sql);
        daoSession.getDatabase().execSQL(sql);
    }

    /**
     * 删除某表
     */
    public <T>void deleteAll(Class<T> cls){
        try {
            LogUtils.i("执行更新");
            // Removes every row of the class's table. Any exception this raises is only logged.
            daoSession.deleteAll(cls);
        }catch (Exception e){
            LogUtils.e("DBManger", e.toString());
        }
    }

}
