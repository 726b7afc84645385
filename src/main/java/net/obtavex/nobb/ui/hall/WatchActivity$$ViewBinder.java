/*
 * Binds the views of WatchActivity's layout into its fields by resource id, and wires three of
 * them to the activity's onClick. bind looks up each id in source, casts the view to the field's
 * type and stores it on target. unbind clears the same fields. bind must run before any bound
 * field is read, and after unbind every field is null again. The descriptive strings only name the
 * field or method in the error raised when a view is missing or has the wrong type.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class WatchActivity$$ViewBinder<T extends WatchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up one after another. A required id that is absent from the inflated layout
   * makes findRequiredView throw, so bind stops at the first missing view and the fields after it
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fightSupportLeftIv, "field 'supportLeft' and method 'onClick'");
    target.supportLeft = finder.castView(view, R.id.fightSupportLeftIv, "field 'supportLeft'");
    // The left support image forwards to the activity's single onClick, which tells the buttons
    // apart by view id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right support button follows the same pattern and shares the same onClick.
    view = finder.findRequiredView(source, R.id.fightSupportRightTv, "field 'supportRight' and method 'onClick'");
    target.supportRight = finder.castView(view, R.id.fightSupportRightTv, "field 'supportRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored; none of the following views gets a listener here.
    view = finder.findRequiredView(source, R.id.fightAvatarLeftIv, "field 'avatarLeftIv'");
    target.avatarLeftIv = finder.castView(view, R.id.fightAvatarLeftIv, "field 'avatarLeftIv'");
    view = finder.findRequiredView(source, R.id.fightAvatarRightIv, "field 'avatarRightIv'");
    target.avatarRightIv = finder.castView(view, R.id.fightAvatarRightIv, "field 'avatarRightIv'");
    view = finder.findRequiredView(source, R.id.fighterCountLeftTv, "field 'fighterCountLeftTv'");
    target.fighterCountLeftTv = finder.castView(view, R.id.fighterCountLeftTv, "field 'fighterCountLeftTv'");
    view = finder.findRequiredView(source, R.id.fighterCountRightTv, "field 'fighterCountRightTv'");
    target.fighterCountRightTv = finder.castView(view, R.id.fighterCountRightTv, "field 'fighterCountRightTv'");
    view = finder.findRequiredView(source, R.id.fightVoteCountLeftTv, "field 'voteCountLeftTv'");
    target.voteCountLeftTv = finder.castView(view, R.id.fightVoteCountLeftTv, "field 'voteCountLeftTv'");
    view = finder.findRequiredView(source, R.id.fightVoteCountRightTv, "field 'voteCountRightTv'");
    target.voteCountRightTv = finder.castView(view, R.id.fightVoteCountRightTv, "field 'voteCountRightTv'");
    view = finder.findRequiredView(source, R.id.fighterNameLeftTv, "field 'fighterNameLeftTv'");
    target.fighterNameLeftTv = finder.castView(view, R.id.fighterNameLeftTv, "field 'fighterNameLeftTv'");
    view = finder.findRequiredView(source, R.id.fighterNameRightTv, "field 'fighterNameRightTv'");
    target.fighterNameRightTv = finder.castView(view, R.id.fighterNameRightTv, "field 'fighterNameRightTv'");
    view = finder.findRequiredView(source, R.id.fightChatListXRv, "field 'messageListXRv'");
    target.messageListXRv = finder.castView(view, R.id.fightChatListXRv, "field 'messageListXRv'");
    view = finder.findRequiredView(source, R.id.fightTimeCD, "field 'countDown'");
    target.countDown = finder.castView(view, R.id.fightTimeCD, "field 'countDown'");
    view = finder.findRequiredView(source, R.id.fightChatMoreIv, "field 'sendIv'");
    target.sendIv = finder.castView(view, R.id.fightChatMoreIv, "field 'sendIv'");
    view = finder.findRequiredView(source, R.id.voteBar, "field 'voteBar'");
    target.voteBar = finder.castView(view, R.id.voteBar, "field 'voteBar'");
    view = finder.findRequiredView(source, R.id.fightChatContentEt, "field 'chatContentEt'");
    target.chatContentEt = finder.castView(view, R.id.fightChatContentEt, "field 'chatContentEt'");
    view = finder.findRequiredView(source, R.id.danmaku_layout, "field 'danmukuLayout'");
    target.danmukuLayout = finder.castView(view, R.id.danmaku_layout, "field 'danmukuLayout'");
    view = finder.findRequiredView(source, R.id.danmaku, "field 'mDanmukuView'");
    target.mDanmukuView = finder.castView(view, R.id.danmaku, "field 'mDanmukuView'");
    // The danmaku switch is the third and last view wired to onClick, which toggles the overlay.
    view = finder.findRequiredView(source, R.id.fight_switch, "field 'danmuSwitch' and method 'onClick'");
    target.danmuSwitch = finder.castView(view, R.id.fight_switch, "field 'danmuSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pull layout is bound last; the activity sets its refresh listener itself in initView.
    view = finder.findRequiredView(source, R.id.pull, "field 'pull'");
    target.pull = finder.castView(view, R.id.pull, "field 'pull'");
  }

  /**
   * Only the fields are reset here; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.supportLeft = null;
    target.supportRight = null;
    target.avatarLeftIv = null;
    target.avatarRightIv = null;
    target.fighterCountLeftTv = null;
    target.fighterCountRightTv = null;
    target.voteCountLeftTv = null;
    target.voteCountRightTv = null;
    target.fighterNameLeftTv = null;
    target.fighterNameRightTv = null;
    target.messageListXRv = null;
    target.countDown = null;
    target.sendIv = null;
    target.voteBar = null;
    target.chatContentEt = null;
    target.danmukuLayout = null;
    target.mDanmukuView = null;
    target.danmuSwitch = null;
    target.pull = null;
  }
}
