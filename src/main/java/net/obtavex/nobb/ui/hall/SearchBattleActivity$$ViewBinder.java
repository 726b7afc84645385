/*
 * Wires the search screen's views into an activity. bind looks up five views by id in source,
 * casts each into the matching field of target, and puts debounced click listeners on the back and
 * clear views that forward to target.onClick. unbind sets the same five fields back to null, so
 * bind must run before any of those fields is read.
 */
package net.obtavex.nobb.ui.hall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.obtavex.nobb.R;

public class SearchBattleActivity$$ViewBinder<T extends net.obtavex.nobb.ui.hall.SearchBattleActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field and the method, and ButterKnife puts it in the
        // error findRequiredView raises when the id is missing from source.
        view = finder.findRequiredView(source, R.id.back_left, "field 'backLeft' and method 'onClick'");
        target.backLeft = finder.castView(view, R.id.back_left, "field 'backLeft'");
        // DebouncingOnClickListener drops a click that comes too close after the previous one, so
        // a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.search_clear_iv, "field 'searchClearIv' and method 'onClick'");
        target.searchClearIv = finder.castView(view, R.id.search_clear_iv, "field 'searchClearIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_listview, "field 'searchListview'");
        target.searchListview = finder.castView(view, R.id.search_listview, "field 'searchListview'");
        view = finder.findRequiredView(source, R.id.search_nofriend_iv, "field 'searchNofriendIv'");
        target.searchNofriendIv = finder.castView(view, R.id.search_nofriend_iv, "field 'searchNofriendIv'");
    }

    @Override
    public void unbind(T target) {
        target.backLeft = null;
        target.searchEt = null;
        target.searchClearIv = null;
        target.searchListview = null;
        target.searchNofriendIv = null;
    }
}
