/*
 * Draws a two-tab header that switches comments between newest and hottest. bindData ignores its
 * argument and only selects the "new" tab on its first call. Later rebinds therefore keep
 * whichever tab the user picked. A tap restyles both tabs and posts IndicatorCommentNewEvent or
 * IndicatorCommentHotEvent on RxBus for whatever loads the comment list.
 */
package net.obtavex.nobb.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.event.IndicatorCommentHotEvent;
import net.obtavex.nobb.event.IndicatorCommentNewEvent;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.RxBus;

public class ArticleCommentIndicatorHolder extends BaseHolder {
    public ArticleCommentIndicatorHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.comment_indicator);
    }

    @Bind(R.id.comment_indicator_new_img)
    View commentIndicatorNewImg;
    @Bind(R.id.comment_indicator_new_tv)
    TextView commentIndicatorNewTv;
    @Bind(R.id.comment_indicator_new_layout)
    LinearLayout commentIndicatorNewLayout;
    @Bind(R.id.comment_indicator_hot_img)
    View commentIndicatorHotImg;
    @Bind(R.id.comment_indicator_hot_tv)
    TextView commentIndicatorHotTv;
    @Bind(R.id.comment_indicator_hot_layout)
    LinearLayout commentIndicatorHotLayout;

    @Override
    public void bindData(Object data) {
        // Guarded by isFirst so that rebinding this row when it scrolls back into view does not
        // reset a user's "hot" choice to "new".
        if (isFirst) {
            setNewSelect();
            isFirst = false;
        }
    }

    /**
     * Starts true and becomes false after the first bindData, so the default tab styling is
     * applied once per holder.
     */
    private boolean isFirst = true;

    /**
     * Styles the new tab as selected (its image selected, its text "#ffd200") and the hot tab as
     * normal (text "#999999"). setHotSelect is the mirror image.
     */
    private void setNewSelect() {
        commentIndicatorHotImg.setBackgroundResource(R.drawable.article_comment_indicator_hot_normal);
        commentIndicatorHotTv.setTextColor(Color.parseColor("#999999"));
        commentIndicatorNewImg.setBackgroundResource(R.drawable.article_comment_indicator_new_select);
        commentIndicatorNewTv.setTextColor(Color.parseColor("#ffd200"));
    }

    private void setHotSelect() {
        commentIndicatorHotImg.setBackgroundResource(R.drawable.article_comment_indicator_hot_select);
        commentIndicatorHotTv.setTextColor(Color.parseColor("#ffd200"));
        commentIndicatorNewImg.setBackgroundResource(R.drawable.article_comment_indicator_new_normal);
        commentIndicatorNewTv.setTextColor(Color.parseColor("#999999"));
    }

    @OnClick({R.id.comment_indicator_new_layout, R.id.comment_indicator_hot_layout})
    public void onClick(View view) {
        // Ids other than the two tab layouts fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.comment_indicator_new_layout:
                setNewSelect();
                // The style changes before the event is sent, so the tab highlight updates even if
                // no list reacts to the event.
                RxBus.getDefault().send(new IndicatorCommentNewEvent());
                break;
            case R.id.comment_indicator_hot_layout:
                LogUtil.d("time" + System.currentTimeMillis());
                setHotSelect();
                RxBus.getDefault().send(new IndicatorCommentHotEvent());
                break;
        }
    }
}
