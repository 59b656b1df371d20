/*
 * Maps news entries to and from the NEWS_SQ SQLite table for greenDAO. Each row holds an id, a
 * title, a count and a page link. createTable and dropTable are static and run against a Database
 * before any DAO instance uses the table. On writes, greenDAO fills a cached statement through
 * bindValues, then calls updateKeyAfterInsert to copy the new row id onto the entity. On reads,
 * readEntity turns a cursor row into a bean, using the column order that Properties declares.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.HomeNewsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HomeNewsSQDao extends AbstractDao<HomeNewsBean.DataBean, Long> {
    public static final String TABLENAME = "NEWS_SQ";

    public HomeNewsSQDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(ifNotExists ? "IF NOT EXISTS " : "");
        sql.append("\"NEWS_SQ\" (");
        // AUTOINCREMENT lets SQLite assign the key when an entity arrives with a null id.
        sql.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sql.append("\"NEWS_TITLE\" TEXT,");
        sql.append("\"NEWS_NUMS\" TEXT,");
        sql.append("\"NEWS_HTML_URL\" TEXT )");
        db.execSQL(sql.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ");
        sql.append(ifExists ? "IF EXISTS " : "");
        sql.append("\"NEWS_SQ\"");
        db.execSQL(sql.toString());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeNewsBean.DataBean entity) {
        // greenDAO reuses compiled statements, so old bindings are cleared first; otherwise an
        // unbound null field would keep the previous row's value instead of going in as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind positions are 1-based and follow property ordinals, so position 1 is _id. A null id
        // is left unbound and goes in as NULL, which lets SQLite pick the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getTitle();
        if (text != null) {
            stmt.bindString(2, text);
        }

        // Concatenation turns the count into text for the TEXT column, e.g. 12 becomes "12".
        text = "" + entity.getNums();
        if (text != null) {
            stmt.bindString(3, text);
        }

        text = entity.getHtml_url();
        if (text != null) {
            stmt.bindString(4, text);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeNewsBean.DataBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getTitle();
        if (text != null) {
            stmt.bindString(2, text);
        }

        text = "" + entity.getNums();
        if (text != null) {
            stmt.bindString(3, text);
        }

        text = entity.getHtml_url();
        if (text != null) {
            stmt.bindString(4, text);
        }

    }

    @Override
    public Long getKey(HomeNewsBean.DataBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public HomeNewsBean.DataBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so each field sits at offset
        // plus its ordinal. With offset 0, the link is column 3.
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

        int numsIndex = offset + 2;
        Integer nums;
        if (cursor.isNull(numsIndex)) {
            nums = null;
        } else {
            nums = cursor.getInt(numsIndex);
        }

        index = offset + 3;
        String htmlUrl;
        if (cursor.isNull(index)) {
            htmlUrl = null;
        } else {
            htmlUrl = cursor.getString(index);
        }

        HomeNewsBean.DataBean entity = new HomeNewsBean.DataBean(id, title, nums, htmlUrl);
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
    protected void readEntity(Cursor cursor, HomeNewsBean.DataBean entity, int offset) {
        // Refreshes an existing bean in place; a NULL count becomes 0 here, while the constructing
        // readEntity passes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNums(cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2));
        entity.setHtml_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected boolean hasKey(HomeNewsBean.DataBean entity) {
        // greenDAO's save uses this to update beans that have an id and insert those that don't.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeNewsBean.DataBean entity, long rowId) {
        // Writing the row id back onto the bean lets later update or delete calls find its row;
        // the returned value is the key greenDAO records.
        entity.setId(rowId);
        return rowId;
    }

    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, bean field name, primary-key flag and column
         * name. Ordinals 0 to 3 must match createTable's column order and readEntity's offsets.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property title = new Property(1, String.class, "title", false, "NEWS_TITLE");
        public static final Property ExercieseTypeTitle;
        public static final Property ExercieseNUMALL;

        static {
            ExercieseTypeTitle = new Property(2, Integer.TYPE, "nums", false, "NEWS_NUMS");
            ExercieseNUMALL = new Property(3, String.class, "html_url", false, "NEWS_HTML_URL");
        }
    }
}
