/*
 * Maps EnglistMouthExerciseBean.DataBean objects to rows of the MOUTH_EXERCISE_TYPE_SQ SQLite
 * table through greenDAO's AbstractDao, which calls the hooks overridden here while inserting,
 * loading and updating. Properties fixes each field's column and position. createTable creates the
 * columns in that same order, both bindValues overloads fill statement parameter position plus
 * one, and both readEntity methods read cursor column offset plus position. The two count fields
 * go into TEXT columns as decimal strings and are read back as ints. After an insert the generated
 * row id is copied into the entity's id.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.EnglistMouthExerciseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

    /** 
     * DAO for table "MOUTH_EXERCISE_TYPE_SQ".
    */
public class MouthExerciseListSQDao extends AbstractDao<EnglistMouthExerciseBean.DataBean, Long> {

    /**
     * The createTable and dropTable SQL spell this name out literally, so a rename has to change
     * all three.
     */
    public static final String TABLENAME = "MOUTH_EXERCISE_TYPE_SQ";

    /**
     * Properties of entity DataBean.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties{
        /**
         * Ordinal 0 is the key held in _id; ordinals 1 to 7 follow the column order of
         * createTable.
         */
        public final static Property Id= new Property(0, Long.class, "id", true, "_id");
        public final static Property ExercieseType= new Property(1, String.class, "type", false, "MOUTH_EXERCISE_TYPE");
        public final static Property ExercieseTypeTitle= new Property(2, String.class, "title", false, "MOUTH_EXERCISE_TITLE");
        /**
         * Declared Integer, but createTable gives MOUTH_EXERCISE_NUMALL and MOUTH_EXERCISE_NUMME
         * TEXT columns; values are written as strings and Cursor.getInt converts them on read.
         */
        public final static Property ExercieseNUMALL= new Property(3, Integer.class, "numall", false, "MOUTH_EXERCISE_NUMALL");
        public final static Property ExercieseNUMME= new Property(4, Integer.class, "numme", false, "MOUTH_EXERCISE_NUMME");
        public final static Property ExercieseUrl1= new Property(5, String.class, "imgurl1", false, "MOUTH_EXERCISE_IMGURL1");
        public final static Property ExercieseUrl2= new Property(6, String.class, "imgurl2", false, "MOUTH_EXERCISE_IMGURL2");
        public final static Property Exerciesetime= new Property(7, String.class, "time", false, "MOUTH_EXERCISE_TIME");
    }


    public MouthExerciseListSQDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign a fresh _id when an entity with a null id is inserted;
        // updateKeyAfterInsert then copies that value into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"MOUTH_EXERCISE_TYPE_SQ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOUTH_EXERCISE_TYPE\" TEXT,"+ // 1: type
                "\"MOUTH_EXERCISE_TITLE\" TEXT,"+ // 2: title
                "\"MOUTH_EXERCISE_NUMALL\" TEXT,"+ // 3: numall
                "\"MOUTH_EXERCISE_NUMME\" TEXT,"+ // 4: numme
                "\"MOUTH_EXERCISE_IMGURL1\" TEXT,"+ // 5: imgurl1
                "\"MOUTH_EXERCISE_IMGURL2\" TEXT,"+ // 6: imgurl2
                "\"MOUTH_EXERCISE_TIME\" TEXT )"); // 7: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOUTH_EXERCISE_TYPE_SQ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnglistMouthExerciseBean.DataBean entity) {
        // The statement can be reused, so without clearing, a field skipped below would keep the
        // previous entity's value instead of being written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        // Zero is left unbound and so stored as NULL, and the setter-based readEntity turns NULL
        // back into 0; for example, numall 12 is bound as the text "12", while numall 0 leaves
        // parameter 4 NULL.
        int numall = entity.getNumall();
        if(numall!=0){
            String s = numall + "";
            stmt.bindString(4, s);
        }
        int numme = entity.getNumme();
        if(numme!=0){
            String s = numme + "";
            stmt.bindString(5, s);
        }

        String imgurl1 = entity.getImgurl1();
        if (imgurl1 != null) {
            stmt.bindString(6, imgurl1);
        }

        String imgurl2 = entity.getImgurl2();
        if (imgurl2 != null) {
            stmt.bindString(7, imgurl2);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnglistMouthExerciseBean.DataBean entity) {
        // Writes the same parameters as the SQLiteStatement overload through greenDAO's
        // DatabaseStatement; the two must stay in step or rows would differ by write path.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        int numall = entity.getNumall();
        if(numall!=0){
            stmt.bindString(4, numall + "");
        }
        int numme = entity.getNumme();
        if(numme!=0){
            stmt.bindString(5, numme + "");
        }

        String imgurl1 = entity.getImgurl1();
        if (imgurl1 != null) {
            stmt.bindString(6, imgurl1);
        }

        String imgurl2 = entity.getImgurl2();
        if (imgurl2 != null) {
            stmt.bindString(7, imgurl2);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }

    }

    @Override
    protected final Long updateKeyAfterInsert(EnglistMouthExerciseBean.DataBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, rowId is also the new row's _id, so storing it makes
        // the entity's key match its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EnglistMouthExerciseBean.DataBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public EnglistMouthExerciseBean.DataBean readEntity(Cursor cursor, int offset) {
        // Columns offset to offset+7 are read in Properties order; offset lets the row start
        // partway into a wider cursor.
        EnglistMouthExerciseBean.DataBean entity = new EnglistMouthExerciseBean.DataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // numall
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // numme
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgurl1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgurl2
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // time
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, EnglistMouthExerciseBean.DataBean entity, int offset) {
        // Refills an existing entity; NULL count columns become 0 here, the reverse of bindValues
        // leaving 0 unbound.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumall(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setNumme(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setImgurl1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgurl2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected boolean hasKey(EnglistMouthExerciseBean.DataBean entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares entities writable in place, which updateKeyAfterInsert and the setter-based
        // readEntity rely on.
        return true;
    }
}
