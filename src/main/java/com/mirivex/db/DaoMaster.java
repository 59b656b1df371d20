/*
 * greenDAO master for schema version 2: it creates or drops the eight cache tables and supplies
 * open helpers that build them on first open. It also registers each DAO class so that newSession
 * can hand a DaoSession the per-DAO configs. The call order the code expects is that a helper
 * opens the database, a DaoMaster wraps it, and newSession builds the session.
 */
package com.mirivex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes Android call onUpgrade on an existing database,
     * which with DevOpenHelper drops every table and its cached rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ExerciseTypeSQDao.createTable(db, ifNotExists);
        MouthExerciseListSQDao.createTable(db, ifNotExists);
        MathTechListSQDao.createTable(db, ifNotExists);
        EveryDayExerciseListSQDao.createTable(db, ifNotExists);
        HomeNewsSQDao.createTable(db, ifNotExists);
        LessonExerciseSQDao.createTable(db, ifNotExists);
        RandomTestListSQDao.createTable(db, ifNotExists);
        HomeIndexIconListSQDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ExerciseTypeSQDao.dropTable(db, ifExists);
        MouthExerciseListSQDao.dropTable(db, ifExists);
        MathTechListSQDao.dropTable(db, ifExists);
        EveryDayExerciseListSQDao.dropTable(db, ifExists);
        HomeNewsSQDao.dropTable(db, ifExists);
        LessonExerciseSQDao.dropTable(db, ifExists);
        RandomTestListSQDao.dropTable(db, ifExists);
        HomeIndexIconListSQDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs for a database with no schema yet; a
            // leftover table would make the CREATE fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped first with ifExists true, so a missing table is tolerated, and
            // then onCreate rebuilds the empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and defers to the
        // other constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO class must be registered here: DaoSession looks up each config by DAO class
        // and clones it, so a missing entry would fail with a NullPointerException when a session
        // is built.
        registerDaoClass(ExerciseTypeSQDao.class);
        registerDaoClass(MouthExerciseListSQDao.class);
        registerDaoClass(MathTechListSQDao.class);
        registerDaoClass(EveryDayExerciseListSQDao.class);
        registerDaoClass(HomeNewsSQDao.class);
        registerDaoClass(LessonExerciseSQDao.class);
        registerDaoClass(RandomTestListSQDao.class);
        registerDaoClass(HomeIndexIconListSQDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope, so within one session loading the same key returns the same
        // cached object.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
