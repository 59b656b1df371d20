/*
 * Maps EveryDayExerciseBean.DataBean objects to the twelve-column EVERY_DAY_EXERCISE table for
 * greenDAO. Column positions are fixed in several places that must agree: the Properties ordinals
 * and the CREATE TABLE order. They must also match the bind positions in both bindValues overloads
 * (ordinal + 1, since SQLite parameters start at 1) and the cursor offsets in the two readEntity
 * methods. greenDAO calls bindValues to write a row and readEntity to build or refresh an entity
 * from a cursor. After an insert, updateKeyAfterInsert copies the generated row id back into the
 * object.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.EveryDayExerciseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "EVERY_DAY_EXERCISE".
 */
public class EveryDayExerciseListSQDao extends AbstractDao<EveryDayExerciseBean.DataBean, Long> {

    /**
     * greenDAO's DaoConfig reads this field by reflection for its generated SQL, so it must equal
     * the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "EVERY_DAY_EXERCISE";

    /**
     * Properties of entity EveryDayExerciseBean.DataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to _id; its ordinal 0 is why readKey and
         * both readEntity methods read the key at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property content = new Property(1, String.class, "content", false, "EVERYDAY_EXERCISE_CONTENT");
        public final static Property url = new Property(2, String.class, "url", false, "EVERYDAY_EXERCISE_URL");
        public final static Property image = new Property(3, Integer.class, "image", false, "EVERYDAY_EXERCISE_IMAGE");
        public final static Property y = new Property(4, Integer.class, "y", false, "EVERYDAY_EXERCISE_Y");
        public final static Property m = new Property(5, String.class, "m", false, "EVERYDAY_EXERCISE_M");
        public final static Property d = new Property(6, String.class, "d", false, "EVERYDAY_EXERCISE_D");
        public final static Property c_content = new Property(7, String.class, "c_content", false, "EVERYDAY_EXERCISE_C_CONTENT");
        public final static Property web_url = new Property(8, String.class, "web_url", false, "EVERYDAY_EXERCISE_WEB_URL");
        public final static Property playstate = new Property(9, String.class, "playstate", false, "EVERYDAY_EXERCISE_PLATESTATE");
        public final static Property poster = new Property(10, String.class, "poster", false, "EVERYDAY_EXERCISE_POSTER");
        public final static Property color = new Property(11, String.class, "color", false, "EVERYDAY_EXERCISE_COLOR");
    }

    public EveryDayExerciseListSQDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists;
        // DaoMaster.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties indexes, the bind positions (index + 1)
        // and the cursor offsets in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"EVERY_DAY_EXERCISE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVERYDAY_EXERCISE_CONTENT\" TEXT," + // 1: content
                "\"EVERYDAY_EXERCISE_URL\" TEXT," + // 2: url
                "\"EVERYDAY_EXERCISE_IMAGE\" TEXT," + // 3: image
                "\"EVERYDAY_EXERCISE_Y\" TEXT," + // 4: y
                "\"EVERYDAY_EXERCISE_M\" TEXT," + // 5: m
                "\"EVERYDAY_EXERCISE_D\" TEXT," + // 6: d
                "\"EVERYDAY_EXERCISE_C_CONTENT\" TEXT," + // 7: c_content
                "\"EVERYDAY_EXERCISE_WEB_URL\" TEXT," + // 8: web_url
                "\"EVERYDAY_EXERCISE_PLATESTATE\" TEXT," + // 9: playstate
                "\"EVERYDAY_EXERCISE_POSTER\" TEXT," + // 10: poster
                "\"EVERYDAY_EXERCISE_COLOR\" TEXT )"); // 11: color
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping with ifExists true, as DevOpenHelper does, tolerates a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVERY_DAY_EXERCISE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EveryDayExerciseBean.DataBean entity) {
        // The compiled statement is reused between inserts, so clearing first makes every field
        // skipped below for being null bind as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT assigns the row id;
            // a set id writes that exact key.
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String y = entity.getY();
        if (y != null) {
            stmt.bindString(5, y);
        }
 
        String m = entity.getM();
        if (m != null) {
            stmt.bindString(6, m);
        }
 
        String d = entity.getD();
        if (d != null) {
            stmt.bindString(7, d);
        }
 
        String c_content = entity.getC_content();
        if (c_content != null) {
            stmt.bindString(8, c_content);
        }

        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(9, web_url);
        }

        // playstate is turned into text before binding, so a value of 3 is stored as "3";
        // readEntity reads the column back with getInt.
        String playstate = entity.getPlaystate()+"";
        if (playstate != null) {
            stmt.bindString(10, playstate);
        }

        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(11, poster);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(12, color);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EveryDayExerciseBean.DataBean entity) {
        // Mirror of the SQLiteStatement overload for greenDAO's Database abstraction; any change
        // to one must be made to the other or the two write paths would store different columns.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String y = entity.getY();
        if (y != null) {
            stmt.bindString(5, y);
        }
 
        String m = entity.getM();
        if (m != null) {
            stmt.bindString(6, m);
        }
 
        String d = entity.getD();
        if (d != null) {
            stmt.bindString(7, d);
        }
 
        String c_content = entity.getC_content();
        if (c_content != null) {
            stmt.bindString(8, c_content);
        }

        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(9, web_url);
        }

        String playstate = entity.getPlaystate()+"";
        if (playstate != null) {
            stmt.bindString(10, playstate);
        }

        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(11, poster);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(12, color);
        }

    }

    @Override
    public Long getKey(EveryDayExerciseBean.DataBean entity) {
        // Returns null both for a null entity and for one not yet inserted, since its id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public EveryDayExerciseBean.DataBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the twelve-argument constructor in column order; offset lets
        // greenDAO read this entity from a wider cursor, such as a join, whose columns for this
        // table start at offset.
        EveryDayExerciseBean.DataBean entity = new EveryDayExerciseBean.DataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // y
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // m
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // d
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // c_content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // web_url
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // playstate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // poster
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)// color
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(EveryDayExerciseBean.DataBean entity, long rowId) {
        // Stores SQLite's row id in the entity so later update or delete calls find the row; for
        // example an insert that gets row id 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset + 0 used for id elsewhere.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, EveryDayExerciseBean.DataBean entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setM(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setD(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setC_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeb_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A NULL playstate column is read as 0 here.
        entity.setPlaystate(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));
        entity.setPoster(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setColor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected boolean hasKey(EveryDayExerciseBean.DataBean entity) {
        // greenDAO's save() uses this to choose between update and insert: an entity with an id is
        // updated, one without is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write into entity objects, as updateKeyAfterInsert does
        // with setId.
        return true;
    }

}
