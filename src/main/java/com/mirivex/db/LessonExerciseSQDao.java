/*
 * Maps exercise-paper entries to and from the LESSON_EXERCISE_SQ table for greenDAO. Each row
 * holds an id, a title, seven integer fields and a text idNum. createTable and dropTable are
 * static helpers run before the DAO uses the table. bindValues fills greenDAO's cached statement
 * position by position, and readEntity rebuilds beans from cursor rows at the ordinals that
 * Properties declares. updateKeyAfterInsert keeps the id the bean already carries rather than the
 * SQLite row id.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.response.ShijuanList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LessonExerciseSQDao extends AbstractDao<ShijuanList.DataBean, Long> {
    public static final String TABLENAME = "LESSON_EXERCISE_SQ";

    public LessonExerciseSQDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(ifNotExists ? "IF NOT EXISTS " : "");
        sql.append("\"LESSON_EXERCISE_SQ\" (");
        sql.append("\"LESSON_EXERCISE_idNum\" TEXT ,");
        // _id has neither PRIMARY KEY nor AUTOINCREMENT here, so SQLite never fills it; its value
        // comes only from the bean.
        sql.append("\"_id\" INTEGER ,");
        sql.append("\"LESSON_EXERCISE_TITLE\" TEXT,");
        sql.append("\"LESSON_EXERCISE_TYPE\" INTEGER,");
        sql.append("\"LESSON_EXERCISE_NUM\" INTEGER,");
        sql.append("\"LESSON_EXERCISE_SHOW\" INTEGER,");
        sql.append("\"LESSON_EXERCISE_SCORE\" INTEGER,");
        sql.append("\"LESSON_EXERCISE_JILUID\" INTEGER,");
        sql.append("\"LESSON_EXERCISE_UID\" INTEGER,");
        sql.append("\"LESSON_EXERCISE_GRADE_ID\" INTEGER )");
        db.execSQL(sql.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ");
        sql.append(ifExists ? "IF EXISTS " : "");
        sql.append("\"LESSON_EXERCISE_SQ\"");
        db.execSQL(sql.toString());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShijuanList.DataBean entity) {
        // Clears bindings left from the previous use of this cached statement, so that any field
        // left unbound below is written as NULL rather than as stale data.
        stmt.clearBindings();
        // Position 1 follows ordinal 0, the id; a null id is left unbound.
        Long longValue = entity.getId();
        if (longValue != null) {
            stmt.bindLong(1, longValue);
        }

        String text = entity.getTitle();
        if (text != null) {
            stmt.bindString(2, text);
        }

        // type, num, show, score and jilu_id are each bound as text built by concatenation. For
        // example, a score of 85 is bound as "85".
        text = "" + entity.getType();
        if (text != null) {
            stmt.bindString(3, text);
        }

        text = "" + entity.getNum();
        if (text != null) {
            stmt.bindString(4, text);
        }

        text = "" + entity.getShow();
        if (text != null) {
            stmt.bindString(5, text);
        }

        text = "" + entity.getScore();
        if (text != null) {
            stmt.bindString(6, text);
        }

        text = "" + entity.getJilu_id();
        if (text != null) {
            stmt.bindString(7, text);
        }

        // uid is turned into text and parsed back so that it binds as an integer. For example,
        // 1007 becomes "1007" and then 1007L.
        longValue = Long.parseLong("" + entity.getUid());
        if (longValue != null) {
            stmt.bindLong(8, longValue);
        }

        // selectgrade is converted the same way and bound at position 9, the property with ordinal
        // 8.
        longValue = Long.parseLong("" + entity.getSelectgrade());
        if (longValue != null) {
            stmt.bindLong(9, longValue);
        }

        // idNum has Properties ordinal 9, so it binds at the last position, 10.
        text = entity.getIdNum();
        if (text != null) {
            stmt.bindString(10, text);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShijuanList.DataBean entity) {
        stmt.clearBindings();
        Long longValue = entity.getId();
        if (longValue != null) {
            stmt.bindLong(1, longValue);
        }

        String text = entity.getTitle();
        if (text != null) {
            stmt.bindString(2, text);
        }

        text = "" + entity.getType();
        if (text != null) {
            stmt.bindString(3, text);
        }

        text = "" + entity.getNum();
        if (text != null) {
            stmt.bindString(4, text);
        }

        text = "" + entity.getShow();
        if (text != null) {
            stmt.bindString(5, text);
        }

        text = "" + entity.getScore();
        if (text != null) {
            stmt.bindString(6, text);
        }

        text = "" + entity.getJilu_id();
        if (text != null) {
            stmt.bindString(7, text);
        }

        longValue = Long.parseLong("" + entity.getUid());
        if (longValue != null) {
            stmt.bindLong(8, longValue);
        }

        longValue = Long.parseLong("" + entity.getSelectgrade());
        if (longValue != null) {
            stmt.bindLong(9, longValue);
        }

        text = entity.getIdNum();
        if (text != null) {
            stmt.bindString(10, text);
        }

    }

    @Override
    public Long getKey(ShijuanList.DataBean entity) {
        // A null entity yields null, just as an entity without an id does.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public ShijuanList.DataBean readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, and each field sits at
        // offset plus its Properties ordinal. With offset 2, for example, idNum is read from
        // column 11.
        int keyIndex = offset + 0;
        Long id;
        if (cursor.isNull(keyIndex)) {
            id = null;
        } else {
            id = cursor.getLong(keyIndex);
        }

        keyIndex = offset + 1;
        String title;
        if (cursor.isNull(keyIndex)) {
            title = null;
        } else {
            title = cursor.getString(keyIndex);
        }

        int index = offset + 2;
        Integer type;
        // A NULL integer column becomes a null Integer, not 0, in the bean this method builds.
        if (cursor.isNull(index)) {
            type = null;
        } else {
            type = cursor.getInt(index);
        }

        index = offset + 3;
        Integer num;
        if (cursor.isNull(index)) {
            num = null;
        } else {
            num = cursor.getInt(index);
        }

        index = offset + 4;
        Integer show;
        if (cursor.isNull(index)) {
            show = null;
        } else {
            show = cursor.getInt(index);
        }

        index = offset + 5;
        Integer score;
        if (cursor.isNull(index)) {
            score = null;
        } else {
            score = cursor.getInt(index);
        }

        index = offset + 6;
        Integer jiluId;
        if (cursor.isNull(index)) {
            jiluId = null;
        } else {
            jiluId = cursor.getInt(index);
        }

        index = offset + 7;
        Integer uid;
        if (cursor.isNull(index)) {
            uid = null;
        } else {
            uid = cursor.getInt(index);
        }

        index = offset + 8;
        Integer selectgrade;
        if (cursor.isNull(index)) {
            selectgrade = null;
        } else {
            selectgrade = cursor.getInt(index);
        }

        index = offset + 9;
        String idNum;
        if (cursor.isNull(index)) {
            idNum = null;
        } else {
            idNum = cursor.getString(index);
        }

        // Constructor arguments follow ordinal order: id, title, type, num, show, score, jilu_id,
        // uid, selectgrade, idNum.
        ShijuanList.DataBean entity = new ShijuanList.DataBean(id,title,type,num,show,score,jiluId,uid,selectgrade,idNum);

        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        int idIndex = offset + 0;
        Long key;
        if (cursor.isNull(idIndex)) {
            key = null;
        } else {
            key = cursor.getLong(idIndex);
        }

        return key;
    }

    @Override
    protected void readEntity(Cursor cursor, ShijuanList.DataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setNum(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setShow(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setScore(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setJilu_id(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
        entity.setUid(cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7));
        entity.setSelectgrade(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setIdNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected boolean hasKey(ShijuanList.DataBean entity) {
        // greenDAO's save uses this to update beans that carry an id and insert those that don't.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to refresh already loaded beans through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(ShijuanList.DataBean entity, long rowId) {
        // The SQLite row id is not used; the bean's own id is returned as its key. A bean inserted
        // with a null id therefore keeps a null key.
        return entity.getId();
    }

    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, bean field name, primary-key flag and column
         * name. Ordinals 0 to 9 equal bind position minus one and readEntity's offsets from
         * offset.
         */
        public static final Property Id = new Property(0, Integer.class, "id", true, "_id");
        public static final Property title;
        public static final Property ExercieseType;
        public static final Property ExercieseNUM;
        public static final Property Exercieseshow;
        public static final Property Exerciesescore;
        public static final Property Exerciesejilu_id;
        public static final Property ExercieseUid;
        public static final Property ExercieseGradeId;
        public static final Property ExercieseIdNum;

        static {
            title = new Property(1, String.class, "title", false, "LESSON_EXERCISE_TITLE");
            // The primitive int class is shared by ordinals 2 through 8, the seven integer fields.
            Class intType = Integer.TYPE;
            ExercieseType = new Property(2, intType, "type", false, "LESSON_EXERCISE_TYPE");
            ExercieseNUM = new Property(3, intType, "num", false, "LESSON_EXERCISE_NUM");
            Exercieseshow = new Property(4, intType, "show", false, "LESSON_EXERCISE_SHOW");
            Exerciesescore = new Property(5, intType, "score", false, "LESSON_EXERCISE_SCORE");
            Exerciesejilu_id = new Property(6, intType, "jilu_id", false, "LESSON_EXERCISE_JILUID");
            ExercieseUid = new Property(7, intType, "uid", false, "LESSON_EXERCISE_UID");
            ExercieseGradeId = new Property(8, intType, "selectgrade", false, "LESSON_EXERCISE_GRADE_ID");
            ExercieseIdNum = new Property(9, String.class, "idNum", false, "LESSON_EXERCISE_idNum");
        }
    }
}
