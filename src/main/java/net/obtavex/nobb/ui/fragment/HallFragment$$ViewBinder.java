package net.obtavex.nobb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.Title;

public class HallFragment$$ViewBinder<T extends HallFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.hallBattleListXRv, "field 'recyclerView'");
		target.recyclerView = (XRecyclerView) finder.castView(view, R.id.hallBattleListXRv, "field 'recyclerView'");
		view = (View) finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
		target.baseTitle = (Title) finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
		view = (View) finder.findRequiredView(source, R.id.tv_topic, "field 'tvTopic'");
		target.tvTopic = (TextView) finder.castView(view, R.id.tv_topic, "field 'tvTopic'");
		view = (View) finder.findRequiredView(source, R.id.indicator_left, "field 'indicatorLeft'");
		target.indicatorLeft = view;
		view = (View) finder.findRequiredView(source, R.id.hall_indicator_left, "field 'hallIndicatorLeft'");
		target.hallIndicatorLeft = (RelativeLayout) finder.castView(view, R.id.hall_indicator_left, "field 'hallIndicatorLeft'");
		view = (View) finder.findRequiredView(source, R.id.tv_challege, "field 'tvChallege'");
		target.tvChallege = (TextView) finder.castView(view, R.id.tv_challege, "field 'tvChallege'");
		view = (View) finder.findRequiredView(source, R.id.indicator_right, "field 'indicatorRight'");
		target.indicatorRight = view;
		view = (View) finder.findRequiredView(source, R.id.hall_indicator_right, "field 'hallIndicatorRight'");
		target.hallIndicatorRight = (RelativeLayout) finder.castView(view, R.id.hall_indicator_right, "field 'hallIndicatorRight'");
		view = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = (LinearLayout) finder.castView(view, R.id.indicator, "field 'indicator'");
	}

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
