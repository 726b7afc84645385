/*
 * Looks up each of the fragment's annotated views in the inflated layout, casts it and stores it
 * straight into the matching field of the target. For the eight views that react to taps, it also
 * attaches a debounced click listener that forwards to the target's single onClick. unbind clears
 * the same fifteen fields. bind has to run after the layout exists and before any field is read,
 * and unbind belongs with the view teardown.
 */
package net.obtavex.nobb.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

/**
 * T may be PersonalCenterFragment or any subclass. The fields are assigned directly, so they must
 * stay non-private, and the package-private ones need this binder to stay in the fragment's
 * package.
 */
public class PersonalCenterFragment$$ViewBinder<T extends net.obtavex.nobb.ui.fragment.PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below goes on the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.personalHeadIv, "field 'headIv' and method 'onClick'");
    target.headIv = finder.castView(view, R.id.personalHeadIv, "field 'headIv'");
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap does not open a
    // screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here funnels into the same onClick, which tells the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    // Display-only views get a field assignment but no listener.
    view = finder.findRequiredView(source, R.id.personalSexIv, "field 'sexIv'");
    target.sexIv = finder.castView(view, R.id.personalSexIv, "field 'sexIv'");
    view = finder.findRequiredView(source, R.id.personalNicknameTv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.personalNicknameTv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.personalAgeTv, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.personalAgeTv, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.personalMedalRb, "field 'medalCountRb' and method 'onClick'");
    target.medalCountRb = finder.castView(view, R.id.personalMedalRb, "field 'medalCountRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personalRecordTv, "field 'recordTv' and method 'onClick'");
    target.recordTv = finder.castView(view, R.id.personalRecordTv, "field 'recordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personalFollowCountTv, "field 'followCountTv'");
    target.followCountTv = finder.castView(view, R.id.personalFollowCountTv, "field 'followCountTv'");
    // The capitalised field name is used exactly as the fragment declares it.
    view = finder.findRequiredView(source, R.id.personalFollowerCountTv, "field 'FollowerCountTv'");
    target.FollowerCountTv = finder.castView(view, R.id.personalFollowerCountTv, "field 'FollowerCountTv'");
    view = finder.findRequiredView(source, R.id.personalEditInfoRl, "field 'editInfoRl' and method 'onClick'");
    target.editInfoRl = finder.castView(view, R.id.personalEditInfoRl, "field 'editInfoRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personalPropRl, "field 'myPropRl' and method 'onClick'");
    target.myPropRl = finder.castView(view, R.id.personalPropRl, "field 'myPropRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personalSettingRl, "field 'settingRl' and method 'onClick'");
    target.settingRl = finder.castView(view, R.id.personalSettingRl, "field 'settingRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and field keep their spelling; the @Bind and @OnClick ids in the fragment must match.
    view = finder.findRequiredView(source, R.id.personalFllowRL, "field 'personalFllowRL' and method 'onClick'");
    target.personalFllowRL = finder.castView(view, R.id.personalFllowRL, "field 'personalFllowRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two display views are the new-version marker and the version label that initInfo
    // fills.
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.personalCheckUpdate, "field 'personalCheckUpdate' and method 'onClick'");
    target.personalCheckUpdate = finder.castView(view, R.id.personalCheckUpdate, "field 'personalCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set during bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.headIv = null;
    target.sexIv = null;
    target.nicknameTv = null;
    target.ageTv = null;
    target.medalCountRb = null;
    target.recordTv = null;
    target.followCountTv = null;
    target.FollowerCountTv = null;
    target.editInfoRl = null;
    target.myPropRl = null;
    target.settingRl = null;
    target.personalFllowRL = null;
    target.tvNew = null;
    target.tvVersionCode = null;
    target.personalCheckUpdate = null;
  }
}
