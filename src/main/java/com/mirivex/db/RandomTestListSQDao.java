/*
 * Maps RandTestBean.DataBean objects to rows of the RANDOM_TEST_SQ SQLite table for greenDAO's
 * AbstractDao, which calls these hooks while inserting, loading and updating. Properties gives
 * each field's column and position. createTable builds the columns in that order, bindValues fills
 * parameter position plus one, and readEntity reads cursor column offset plus position. The five
 * int fields are bound as decimal strings into INTEGER columns. The id comes only from the entity,
 * never from the insert's row id.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.RandTestBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

    /** 
     * DAO for table "RANDOM_TEST_SQ".
    */
public class RandomTestListSQDao extends AbstractDao<RandTestBean.DataBean, Long> {

    /**
     * The createTable and dropTable SQL repeat this name literally, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "RANDOM_TEST_SQ";

    /**
     * Properties of entity DataBean.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties{
        /**
         * Marked as the key for greenDAO, although createTable declares _id without PRIMARY KEY.
         */
        public final static Property Id= new Property(0, Long.class, "id", true, "_id");
        public final static Property title= new Property(1, String.class, "title", false, "RANDOM_TEST_TITLE");
        /**
         * The constant names do not match the fields they map: ExercieseTypeTitle is the xuhao
         * field in RANDOM_TEST_NUMS and ExercieseNUMALL is score in RANDOM_TEST_SCORE, so go by
         * the field and column strings.
         */
        public final static Property ExercieseTypeTitle= new Property(2, int.class, "xuhao", false, "RANDOM_TEST_NUMS");
        public final static Property ExercieseNUMALL= new Property(3, int.class, "score", false, "RANDOM_TEST_SCORE");
        public final static Property jilu_id= new Property(4, int.class, "jilu_id", false, "RANDOM_TEST_JILU_ID");
        public final static Property RANDOMUid= new Property(5, int.class, "uid", false, "RANDOM_TEST_UID");
        public final static Property RANDOMGradeId= new Property(6, int.class, "selectgrade", false, "RANDOM_TEST_GRADE_ID");
        public final static Property ExercieseIdNum= new Property(7, String.class, "idNum", false, "RANDOM_TEST_IDNUM");
    }


    public RandomTestListSQDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is a plain INTEGER column, so SQLite neither generates it nor rejects two rows with
        // the same value; an entity inserted with a null id gets a NULL _id.
        db.execSQL("CREATE TABLE " + constraint + "\"RANDOM_TEST_SQ\" (" + //
                "\"_id\" INTEGER  ," + // 0: id
                "\"RANDOM_TEST_TITLE\" TEXT,"+ // 1: title
                "\"RANDOM_TEST_NUMS\" INTEGER,"+ // 2: xuhao
                "\"RANDOM_TEST_SCORE\" INTEGER,"+ // 3: score
                "\"RANDOM_TEST_JILU_ID\" INTEGER,"+ // 4: jilu_id
                "\"RANDOM_TEST_UID\" INTEGER,"+ // 5: uid
                "\"RANDOM_TEST_GRADE_ID\" INTEGER,"+ // 6: selectgrade
                "\"RANDOM_TEST_IDNUM\" TEXT )"); // 7: idNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANDOM_TEST_SQ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RandTestBean.DataBean entity) {
        // Clearing keeps a skipped title or idNum from inheriting the previous entity's value on a
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        // Concatenation yields a string for every int, 0 included, so parameters 3 to 7 are bound
        // on each call; the INTEGER affinity of the column stores a score of 85, bound as "85", as
        // the integer 85, and a 0 score as 0 rather than NULL.
        String xuhao = entity.getXuhao() + "";
        if(xuhao!=null){
            stmt.bindString(3, xuhao);
        }
        String score = entity.getScore() + "";
        if(score!=null){
            stmt.bindString(4, score);
        }
        String jilu_id = entity.getJilu_id() + "";
        if(jilu_id!=null){
            stmt.bindString(5, jilu_id);
        }
        String uid = entity.getUid() + "";
        if(uid!=null){
            stmt.bindString(6, uid);
        }
        String selectgrade = entity.getSelectgrade() + "";
        if(selectgrade!=null){
            stmt.bindString(7, selectgrade);
        }
        // A null idNum stays unbound and is stored as NULL.
        String idNum = entity.getIdNum();
        if(idNum!=null){
            stmt.bindString(8, idNum);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RandTestBean.DataBean entity) {
        // Must bind exactly what the SQLiteStatement overload binds, so both write paths produce
        // the same row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String xuhao = entity.getXuhao() + "";
        if(xuhao!=null){
            stmt.bindString(3, xuhao);
        }
        String score = entity.getScore() + "";
        if(score!=null){
            stmt.bindString(4, score);
        }
        String jilu_id = entity.getJilu_id() + "";
        if(jilu_id!=null){
            stmt.bindString(5, jilu_id);
        }
        String uid = entity.getUid() + "";
        if(uid!=null){
            stmt.bindString(6, uid);
        }
        String selectgrade = entity.getSelectgrade() + "";
        if(selectgrade!=null){
            stmt.bindString(7, selectgrade);
        }
        String idNum = entity.getIdNum();
        if(idNum!=null){
            stmt.bindString(8, idNum);
        }

    }

    @Override
    protected final Long updateKeyAfterInsert(RandTestBean.DataBean entity, long rowId) {
        // Neither sets the entity's id nor returns a key, so after an insert the entity keeps
        // whatever id it had, possibly null, and the SQLite row id is not used.
        return null;
    }

    @Override
    public Long getKey(RandTestBean.DataBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public RandTestBean.DataBean readEntity(Cursor cursor, int offset) {
        // Columns offset to offset+7 are read in Properties order; offset allows the row to start
        // partway into a wider cursor.
        RandTestBean.DataBean entity = new RandTestBean.DataBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // xuhao
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // score
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // jilu_id
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // uid
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // selectgrade
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // idNum
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, RandTestBean.DataBean entity, int offset) {
        // Refills an existing entity; NULL int columns become 0, so a stored 0 and a NULL read
        // back the same.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setXuhao(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setJilu_id(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setUid(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setSelectgrade(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
        entity.setIdNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected boolean hasKey(RandTestBean.DataBean entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares entities writable in place, which the setter-based readEntity relies on.
        return true;
    }
}
