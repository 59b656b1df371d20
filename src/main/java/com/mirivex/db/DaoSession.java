package com.mirivex.db;

import com.mirivex.bean.request.EnglistMouthExerciseBean;
import com.mirivex.bean.request.EnglistSelectBean;
import com.mirivex.bean.request.EveryDayExerciseBean;
import com.mirivex.bean.request.HomeIndexBean;
import com.mirivex.bean.request.HomeNewsBean;
import com.mirivex.bean.request.MyMathListBean;
import com.mirivex.bean.request.RandTestBean;
import com.mirivex.bean.response.ShijuanList;

import i.a.a.c_2;
import i.a.a.i.d_2;
import i.a.a.j.a_2;

import java.util.Map;

/**
 * Session giving access to all DAOs.
*/
public class DaoSession extends c_2 {

    /**
     * Per-session copies of the master's configs, so the identity-scope type and cache belong to
     * this session alone.
     */
    private final a_2 exerciseTypeConfig;
    private final a_2 mouthExerciseConfig;
    private final a_2 mathTechConfig;
    private final a_2 everyDayExerciseConfig;
    private final a_2 homeNewsConfig;
    private final a_2 lessonExerciseConfig;
    private final a_2 randomTestConfig;
    private final a_2 homeIndexIconConfig;

    private final ExerciseTypeSQDao exerciseTypeDao;
    private final MouthExerciseListSQDao mouthExerciseDao;
    private final MathTechListSQDao mathTechDao;
    private final EveryDayExerciseListSQDao everyDayExerciseDao;
    private final HomeNewsSQDao homeNewsDao;
    private final LessonExerciseSQDao lessonExerciseDao;
    private final RandomTestListSQDao randomTestDao;
    private final HomeIndexIconListSQDao homeIndexIconDao;

    public DaoSession(i.a.a.h.a_2 db, d_2 type, Map<Class<? extends i.a.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // Cloned so that setting the scope type below does not alter the master's shared config; a
        // DAO missing from DaoMaster would give null here and fail.
        exerciseTypeConfig = daoConfigMap.get(ExerciseTypeSQDao.class).clone();
        // Applies the requested identity-scope type to this session's copy.
        exerciseTypeConfig.c(type);

        mouthExerciseConfig = daoConfigMap.get(MouthExerciseListSQDao.class).clone();
        mouthExerciseConfig.c(type);

        mathTechConfig = daoConfigMap.get(MathTechListSQDao.class).clone();
        mathTechConfig.c(type);

        everyDayExerciseConfig = daoConfigMap.get(EveryDayExerciseListSQDao.class).clone();
        everyDayExerciseConfig.c(type);

        homeNewsConfig = daoConfigMap.get(HomeNewsSQDao.class).clone();
        homeNewsConfig.c(type);

        lessonExerciseConfig = daoConfigMap.get(LessonExerciseSQDao.class).clone();
        lessonExerciseConfig.c(type);

        randomTestConfig = daoConfigMap.get(RandomTestListSQDao.class).clone();
        randomTestConfig.c(type);

        homeIndexIconConfig = daoConfigMap.get(HomeIndexIconListSQDao.class).clone();
        homeIndexIconConfig.c(type);

        // Every DAO is built from its session-local config, never the master's original.
        exerciseTypeDao = new ExerciseTypeSQDao(exerciseTypeConfig, this);
        mouthExerciseDao = new MouthExerciseListSQDao(mouthExerciseConfig, this);
        mathTechDao = new MathTechListSQDao(mathTechConfig, this);
        everyDayExerciseDao = new EveryDayExerciseListSQDao(everyDayExerciseConfig, this);
        homeNewsDao = new HomeNewsSQDao(homeNewsConfig, this);
        lessonExerciseDao = new LessonExerciseSQDao(lessonExerciseConfig, this);
        randomTestDao = new RandomTestListSQDao(randomTestConfig, this);
        homeIndexIconDao = new HomeIndexIconListSQDao(homeIndexIconConfig, this);

        // Maps each bean class to its DAO, so generic session calls given an entity find the right
        // table; a bean class not listed here cannot be stored through the session.
        i(EnglistSelectBean.DataBean.DataBeanItem.class, exerciseTypeDao);
        i(EnglistMouthExerciseBean.DataBean.class, mouthExerciseDao);
        i(MyMathListBean.DataBean.DataBeanItem.class, mathTechDao);
        i(EveryDayExerciseBean.DataBean.class, everyDayExerciseDao);
        i(HomeNewsBean.DataBean.class, homeNewsDao);
        i(ShijuanList.DataBean.class, lessonExerciseDao);
        i(RandTestBean.DataBean.class, randomTestDao);
        i(HomeIndexBean.DataBean.DataBeanItem2.class, homeIndexIconDao);
    }
    
    /**
     * Empties each DAO's cache so the next read returns fresh rows; needed after the tables are
     * changed outside these DAOs.
     */
    public void clearIdentityScopes() {
        exerciseTypeConfig.b().clear();
        mouthExerciseConfig.b().clear();
        mathTechConfig.b().clear();
        everyDayExerciseConfig.b().clear();
        homeNewsConfig.b().clear();
        lessonExerciseConfig.b().clear();
        randomTestConfig.b().clear();
        homeIndexIconConfig.b().clear();
    }


}
