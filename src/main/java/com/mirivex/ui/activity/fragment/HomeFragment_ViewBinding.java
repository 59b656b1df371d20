/*
 * Binds a home-screen fragment to its inflated layout and undoes that binding later. The
 * constructor looks up every view it needs under the root `source` view. It writes twenty of them
 * into the fragment's fields and gives twenty-one a click listener. Every listener forwards the
 * clicked view to the single `target.setOnclick`, which has to tell the controls apart by view id.
 * `unbind()` must run once, after the constructor, to clear those fields and listeners. A missing
 * or wrongly typed view makes construction fail at once, so the layout and the fragment's field
 * types must match.
 */
package com.mirivex.ui.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.utils.CircleBar;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.SpeedDialOverlayLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind()`; `unbind()` sets it back to null and uses that as
   * its guard against a second call.
   */
  private HomeFragment target;

  /**
   * This field and the view fields below are kept only for clickable views, so `unbind()` can
   * remove their listeners. Views that are only assigned to the fragment need no copy here,
   * because `unbind()` reaches them through `target`.
   */
  private View ivMineView;

  private View ivMoreView;

  private View ivDismissView;

  private View ivHeadView;

  private View ivSelectEnglishView;

  private View llGradeSelectView;

  private View llMyCourseView;

  private View llHelpView;

  private View llCuotiView;

  private View llPaihangbangView;

  private View llGradeView;

  private View llOnlieVideoView;

  private View llSettingsView;

  private View llOrderView;

  private View ivMessageView;

  private View ivScanView;

  private View llCuoView;

  private View llShopView;

  private View llErrorlistView;

  private View llEditorView;

  private View tvClockView;

  /**
   * Each `Utils.findRequired*` call throws `IllegalStateException` when the id is absent under
   * `source`, with the quoted description in the message. Construction stops at the first missing
   * one of the thirty-seven ids, and any fields set up to that point stay filled.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so it can be cast into a field and stored in a
    // holder field before it moves on to the next id.
    View view;
    // Finds the view and casts it in one step. A view found under the id but of a different class
    // also throws, rather than failing later in the fragment.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    // `iv_mine` is both a field and a click source, so it is looked up once as a plain `View` and
    // then cast. The description names both uses, so a failure message shows which binding needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'iv_mine' and method 'setOnclick'");
    target.iv_mine = Utils.castView(view, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    ivMineView = view;
    // ButterKnife's debouncing listener drops a second click that comes in before the main thread
    // has handled the first. A fast double tap therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view passed on is the one that was tapped, so `setOnclick` can choose its action by
        // `v.getId()`.
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'setOnclick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // Assignments like this one only fill fragment fields. They keep no local copy and add no
    // listener.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.ll_paihang = Utils.findRequiredViewAsType(source, R.id.ll_paihang, "field 'll_paihang'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "field 'iv_dismiss' and method 'setOnclick'");
    target.iv_dismiss = Utils.castView(view, R.id.iv_dismiss, "field 'iv_dismiss'", ImageView.class);
    ivDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'setOnclick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // `img1`–`img3` are separate views of the same type. A wrong id here would raise the
    // class-cast error only if the view it points to is not an `ImageView`.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleBar.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.ll_drawer = Utils.findRequiredViewAsType(source, R.id.ll_drawer, "field 'll_drawer'", LinearLayout.class);
    target.vfAd = Utils.findRequiredViewAsType(source, R.id.vf_ad, "field 'vfAd'", ViewFlipper.class);
    target.gv_horizontal_gridview_line = Utils.findRequiredViewAsType(source, R.id.gv_horizontal_gridview_line, "field 'gv_horizontal_gridview_line'", MyGridView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", SpeedDialOverlayLayout.class);
    target.Englishgrid = Utils.findRequiredViewAsType(source, R.id.Englishgrid, "field 'Englishgrid'", MyGridView.class);
    target.recommend_grid = Utils.findRequiredViewAsType(source, R.id.recommend_grid, "field 'recommend_grid'", MyGridView.class);
    // From here to the end of the constructor, every view is a click source only. The fragment
    // gets no field, and the holder field here is the only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.iv_select_english, "method 'setOnclick'");
    ivSelectEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade_select, "method 'setOnclick'");
    llGradeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myCourse, "method 'setOnclick'");
    llMyCourseView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_cuoti, "method 'setOnclick'");
    llCuotiView = view;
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
    // `ll_grade` and `ll_grade_select` are two different ids that both forward to `setOnclick`.
    // The handler has to treat them as separate cases.
    view = Utils.findRequiredView(source, R.id.ll_grade, "method 'setOnclick'");
    llGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_onlieVideo, "method 'setOnclick'");
    llOnlieVideoView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'setOnclick'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'setOnclick'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'setOnclick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cuo, "method 'setOnclick'");
    llCuoView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_errorlist, "method 'setOnclick'");
    llErrorlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_editor, "method 'setOnclick'");
    llEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // `tv_clock` is the last required id. It only forwards clicks, the same way `iv_scan` and
    // `iv_message` above do.
    view = Utils.findRequiredView(source, R.id.tv_clock, "method 'setOnclick'");
    tvClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  /**
   * Meant for the fragment's view teardown. After this returns, the fragment's bound fields are
   * null and none of the twenty-one views calls back into it.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds `target` already null and throws, so double teardown shows up at once
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the guard holds even if a later step
    // throws.
    this.target = null;

    // Nulling these fields lets the fragment outlive its view hierarchy without holding on to the
    // views.
    target.banner = null;
    target.grid = null;
    target.drawer_layout = null;
    target.iv_mine = null;
    target.iv_more = null;
    target.gridview = null;
    target.ll_paihang = null;
    target.iv_dismiss = null;
    target.iv_head = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.progress = null;
    target.day = null;
    target.ll_drawer = null;
    target.vfAd = null;
    target.gv_horizontal_gridview_line = null;
    target.mask = null;
    target.Englishgrid = null;
    target.recommend_grid = null;

    // Each anonymous listener captures `target`, so removing it stops the view from keeping the
    // fragment reachable. Nulling the holder then drops this class's own reference to the view.
    ivMineView.setOnClickListener(null);
    ivMineView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivDismissView.setOnClickListener(null);
    ivDismissView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivSelectEnglishView.setOnClickListener(null);
    ivSelectEnglishView = null;
    llGradeSelectView.setOnClickListener(null);
    llGradeSelectView = null;
    llMyCourseView.setOnClickListener(null);
    llMyCourseView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    llCuotiView.setOnClickListener(null);
    llCuotiView = null;
    llPaihangbangView.setOnClickListener(null);
    llPaihangbangView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    llOnlieVideoView.setOnClickListener(null);
    llOnlieVideoView = null;
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    llCuoView.setOnClickListener(null);
    llCuoView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    llErrorlistView.setOnClickListener(null);
    llErrorlistView = null;
    llEditorView.setOnClickListener(null);
    llEditorView = null;
    tvClockView.setOnClickListener(null);
    tvClockView = null;
  }
}
