/*
 * Maps MingPianList.DataBean objects to rows of APPRECIATIONLIST_SQ for greenDAO, keyed by a Long
 * id. The two bindValues methods write the entity's eight fields into statement slots 1 to 8 for
 * inserts and updates. The two readEntity methods and readKey read those fields back from a
 * cursor, starting at the given column offset. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity.
 */
package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.MingPianList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 名篇欣赏
 */
public class AppreciationListSQDao extends AbstractDao<MingPianList.DataBean, Long> {
    /**
     * Takes the config and session that a DaoSession hands each of its DAOs, as the other DAOs here do.
     */
    protected AppreciationListSQDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static final String TABLENAME = "APPRECIATIONLIST_SQ";

    /**
     * Binds slots in Properties order and skips each null value, so that slot stays NULL after
     * clearBindings. Image is appended with "", which leaves a non-null string unchanged.
     */
    @Override
    protected final void bindValues(DatabaseStatement statement, MingPianList.DataBean entity) {
        // Clearing comes first because greenDAO reuses the statement across entities, and a
        // skipped slot would otherwise keep the previous entity's value.
        statement.clearBindings();
        // A null id leaves slot 1 NULL. After an insert, updateKeyAfterInsert writes the row id
        // back into the entity.
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            statement.bindString(2, name);
        }
        String time = entity.getTime();
        if (time != null) {
            statement.bindString(3, time);
        }
        String image = entity.getImage();
        if (image != null) {
            statement.bindString(4, image+"");
        }
        int nums = entity.getNums();
        // A count of 0 is never bound, so it is stored as NULL, and readEntity then reads that NULL
        // back as null, not 0.
        if (nums != 0) {
            // nums and mark are bound as decimal text, so 12 becomes "12". readEntity reads these
            // columns back with getInt.
            statement.bindString(5, nums+"");
        }
        int mark = entity.getMark();
        // mark is always bound, so a mark of 0 is stored as "0", unlike nums, whose 0 becomes
        // NULL.
        String marks = mark+"";
        if (marks != null) {
            statement.bindString(6, marks);
        }
        String fit_grade = entity.getFit_grade();
        if (fit_grade != null) {
            statement.bindString(7, fit_grade);
        }
        String author = entity.getAuthor();
        if (author != null) {
            statement.bindString(8, author);
        }

    }

    /**
     * This method mirrors bindValues(DatabaseStatement, …) exactly, so any change to the column
     * order or the null rules must be made in both places.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MingPianList.DataBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image+"");
        }
        int nums = entity.getNums();
        if (nums != 0) {
            stmt.bindString(5, nums+"");
        }
        int mark = entity.getMark();
        String marks= mark+"";
        if (marks != null) {
            stmt.bindString(6, marks);
        }

        String fit_grade = entity.getFit_grade();
        if (fit_grade != null) {
            stmt.bindString(7, fit_grade);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(8, author);
        }
    }

    /**
     * Returns the id, or null; a null entity also gives null, so callers can ask for a key without
     * checking the entity first.
     */
    @Override
    public Long getKey(MingPianList.DataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Query conditions use these, as Properties.Id.eq(5). Each maps an entity field name to an
     * APPRECIATIONLIST_ column, and only Id is marked as the primary key.
     */
    public static class Properties {
        /**
         * Each column index here is one less than the bind index used in the two bindValues
         * methods, so Id is column 0 and it is bound at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExercieseType = new Property(1, String.class, "name", false, "APPRECIATIONLIST_NAME");
        public final static Property ExercieseTypeTitle = new Property(2, String.class, "time", false, "APPRECIATIONLIST_TIME");
        public final static Property ExercieseNUMALL = new Property(3, String.class, "image", false, "APPRECIATIONLIST_IMAGE");
        public final static Property ExercieseNUMME = new Property(4, Integer.class, "nums", false, "APPRECIATIONLIST_NUMS");
        public final static Property ExercieseUrl1 = new Property(5, Integer.class, "mark", false, "APPRECIATIONLIST_MARK");
        public final static Property ExercieseUrl2 = new Property(6, String.class, "fit_grade", false, "APPRECIATIONLIST_FIT_GRADE");
        public final static Property Exerciesetime = new Property(7, String.class, "author", false, "APPRECIATIONLIST_AUTHOR");
    }

    @Override
    public MingPianList.DataBean readEntity(Cursor cursor, int offset) {
        // Builds the entity in one constructor call from columns offset+0 to offset+7 in
        // Properties order. A NULL column passes null for that argument, including nums and mark.
        MingPianList.DataBean entity = new MingPianList.DataBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // nums
                cursor.isNull(offset + 5)?null:cursor.getInt(offset + 5), // mark
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fit_grade
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // author
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Refills an existing entity through its setters instead of creating a new one. Here a NULL
     * nums or mark becomes 0, so a NULL stored from an unbound nums reads back as 0 on this path.
     */
    @Override
    protected void readEntity(Cursor cursor, MingPianList.DataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNums(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setMark(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setFit_grade(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected boolean hasKey(MingPianList.DataBean entity) {
        // An entity with a null id counts as not yet stored. A set id counts as a key even if that
        // row was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(MingPianList.DataBean entity, long rowId) {
        // Example: if SQLite gives the insert row id 7, the entity id becomes 7 and 7 is returned,
        // so later updates and deletes on that entity target the same row.
        entity.setId(rowId);
        return rowId;
    }
}
