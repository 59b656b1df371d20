/*
 * Maps math lesson items to and from the MATH_TECH table for greenDAO. Each row holds an id, three
 * text fields and a count. createTable and dropTable are static helpers run before the DAO uses
 * the table. On insert, greenDAO fills a cached statement through bindValues, then calls
 * updateKeyAfterInsert to store the SQLite row id on the bean. On reads, readEntity rebuilds beans
 * from cursor columns at offset plus each Properties ordinal.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.MyMathListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MathTechListSQDao extends AbstractDao<MyMathListBean.DataBean.DataBeanItem, Long> {
    public static final String TABLENAME = "MATH_TECH";

    public MathTechListSQDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(ifNotExists ? "IF NOT EXISTS " : "");
        sql.append("\"MATH_TECH\" (");
        // AUTOINCREMENT lets SQLite assign the key when a bean arrives with a null id.
        sql.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sql.append("\"MATH_TECH_TITLE\" TEXT,");
        sql.append("\"MATH_TECH_TIME\" TEXT,");
        sql.append("\"MATH_TECH_SHIPPING\" TEXT,");
        sql.append("\"MATH_TECH_NUM\" TEXT );");
        db.execSQL(sql.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ");
        sql.append(ifExists ? "IF EXISTS " : "");
        sql.append("\"MATH_TECH\"");
        db.execSQL(sql.toString());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyMathListBean.DataBean.DataBeanItem entity) {
        // The cached statement is reused across rows, so bindings are cleared first; otherwise a
        // null field left unbound would carry the previous row's value instead of NULL.
        stmt.clearBindings();
        // Bind positions are 1-based, so ordinal 0, the id, is position 1; a null id is left
        // unbound and SQLite generates it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getTitle();
        if (text != null) {
            stmt.bindString(2, text);
        }

        text = entity.getTime();
        if (text != null) {
            stmt.bindString(3, text);
        }

        // shiping has ordinal 3 and so binds at position 4, into MATH_TECH_SHIPPING.
        text = entity.getShiping();
        if (text != null) {
            stmt.bindString(4, text);
        }

        // The count is concatenated into text for the TEXT column; for example, 3 becomes "3".
        text = "" + entity.getNum();
        if (text != null) {
            stmt.bindString(5, text);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyMathListBean.DataBean.DataBeanItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getTitle();
        if (text != null) {
            stmt.bindString(2, text);
        }

        text = entity.getTime();
        if (text != null) {
            stmt.bindString(3, text);
        }

        text = entity.getShiping();
        if (text != null) {
            stmt.bindString(4, text);
        }

        text = "" + entity.getNum();
        if (text != null) {
            stmt.bindString(5, text);
        }

    }

    @Override
    public Long getKey(MyMathListBean.DataBean.DataBeanItem entity) {
        // A null entity yields null, just as an entity without an id does.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public MyMathListBean.DataBean.DataBeanItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. With offset 0, the title is
        // column 1 and the count is column 4.
        int idIndex = offset + 0;
        Long id;
        if (cursor.isNull(idIndex)) {
            id = null;
        } else {
            id = cursor.getLong(idIndex);
        }

        int index = offset + 1;
        String title;
        if (cursor.isNull(index)) {
            title = null;
        } else {
            title = cursor.getString(index);
        }

        int columnIndex = offset + 2;
        String time;
        if (cursor.isNull(columnIndex)) {
            time = null;
        } else {
            time = cursor.getString(columnIndex);
        }

        columnIndex = offset + 3;
        String shiping;
        if (cursor.isNull(columnIndex)) {
            shiping = null;
        } else {
            shiping = cursor.getString(columnIndex);
        }

        index = offset + 4;
        Integer num;
        if (cursor.isNull(index)) {
            num = null;
        } else {
            // getInt reads the TEXT count back as a number; SQLite converts text such as "3" to 3.
            num = cursor.getInt(index);
        }

        // Constructor arguments follow ordinal order: id, title, time, shiping, num.
        MyMathListBean.DataBean.DataBeanItem entity = new MyMathListBean.DataBean.DataBeanItem(id,title,time,shiping,num);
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
    protected void readEntity(Cursor cursor, MyMathListBean.DataBean.DataBeanItem entity, int offset) {
        // Refreshes an existing bean in place; a NULL count becomes 0 here, whereas the
        // constructing readEntity passes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShiping(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNum(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
    }

    @Override
    protected boolean hasKey(MyMathListBean.DataBean.DataBeanItem entity) {
        // greenDAO's save uses this to update beans that have an id and insert those that don't.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO refresh loaded beans through the three-argument readEntity.
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(MyMathListBean.DataBean.DataBeanItem entity, long rowId) {
        // Copying the row id onto the bean lets later update or delete calls find its row; the
        // returned value is the key greenDAO records for it.
        entity.setId(rowId);
        return rowId;
    }

    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, bean field name, primary-key flag and column
         * name. Ordinals 0 to 4 must match createTable's column order, bind position minus one and
         * readEntity's offsets.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ExercieseTypeTitle;
        public static final Property ExercieseTypeImage;
        public static final Property ExercieseTypeTime;
        public static final Property ExercieseTypeNUM;

        static {
            ExercieseTypeTitle = new Property(1, String.class, "title", false, "MATH_TECH_TITLE");
            ExercieseTypeImage = new Property(2, String.class, "time", false, "MATH_TECH_TIME");
            ExercieseTypeTime = new Property(3, String.class, "shiping", false, "MATH_TECH_SHIPPING");
            ExercieseTypeNUM = new Property(4, String.class, "num", false, "MATH_TECH_NUM");
        }
    }
}
