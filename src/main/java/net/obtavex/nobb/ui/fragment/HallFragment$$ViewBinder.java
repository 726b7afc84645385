/*
 * Looks up each view that HallFragment's @Bind fields name in the given source and stores it in
 * those fields, then clears all of them again on unbind. bind calls findRequiredView for every id,
 * so a missing id fails at that point with the field's name in the message. castView converts the
 * found view to the field's declared type. HallFragment relies on unbind setting recyclerView to
 * null: its late network callbacks check that field to tell that the view is gone.
 */
package net.obtavex.nobb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.Title;

/**
 * The type parameter lets the same lookups fill a subclass of HallFragment, since only the fields
 * declared there are touched.
 */
public class HallFragment$$ViewBinder<T extends HallFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.hallBattleListXRv, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.hallBattleListXRv, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
		target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
		view = finder.findRequiredView(source, R.id.tv_topic, "field 'tvTopic'");
		target.tvTopic = finder.castView(view, R.id.tv_topic, "field 'tvTopic'");
		view = finder.findRequiredView(source, R.id.indicator_left, "field 'indicatorLeft'");
		// indicatorLeft and indicatorRight are declared as plain View, so the found view is stored
		// as is, without castView.
		target.indicatorLeft = view;
		view = finder.findRequiredView(source, R.id.hall_indicator_left, "field 'hallIndicatorLeft'");
		target.hallIndicatorLeft = finder.castView(view, R.id.hall_indicator_left, "field 'hallIndicatorLeft'");
		view = finder.findRequiredView(source, R.id.tv_challege, "field 'tvChallege'");
		target.tvChallege = finder.castView(view, R.id.tv_challege, "field 'tvChallege'");
		view = finder.findRequiredView(source, R.id.indicator_right, "field 'indicatorRight'");
		target.indicatorRight = view;
		view = finder.findRequiredView(source, R.id.hall_indicator_right, "field 'hallIndicatorRight'");
		target.hallIndicatorRight = finder.castView(view, R.id.hall_indicator_right, "field 'hallIndicatorRight'");
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
	}

	/**
	 * Nulls the same nine fields that bind set; ButterKnife.unbind reaches it from
	 * HallFragment.onDestroyView.
	 */
	@Override
	public void unbind(T target) {
		target.recyclerView = null;
		target.baseTitle = null;
		target.tvTopic = null;
		target.indicatorLeft = null;
		target.hallIndicatorLeft = null;
		target.tvChallege = null;
		target.indicatorRight = null;
		target.hallIndicatorRight = null;
		target.indicator = null;
	}
}
