/*
 * Feeds a RecyclerView with an article page made of five fixed rows followed by one row per
 * comment. Rows 0 and 3 are spacer placeholders, row 1 is the article head, row 2 is a web-content
 * row and row 4 is an indicator; comments start at position 5. getItemViewType picks the row kind
 * from the position alone, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * hands each holder its data by the same position scheme, so the three switches must stay in step.
 * The comment list can be swapped through onDataChange, while the article data is fixed at
 * construction.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.entity.ArticleCommentData;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.entity.ExData;
import net.obtavex.nobb.ui.viewholder.ArticleCommentHolder;
import net.obtavex.nobb.ui.viewholder.ArticleCommentIndicatorHolder;
import net.obtavex.nobb.ui.viewholder.ArticleCommentWebHolder;
import net.obtavex.nobb.ui.viewholder.ArticleHeadHolder;
import net.obtavex.nobb.ui.viewholder.EmptyHolder;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.SettingData;

/**
 * 文章评论列表填充器
 */
public class ArticleCommentAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * View type codes; ITEM_PLACEHOLDER has no case in onCreateViewHolder, so spacer rows get an
     * EmptyHolder from the default branch.
     */
    private static final int ITEM_HEAD = 0x01;
    private static final int ITEM_NORMAL = 0x02;
    private static final int ITEM_WEB = ITEM_NORMAL + 1;
    private static final int ITEM_INDICATOR = ITEM_WEB + 1;
    private static final int ITEM_PLACEHOLDER = ITEM_INDICATOR + 1;
    private List<ArticleCommentData> mData;
    private ArticleData articleData;
    /**
     * Shared data for both spacer rows: a grey band 15 dp tall, converted to pixels with the
     * context given to the constructor.
     */
    private SettingData placeholderData;
    /**
     * Passed only to the web-content holder; it is null when the two-argument constructor is used.
     */
    private ArticleCommentWebHolder.onWebViewLoadListener mListener;

    public ArticleCommentAdapter(Context context, ArticleData data) {
        this(context, data, null);
    }

    /**
     * 构造方法
     *
     * @param context  上下文环境
     * @param data     文章相关内容实体
     * @param listener WebView加载完成监听器
     */
    public ArticleCommentAdapter(Context context, ArticleData data, ArticleCommentWebHolder.onWebViewLoadListener listener) {
        this.mData = new ArrayList<>();
        articleData = data;
        placeholderData = new SettingData();
        placeholderData.backgroundColor = "#E2E2E2";
        placeholderData.hight = DensityUtil.dp2px(context, 15f);
        mListener = listener;
    }

    /**
     * 数据变化监听回调
     *
     * @param newData 最新数据
     */
    public void onDataChange(List<ArticleCommentData> newData) {
        // The given list is kept by reference, not copied, and must not be null since getItemCount
        // reads its size.
        mData = newData;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        switch (viewType) {
            case ITEM_HEAD:
                holder = new ArticleHeadHolder(parent.getContext(), parent);
                break;
            case ITEM_NORMAL:
                holder = new ArticleCommentHolder(parent.getContext(), parent);
                break;
            case ITEM_WEB:
                holder = new ArticleCommentWebHolder(parent.getContext(), parent, mListener);
                break;
            case ITEM_INDICATOR:
                holder = new ArticleCommentIndicatorHolder(parent.getContext(), parent);
                break;
            default:
                holder = new EmptyHolder(parent.getContext(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        switch (position) {
            case 0:
                holder.bindData(placeholderData);
                break;
            case 1:
                holder.bindData(articleData);
                break;
            case 2:
                holder.bindData(articleData);
                break;
            case 3:
                holder.bindData(placeholderData);
                break;
            case 4:
                holder.bindData("");
                break;
            default:
                // Positions from 5 up map to comments shifted past the five fixed rows; for
                // example position 7 binds mData.get(2), paired with the article in an ExData.
                holder.bindData(new ExData(articleData, mData.get(position - 5)));
        }
        LogUtil.d("time" + System.currentTimeMillis());
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
            case 3:
                return ITEM_PLACEHOLDER;
            case 1:
                return ITEM_HEAD;
            case 4:
                return ITEM_INDICATOR;
            case 2:
                return ITEM_WEB;
            default:
                return ITEM_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Five fixed rows plus the comments, so an empty list still shows the article rows; with 3
        // comments the count is 8.
        return mData.size() + 5;
    }
}
