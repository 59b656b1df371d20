/*
 * Wires a PersonalActivity to its inflated layout. The constructor looks up four views and stores
 * them in the activity's fields. It then finds nine clickable views and routes each click to the
 * single target.setOnclick(View) method, which tells them apart by id. Each clickable view is also
 * kept in a field of this object so unbind() can later detach its listener. The constructor must
 * run with a view tree that holds every id used here, and unbind() then clears everything once.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.MyGridView;
import com.mirivex.R;

public class PersonalActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); a null value afterwards marks the bindings as cleared.
     */
    private PersonalActivity target;

    /**
     * These nine references exist only so unbind() can remove the click listener set on each view;
     * the activity has no fields for them.
     */
    private View viewHeader;
    private View viewGrade;
    private View viewSex;
    private View viewSave;
    private View viewBanji;
    private View viewRuxuenianfen;
    private View viewXuexiao;
    private View viewXuehao;
    private View viewUsername;

    public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception if the id is missing or the view is not of
        // the given class, and the quoted text names the field in the message. A layout change
        // therefore fails at bind time rather than later as a null.
        target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
        target.tv_console = Utils.findRequiredViewAsType(source, R.id.tv_console, "field 'tv_console'", TextView.class);
        target.et_xuexiao = Utils.findRequiredViewAsType(source, R.id.et_xuexiao, "field 'et_xuexiao'", EditText.class);
        target.school_grid = Utils.findRequiredViewAsType(source, R.id.school_grid, "field 'school_grid'", MyGridView.class);
        // Views that are only clicked get no field on the activity; the View itself is kept here
        // for unbind().
        view =Utils.findRequiredView(source, R.id.ll_header, "method 'setOnclick'");
        viewHeader = view;
        // The debouncing listener ignores further taps until the first one has been handled, so a
        // quick double tap does not call setOnclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same method, and the activity picks the branch from
                // v.getId().
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_grade, "method 'setOnclick'");
        viewGrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'setOnclick'");
        viewSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'setOnclick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.ll_banji, "method 'setOnclick'");
        viewBanji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.ll_ruxuenianfen, "method 'setOnclick'");
        viewRuxuenianfen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.ll_xuexiao, "method 'setOnclick'");
        viewXuexiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.ll_xuehao, "method 'setOnclick'");
        viewXuehao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_username, "method 'setOnclick'");
        viewUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes a second call fail fast with the
        // exception below, instead of working on views that are already cleared.
        PersonalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it keeps no references into the destroyed layout.
        target.iv_header = null;
        target.tv_console = null;
        target.et_xuexiao = null;
        target.school_grid = null;

        // Each anonymous listener captures target, so it is removed from its view before the
        // reference here is dropped. Otherwise the view would keep the activity reachable.
        viewHeader.setOnClickListener(null);
        viewHeader = null;
        viewGrade.setOnClickListener(null);
        viewGrade = null;
        viewSex.setOnClickListener(null);
        viewSex = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBanji.setOnClickListener(null);
        viewBanji = null;
        viewRuxuenianfen.setOnClickListener(null);
        viewRuxuenianfen = null;
        viewXuexiao.setOnClickListener(null);
        viewXuexiao = null;
        viewXuehao.setOnClickListener(null);
        viewXuehao = null;

        viewUsername.setOnClickListener(null);
        viewUsername = null;
    }
}
