package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.RandTestBean;

import i.a.a.a_2;
import i.a.a.g_2;
import i.a.a.h.c_2;

    /** 
     * DAO for table "RANDOM_TEST_SQ".
    */
public class RandomTestListSQDao extends a_2<RandTestBean.DataBean, Long> {

    public static final String TABLENAME = "RANDOM_TEST_SQ";

    /**
     * Properties of entity DataBean.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties{
        public final static g_2 Id= new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 title= new g_2(1, String.class, "title", false, "RANDOM_TEST_TITLE");
        public final static g_2 ExercieseTypeTitle= new g_2(2, int.class, "xuhao", false, "RANDOM_TEST_NUMS");
        public final static g_2 ExercieseNUMALL= new g_2(3, int.class, "score", false, "RANDOM_TEST_SCORE");
        public final static g_2 jilu_id= new g_2(4, int.class, "jilu_id", false, "RANDOM_TEST_JILU_ID");
        public final static g_2 RANDOMUid= new g_2(5, int.class, "uid", false, "RANDOM_TEST_UID");
        public final static g_2 RANDOMGradeId= new g_2(6, int.class, "selectgrade", false, "RANDOM_TEST_GRADE_ID");
        public final static g_2 ExercieseIdNum= new g_2(7, String.class, "idNum", false, "RANDOM_TEST_IDNUM");
    }


    public RandomTestListSQDao(i.a.a.j.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(i.a.a.h.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.d("CREATE TABLE " + constraint + "\"RANDOM_TEST_SQ\" (" + //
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
    public static void dropTable(i.a.a.h.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANDOM_TEST_SQ\"";
        db.d(sql);
    }

    @Override
    protected final void d(SQLiteStatement stmt, RandTestBean.DataBean entity) {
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
        String idNum = entity.getIdNum() + "";
        if(idNum!=null){
            stmt.bindString(8, idNum);
        }
    }

    @Override
    protected final void e(c_2 stmt, RandTestBean.DataBean entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.a(2, title);
        }
        String xuhao = entity.getXuhao() + "";
        if(xuhao!=null){
            stmt.a(3, xuhao);
        }
        String score = entity.getScore() + "";
        if(score!=null){
            stmt.a(4, score);
        }
        String jilu_id = entity.getJilu_id() + "";
        if(jilu_id!=null){
            stmt.a(5, jilu_id);
        }
        String uid = entity.getUid() + "";
        if(uid!=null){
            stmt.a(6, uid);
        }
        String selectgrade = entity.getSelectgrade() + "";
        if(selectgrade!=null){
            stmt.a(7, selectgrade);
        }
        String idNum = entity.getIdNum() + "";
        if(idNum!=null){
            stmt.a(8, idNum);
        }

    }

    @Override
    protected final Long C(RandTestBean.DataBean entity, long rowId) {
        return null;
    }

    @Override
    public Long m(RandTestBean.DataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public RandTestBean.DataBean A(Cursor cursor, int offset) {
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
    public Long B(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
