package com.mirivex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirivex.bean.request.MingPianList;

import i.a.a.a_2;
import i.a.a.g_2;
import i.a.a.h.c_2;

/**
 * 名篇欣赏
 */
public class AppreciationListSQDao extends a_2<MingPianList.DataBean, Long> {
    /**
     * Both arguments passed to super are null, so this constructor leaves the base DAO without any
     * of its setup.
     */
    protected AppreciationListSQDao() {
        super(null, null);
    }

    public static final String TABLENAME = "APPRECIATIONLIST_SQ";

    /**
     * Binds the entity to statement columns 1 to 8, in the same order as Properties. A null field
     * is left unbound, so it is stored as NULL.
     */
    @Override
    protected final void e(c_2 statement, MingPianList.DataBean entity) {
        // Clearing first matters because the statement is reused, and without it a value from the
        // last row would stay bound to any column this row skips.
        statement.c();
        Long id = entity.getId();
        if (id != null) {
            statement.b(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            statement.a(2, name);
        }
        String time = entity.getTime();
        if (time != null) {
            statement.a(3, time);
        }
        String image = entity.getImage();
        if (image != null) {
            statement.a(4, image+"");
        }
        int nums = entity.getNums();
        // A count of 0 is never bound, so it is stored as NULL, and A then reads that NULL back as
        // null, not 0.
        if (nums != 0) {
            // Columns 5 and 6 are typed Integer in Properties but are bound here as text, so 12
            // goes in as "12".
            statement.a(5, nums+"");
        }
        int mark = entity.getMark();
        // The result of string concatenation is never null, so mark is always bound, and a mark of
        // 0 is stored as "0".
        String marks = mark+"";
        if (marks != null) {
            statement.a(6, marks);
        }
        String fit_grade = entity.getFit_grade();
        if (fit_grade != null) {
            statement.a(7, fit_grade);
        }
        String author = entity.getAuthor();
        if (author != null) {
            statement.a(8, author);
        }

    }

    /**
     * This method mirrors e exactly, so any change to the column order or the null rules must be
     * made in both places.
     */
    @Override
    protected final void d(SQLiteStatement stmt, MingPianList.DataBean entity) {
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

    @Override
    public Long m(MingPianList.DataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public static class Properties {
        /**
         * Each column index here is one less than the bind index used in e and d, so Id is column
         * 0 and it is bound at 1.
         */
        public final static g_2 Id = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 ExercieseType = new g_2(1, String.class, "name", false, "APPRECIATIONLIST_NAME");
        public final static g_2 ExercieseTypeTitle = new g_2(2, String.class, "time", false, "APPRECIATIONLIST_TIME");
        public final static g_2 ExercieseNUMALL = new g_2(3, String.class, "image", false, "APPRECIATIONLIST_IMAGE");
        public final static g_2 ExercieseNUMME = new g_2(4, Integer.class, "nums", false, "APPRECIATIONLIST_NUMS");
        public final static g_2 ExercieseUrl1 = new g_2(5, Integer.class, "mark", false, "APPRECIATIONLIST_MARK");
        public final static g_2 ExercieseUrl2 = new g_2(6, String.class, "fit_grade", false, "APPRECIATIONLIST_FIT_GRADE");
        public final static g_2 Exerciesetime = new g_2(7, String.class, "author", false, "APPRECIATIONLIST_AUTHOR");
    };

    /**
     * Reads the columns starting at offset in the order of Properties, and each NULL column
     * becomes a null argument.
     */
    @Override
    public MingPianList.DataBean A(Cursor cursor, int offset) {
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
    public Long B(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long C(MingPianList.DataBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
}
