/*
 * Binds the profile fragment to its layout. It fills one field and routes ten views' clicks into
 * the fragment's `setOnclick`. Construction looks up eleven required ids under `source` and fails
 * on the first missing one. It must come before `unbind()`, which can run only once; a second call
 * throws. The ten click views are kept here only so `unbind()` can take their listeners off.
 */
package com.mirivex.ui.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind()`. A null value means the bindings are gone.
   */
  private MineFragment target;

  /**
   * Holds the view only so `unbind()` can detach its listener. The fragment itself has no field
   * for this row, and the nine fields below follow the same rule.
   */
  private View llOrderView;

  private View llShopView;

  private View llKechengView;

  private View llCuotibenView;

  private View llCuociBenView;

  private View llHelpView;

  private View llSettingsView;

  private View llPaihangbangView;

  private View llCoinView;

  private View llPersonView;

  /**
   * `source` must be the root of the inflated layout that holds all eleven ids. An absent id
   * throws `IllegalStateException` with its quoted description before any later listeners are set.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // `iv_head` is the one field binding. It fails if the id is missing or the view is not an
    // `ImageView`, and it gets no listener here.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'setOnclick'");
    llOrderView = view;
    // Rapid repeat taps are debounced. The view passed to `doClick` is the tapped row, so the
    // fragment's switch on `getId()` picks the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'setOnclick'");
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kecheng, "method 'setOnclick'");
    llKechengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cuotiben, "method 'setOnclick'");
    llCuotibenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The holder's name differs in case from the id, but the binding goes by `R.id.ll_cuociben`,
    // which is the id the fragment's switch tests.
    view = Utils.findRequiredView(source, R.id.ll_cuociben, "method 'setOnclick'");
    llCuociBenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'setOnclick'");
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings, "method 'setOnclick'");
    llSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paihangbang, "method 'setOnclick'");
    llPaihangbangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coin, "method 'setOnclick'");
    llCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // The last required lookup. If the constructor gets this far, all ten listeners are in place.
    view = Utils.findRequiredView(source, R.id.ll_person, "method 'setOnclick'");
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  /**
   * Expected to run when the fragment's view is destroyed, so the fragment no longer refers to
   * dead views and the views no longer refer to the fragment.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeated call throws rather than doing nothing, so a double teardown is easy to see.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later throw still leaves this binding marked as released.
    this.target = null;

    // Only this one fragment field was assigned, so it is the only one reset here.
    target.iv_head = null;

    // Each listener captures the fragment through the final `target`. Clearing it before nulling
    // the holder releases that chain for every one of the ten rows.
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    llKechengView.setOnClickListener(null);
    llKechengView = null;
    llCuotibenView.setOnClickListener(null);
    llCuotibenView = null;
    llCuociBenView.setOnClickListener(null);
    llCuociBenView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    llPaihangbangView.setOnClickListener(null);
    llPaihangbangView = null;
    llCoinView.setOnClickListener(null);
    llCoinView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
  }
}
