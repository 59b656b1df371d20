/*
 * Builds one DAO per cache table for a single session and registers each under its entity class,
 * so generic session calls such as insert or loadAll find the right DAO from the object's class.
 * The constructor clones each DaoConfig from the master's map, gives the clone an identity scope
 * of the requested type, creates the DAO on it, then registers the DAO. clearIdentityScopes
 * empties the cached entities of all eight configs.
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

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session giving access to all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope.
     */
    private final DaoConfig exerciseTypeConfig;
    private final DaoConfig mouthExerciseConfig;
    private final DaoConfig mathTechConfig;
    private final DaoConfig everyDayExerciseConfig;
    private final DaoConfig homeNewsConfig;
    private final DaoConfig lessonExerciseConfig;
    private final DaoConfig randomTestConfig;
    private final DaoConfig homeIndexIconConfig;

    private final ExerciseTypeSQDao exerciseTypeDao;
    private final MouthExerciseListSQDao mouthExerciseDao;
    private final MathTechListSQDao mathTechDao;
    private final EveryDayExerciseListSQDao everyDayExerciseDao;
    private final HomeNewsSQDao homeNewsDao;
    private final LessonExerciseSQDao lessonExerciseDao;
    private final RandomTestListSQDao randomTestDao;
    private final HomeIndexIconListSQDao homeIndexIconDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which the DAOs registered below work through.
        super(db);

        // Cloning keeps the identity scope set up below private to this session, so two sessions
        // from the same DaoMaster do not share cached entities.
        exerciseTypeConfig = daoConfigMap.get(ExerciseTypeSQDao.class).clone();
        exerciseTypeConfig.initIdentityScope(type);

        mouthExerciseConfig = daoConfigMap.get(MouthExerciseListSQDao.class).clone();
        mouthExerciseConfig.initIdentityScope(type);

        mathTechConfig = daoConfigMap.get(MathTechListSQDao.class).clone();
        mathTechConfig.initIdentityScope(type);

        everyDayExerciseConfig = daoConfigMap.get(EveryDayExerciseListSQDao.class).clone();
        everyDayExerciseConfig.initIdentityScope(type);

        homeNewsConfig = daoConfigMap.get(HomeNewsSQDao.class).clone();
        homeNewsConfig.initIdentityScope(type);

        lessonExerciseConfig = daoConfigMap.get(LessonExerciseSQDao.class).clone();
        lessonExerciseConfig.initIdentityScope(type);

        randomTestConfig = daoConfigMap.get(RandomTestListSQDao.class).clone();
        randomTestConfig.initIdentityScope(type);

        homeIndexIconConfig = daoConfigMap.get(HomeIndexIconListSQDao.class).clone();
        homeIndexIconConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, since each DAO is built
        // on its config.
        exerciseTypeDao = new ExerciseTypeSQDao(exerciseTypeConfig, this);
        mouthExerciseDao = new MouthExerciseListSQDao(mouthExerciseConfig, this);
        mathTechDao = new MathTechListSQDao(mathTechConfig, this);
        everyDayExerciseDao = new EveryDayExerciseListSQDao(everyDayExerciseConfig, this);
        homeNewsDao = new HomeNewsSQDao(homeNewsConfig, this);
        lessonExerciseDao = new LessonExerciseSQDao(lessonExerciseConfig, this);
        randomTestDao = new RandomTestListSQDao(randomTestConfig, this);
        homeIndexIconDao = new HomeIndexIconListSQDao(homeIndexIconConfig, this);

        // Each entity class here must be the one its DAO is typed on; for example
        // ShijuanList.DataBean maps to LessonExerciseSQDao, and a mismatch would send generic
        // calls to the wrong table.
        registerDao(EnglistSelectBean.DataBean.DataBeanItem.class, exerciseTypeDao);
        registerDao(EnglistMouthExerciseBean.DataBean.class, mouthExerciseDao);
        registerDao(MyMathListBean.DataBean.DataBeanItem.class, mathTechDao);
        registerDao(EveryDayExerciseBean.DataBean.class, everyDayExerciseDao);
        registerDao(HomeNewsBean.DataBean.class, homeNewsDao);
        registerDao(ShijuanList.DataBean.class, lessonExerciseDao);
        registerDao(RandTestBean.DataBean.class, randomTestDao);
        registerDao(HomeIndexBean.DataBean.DataBeanItem2.class, homeIndexIconDao);
    }
    
    /**
     * Dropping cached objects makes later loads build fresh entities from the database instead of
     * returning instances already in memory.
     */
    public void clearIdentityScopes() {
        exerciseTypeConfig.getIdentityScope().clear();
        mouthExerciseConfig.getIdentityScope().clear();
        mathTechConfig.getIdentityScope().clear();
        everyDayExerciseConfig.getIdentityScope().clear();
        homeNewsConfig.getIdentityScope().clear();
        lessonExerciseConfig.getIdentityScope().clear();
        randomTestConfig.getIdentityScope().clear();
        homeIndexIconConfig.getIdentityScope().clear();
    }


}
