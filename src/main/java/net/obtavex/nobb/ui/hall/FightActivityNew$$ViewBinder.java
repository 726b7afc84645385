/*
 * Connects a FightActivityNew to its layout through ButterKnife. bind looks up each listed view by
 * resource id in the given source, casts it to the type of the matching field and stores it on the
 * target. Three of the views also get click listeners that forward to the target's single onClick
 * method. unbind clears the same fields again. Every lookup is required, so bind must run only
 * once the layout is in place in source.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

/**
 * The type parameter lets one binder serve FightActivityNew or any subclass. It writes the fields
 * directly from this package, so none of those fields can be private.
 */
public class FightActivityNew$$ViewBinder<T extends net.obtavex.nobb.ui.hall.FightActivityNew>
        implements ButterKnife.ViewBinder<T> {
    /**
     * finder hides how a view is located in source, so the same steps work for any source
     * ButterKnife supports. findRequiredView throws, naming the field from its last argument, when
     * the id is absent. castView throws likewise when the view does not match the field's declared
     * type. Either failure stops bind midway: fields before it are already set and fields after it
     * are left untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is only needed until it is cast
        // and stored or until a listener is attached to it.
        View view;
        // ex_1 through ex_24 follow one after another, each with an id of the same name. Each pair
        // of lines stands alone, so adding or removing one needs only the same change here and in
        // unbind.
        view = finder.findRequiredView(source, R.id.ex_1, "field 'ex_1'");
        target.ex_1 = finder.castView(view, R.id.ex_1, "field 'ex_1'");
        view = finder.findRequiredView(source, R.id.ex_2, "field 'ex_2'");
        target.ex_2 = finder.castView(view, R.id.ex_2, "field 'ex_2'");
        view = finder.findRequiredView(source, R.id.ex_3, "field 'ex_3'");
        target.ex_3 = finder.castView(view, R.id.ex_3, "field 'ex_3'");
        view = finder.findRequiredView(source, R.id.ex_4, "field 'ex_4'");
        target.ex_4 = finder.castView(view, R.id.ex_4, "field 'ex_4'");
        view = finder.findRequiredView(source, R.id.ex_5, "field 'ex_5'");
        target.ex_5 = finder.castView(view, R.id.ex_5, "field 'ex_5'");
        view = finder.findRequiredView(source, R.id.ex_6, "field 'ex_6'");
        target.ex_6 = finder.castView(view, R.id.ex_6, "field 'ex_6'");
        view = finder.findRequiredView(source, R.id.ex_7, "field 'ex_7'");
        target.ex_7 = finder.castView(view, R.id.ex_7, "field 'ex_7'");
        view = finder.findRequiredView(source, R.id.ex_8, "field 'ex_8'");
        target.ex_8 = finder.castView(view, R.id.ex_8, "field 'ex_8'");
        view = finder.findRequiredView(source, R.id.ex_9, "field 'ex_9'");
        target.ex_9 = finder.castView(view, R.id.ex_9, "field 'ex_9'");
        view = finder.findRequiredView(source, R.id.ex_10, "field 'ex_10'");
        target.ex_10 = finder.castView(view, R.id.ex_10, "field 'ex_10'");
        view = finder.findRequiredView(source, R.id.ex_11, "field 'ex_11'");
        target.ex_11 = finder.castView(view, R.id.ex_11, "field 'ex_11'");
        view = finder.findRequiredView(source, R.id.ex_12, "field 'ex_12'");
        target.ex_12 = finder.castView(view, R.id.ex_12, "field 'ex_12'");
        view = finder.findRequiredView(source, R.id.ex_13, "field 'ex_13'");
        target.ex_13 = finder.castView(view, R.id.ex_13, "field 'ex_13'");
        view = finder.findRequiredView(source, R.id.ex_14, "field 'ex_14'");
        target.ex_14 = finder.castView(view, R.id.ex_14, "field 'ex_14'");
        view = finder.findRequiredView(source, R.id.ex_15, "field 'ex_15'");
        target.ex_15 = finder.castView(view, R.id.ex_15, "field 'ex_15'");
        view = finder.findRequiredView(source, R.id.ex_16, "field 'ex_16'");
        target.ex_16 = finder.castView(view, R.id.ex_16, "field 'ex_16'");
        view = finder.findRequiredView(source, R.id.ex_17, "field 'ex_17'");
        target.ex_17 = finder.castView(view, R.id.ex_17, "field 'ex_17'");
        view = finder.findRequiredView(source, R.id.ex_18, "field 'ex_18'");
        target.ex_18 = finder.castView(view, R.id.ex_18, "field 'ex_18'");
        view = finder.findRequiredView(source, R.id.ex_19, "field 'ex_19'");
        target.ex_19 = finder.castView(view, R.id.ex_19, "field 'ex_19'");
        view = finder.findRequiredView(source, R.id.ex_20, "field 'ex_20'");
        target.ex_20 = finder.castView(view, R.id.ex_20, "field 'ex_20'");
        view = finder.findRequiredView(source, R.id.ex_21, "field 'ex_21'");
        target.ex_21 = finder.castView(view, R.id.ex_21, "field 'ex_21'");
        view = finder.findRequiredView(source, R.id.ex_22, "field 'ex_22'");
        target.ex_22 = finder.castView(view, R.id.ex_22, "field 'ex_22'");
        view = finder.findRequiredView(source, R.id.ex_23, "field 'ex_23'");
        target.ex_23 = finder.castView(view, R.id.ex_23, "field 'ex_23'");
        view = finder.findRequiredView(source, R.id.ex_24, "field 'ex_24'");
        target.ex_24 = finder.castView(view, R.id.ex_24, "field 'ex_24'");
        // From here on, field names and ids differ: for example, avatarLeftIv is filled from
        // fightAvatarLeftIv, and sendIv from fightChatMoreIv. Only the id decides which view lands
        // in a field.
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
        view = finder.findRequiredView(source, R.id.fightWaitForOpponentToJoinIv, "field 'waitingForOpponentToJoinIv'");
        target.waitingForOpponentToJoinIv = finder.castView(view, R.id.fightWaitForOpponentToJoinIv, "field 'waitingForOpponentToJoinIv'");
        view = finder.findRequiredView(source, R.id.fightStartCountDownIv, "field 'matchStartCountDownIv'");
        target.matchStartCountDownIv = finder.castView(view, R.id.fightStartCountDownIv, "field 'matchStartCountDownIv'");
        view = finder.findRequiredView(source, R.id.fightTimeCD, "field 'countDown'");
        target.countDown = finder.castView(view, R.id.fightTimeCD, "field 'countDown'");
        view = finder.findRequiredView(source, R.id.fightChatMoreIv, "field 'sendIv'");
        target.sendIv = finder.castView(view, R.id.fightChatMoreIv, "field 'sendIv'");
        view = finder.findRequiredView(source, R.id.voteBar, "field 'voteBar'");
        target.voteBar = finder.castView(view, R.id.voteBar, "field 'voteBar'");
        // The description names both the field and the onClick method, so a missing view is
        // reported as breaking both bindings at once.
        view = finder.findRequiredView(source, R.id.fightChatAddPhotoFromAlbumIv, "field 'addPhotoFromAlbum' and method 'onClick'");
        target.addPhotoFromAlbum = finder.castView(view, R.id.fightChatAddPhotoFromAlbumIv, "field 'addPhotoFromAlbum'");
        // DebouncingOnClickListener turns itself off after a click until a re-enable it posted on
        // the main thread has run, so a second rapid tap on any debounced view is ignored. doClick
        // hands the clicked view to target.onClick, which must tell the album, camera and
        // expression buttons apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final so this anonymous listener can capture it. The listener
                // keeps that reference for as long as the view holds the listener.
                target.onClick(p0);
            }
        });
        // Same pattern as the album button: the field is stored, and clicks reach the same onClick
        // handler through a debounced listener.
        view = finder.findRequiredView(source, R.id.fightChatAddPhotoFromCameraIv, "field 'addPhotoFromCamera' and method 'onClick'");
        target.addPhotoFromCamera = finder.castView(view, R.id.fightChatAddPhotoFromCameraIv, "field 'addPhotoFromCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The third and last view in bind whose clicks go to onClick.
        view = finder.findRequiredView(source, R.id.fightChatAddExpressionIV, "field 'expression' and method 'onClick'");
        target.expression = finder.castView(view, R.id.fightChatAddExpressionIV, "field 'expression'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fightPropMenu, "field 'propMenu'");
        target.propMenu = finder.castView(view, R.id.fightPropMenu, "field 'propMenu'");
        view = finder.findRequiredView(source, R.id.fight_menu_layout, "field 'chatMenuLl'");
        target.chatMenuLl = finder.castView(view, R.id.fight_menu_layout, "field 'chatMenuLl'");
        view = finder.findRequiredView(source, R.id.wait, "field 'wait'");
        target.wait = finder.castView(view, R.id.wait, "field 'wait'");
        view = finder.findRequiredView(source, R.id.fightChatContentEt, "field 'chatContentEt'");
        target.chatContentEt = finder.castView(view, R.id.fightChatContentEt, "field 'chatContentEt'");
        view = finder.findRequiredView(source, R.id.expressionSv, "field 'sv'");
        target.sv = finder.castView(view, R.id.expressionSv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.pull, "field 'pull'");
        target.pull = finder.castView(view, R.id.pull, "field 'pull'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.fight_inviti, "field 'fightInviti'");
        target.fightInviti = finder.castView(view, R.id.fight_inviti, "field 'fightInviti'");
        view = finder.findRequiredView(source, R.id.fight_share, "field 'fightShare'");
        target.fightShare = finder.castView(view, R.id.fight_share, "field 'fightShare'");
        // empty is the last required view. Reaching the end of bind means every field above was
        // found and cast.
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    /**
     * Sets each field filled by bind back to null, in the same order, so the target stops holding
     * those views. The click listeners set in bind are not removed here. Nothing checks whether
     * bind ran, so on an unbound target this simply writes nulls.
     */
    @Override
    public void unbind(T target) {
        // Each assignment mirrors one lookup in bind. A field added there needs a matching line
        // here, or it keeps its view after unbind.
        target.ex_1 = null;
        target.ex_2 = null;
        target.ex_3 = null;
        target.ex_4 = null;
        target.ex_5 = null;
        target.ex_6 = null;
        target.ex_7 = null;
        target.ex_8 = null;
        target.ex_9 = null;
        target.ex_10 = null;
        target.ex_11 = null;
        target.ex_12 = null;
        target.ex_13 = null;
        target.ex_14 = null;
        target.ex_15 = null;
        target.ex_16 = null;
        target.ex_17 = null;
        target.ex_18 = null;
        target.ex_19 = null;
        target.ex_20 = null;
        target.ex_21 = null;
        target.ex_22 = null;
        target.ex_23 = null;
        target.ex_24 = null;
        target.avatarLeftIv = null;
        target.avatarRightIv = null;
        target.fighterCountLeftTv = null;
        target.fighterCountRightTv = null;
        target.voteCountLeftTv = null;
        target.voteCountRightTv = null;
        target.fighterNameLeftTv = null;
        target.fighterNameRightTv = null;
        target.messageListXRv = null;
        target.waitingForOpponentToJoinIv = null;
        target.matchStartCountDownIv = null;
        target.countDown = null;
        target.sendIv = null;
        target.voteBar = null;
        target.addPhotoFromAlbum = null;
        target.addPhotoFromCamera = null;
        target.expression = null;
        target.propMenu = null;
        target.chatMenuLl = null;
        target.wait = null;
        target.chatContentEt = null;
        target.sv = null;
        target.pull = null;
        target.back = null;
        target.fightInviti = null;
        target.fightShare = null;
        target.empty = null;
    }
}
