/*
 * Maps EnglistSelectBean.DataBean.DataBeanItem objects to the four-column EXERCISE_TYPE_SQ table
 * for greenDAO. Columns keep one order everywhere: Properties ordinals 0 to 3, the CREATE TABLE
 * list, bind positions 1 to 4 in both bindValues overloads, and cursor offsets offset + 0 to
 * offset + 3 in both readEntity methods. bindValues writes a row and readEntity builds or
 * refreshes an entity. updateKeyAfterInsert puts the generated id back into the object.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.EnglistSelectBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "EXERCISE_TYPE_SQ".
 */
public class ExerciseTypeSQDao extends AbstractDao<EnglistSelectBean.DataBean.DataBeanItem, Long> {

    /**
     * Read by greenDAO's DaoConfig through reflection, so it must match the name quoted in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "EXERCISE_TYPE_SQ";

    /**
     * Properties of entity EnglistSelectBean.DataBean.DataBeanItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property names (title, image, time) differ from both the column names and these
         * constant names; queries built with these constants use the column names given last.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExercieseTypeTitle = new Property(1, String.class, "title", false, "EXERCISE_TYPE_TITLE");
        public final static Property ExercieseTypeImage = new Property(2, String.class, "image", false, "EXERCISE_TYPE_IMAGE");
        public final static Property ExercieseTypeTime = new Property(3, String.class, "time", false, "EXERCISE_TYPE_TIME");
    }

    public ExerciseTypeSQDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // DaoMaster.onCreate passes false, so the CREATE fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCISE_TYPE_SQ\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXERCISE_TYPE_TITLE\" TEXT," + // 1: ExercieseTypeTitle
                "\"EXERCISE_TYPE_IMAGE\" TEXT," + // 2: ExercieseTypeImage
                "\"EXERCISE_TYPE_TIME\" TEXT );"); // 3: ExercieseTypeTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCISE_TYPE_SQ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnglistSelectBean.DataBean.DataBeanItem entity) {
        // Clears earlier bindings from the reused statement so that a null title, image or time is
        // stored as NULL rather than the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null so that AUTOINCREMENT picks the key.
            stmt.bindLong(1, id);
        }
 
        String ExercieseTypeTitle = entity.getTitle();
        if (ExercieseTypeTitle != null) {
            stmt.bindString(2, ExercieseTypeTitle);
        }
        String ExercieseTypeImage = entity.getImage();
        if (ExercieseTypeImage != null) {
            stmt.bindString(3, ExercieseTypeImage);
        }
        String ExercieseTypeTime = entity.getTime();
        if (ExercieseTypeTime != null) {
            stmt.bindString(4, ExercieseTypeTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnglistSelectBean.DataBean.DataBeanItem entity) {
        // Same binding as the SQLiteStatement overload; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ExercieseTypeTitle = entity.getTitle();
        if (ExercieseTypeTitle != null) {
            stmt.bindString(2, ExercieseTypeTitle);
        }

        String ExercieseTypeImage = entity.getImage();
        if (ExercieseTypeImage != null) {
            stmt.bindString(3, ExercieseTypeImage);
        }

        String ExercieseTypeTime = entity.getTime();
        if (ExercieseTypeTime != null) {
            stmt.bindString(4, ExercieseTypeTime);
        }

    }

    @Override
    public Long getKey(EnglistSelectBean.DataBean.DataBeanItem entity) {
        // A null result means the entity has not been stored yet or is itself null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public EnglistSelectBean.DataBean.DataBeanItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order id, title, image, time; a column added to
        // the table must be added here at its new offset too.
        EnglistSelectBean.DataBean.DataBeanItem entity = new EnglistSelectBean.DataBean.DataBeanItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time

        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(EnglistSelectBean.DataBean.DataBeanItem entity, long rowId) {
        // Copies the generated row id into the entity, so row id 12 makes getId() return 12 and
        // later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column at offset + 0 is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, EnglistSelectBean.DataBean.DataBeanItem entity, int offset) {
        // Overwrites every field of an existing object, setting null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected boolean hasKey(EnglistSelectBean.DataBean.DataBeanItem entity) {
        // save() inserts when this is false and updates when it is true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to set fields on existing entities, as updateKeyAfterInsert does.
        return true;
    }

}
