/*
 * Binds SettingsActivity to its layout. The tg_message toggle is stored in the activity's field,
 * and ten row views each get a debounced listener that forwards the click to setOnclick, which
 * branches on the view id. Each row view is kept in a field of this object so unbind() can detach
 * its listener. unbind() clears the field and removes all ten listeners, and it throws
 * IllegalStateException if called a second time.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); the null value is the "already cleared" marker.
     */
    private SettingsActivity target;

    /**
     * These references exist only for unbind(); the activity has no fields for these rows.
     */
    private View viewPermission;
    private View viewDeleteAccount;
    private View viewLogout;
    private View viewClearCatch;
    private View viewAccountManager;
    private View viewVersion;
    private View viewBangding;
    private View viewUpdatePassword;
    private View viewSecret;
    private View viewUseCompetition;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tg_message is missing or is not a ToggleButton, and names the field in the
        // message.
        target.tg_message = Utils.findRequiredViewAsType(source, R.id.tg_message, "field 'tg_message'", ToggleButton.class);
        // A missing row id throws here with the method name in the message. Every id in the
        // activity's @OnClick list must therefore exist in the layout.
        view =Utils.findRequiredView(source, R.id.ll_permission, "method 'setOnclick'");
        viewPermission = view;
        // The debouncing listener ignores further taps until the first has been handled. A fast
        // double tap on a dialog row therefore reaches setOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same method serves all ten rows, and the id of v selects the branch.
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.ll_DeleteAccount, "method 'setOnclick'");
        viewDeleteAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_logout, "method 'setOnclick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.ll_clearCatch, "method 'setOnclick'");
        viewClearCatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.setOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_accoutmanager, "method 'setOnclick'");
        viewAccountManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

        view =Utils.findRequiredView(source, R.id.ll_version, "method 'setOnclick'");
        viewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bangding, "method 'setOnclick'");
        viewBangding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

        view =Utils.findRequiredView(source, R.id.ll_updatepassword, "method 'setOnclick'");
        viewUpdatePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.ll_secret, "method 'setOnclick'");
        viewSecret = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_competition, "method 'setOnclick'");
        viewUseCompetition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Reading into a local and nulling the field first makes a second unbind fail at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's reference to the toggle so the old layout is not retained through
        // it.
        target.tg_message = null;

        // Each anonymous listener captures target, so it is removed from its view before the
        // reference is dropped. The order among the ten removals does not matter, since each pair
        // touches only its own view.
        viewPermission.setOnClickListener(null);
        viewPermission = null;
        viewAccountManager.setOnClickListener(null);
        viewAccountManager = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewClearCatch.setOnClickListener(null);
        viewClearCatch = null;
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
        viewVersion.setOnClickListener(null);
        viewVersion = null;
        viewBangding.setOnClickListener(null);
        viewBangding = null;
        viewUpdatePassword.setOnClickListener(null);
        viewUpdatePassword = null;
        viewSecret.setOnClickListener(null);
        viewSecret = null;
        viewUseCompetition.setOnClickListener(null);
        viewUseCompetition = null;

    }
}
