/*
 * Shows one article as a list row. bindData fills in the title, the comment and read counts, a
 * type icon and a cover image loaded by Glide, then sets up the click handlers. The visible flag
 * passed to the constructor decides where the type comes from: when true, the row shows the
 * article's own typename and its type area opens SubTypeActivity; when false, the label is hidden
 * and the icon follows the typeName given to the holder. Clicking the row opens ArticleActivity,
 * and both activities receive the article under the "data" extra.
 */
package net.obtavex.nobb.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrivo.ileiqie.nobb.ArticleActivity;
import com.selrivo.ileiqie.nobb.SubTypeActivity;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.entity.ArticleData;

public class HallArticleHolder extends BaseHolder {

    /**
     * These five labels are matched exactly against type names to pick a drawable. Any other name
     * sets no icon.
     */
    private static final String xiaoyuan = "校园专区";
    private static final String keji = "科技专区";
    private static final String qinggan = "情感专区";
    private static final String heijie = "黑界专区";
    private static final String zonghe = "综合专区";
    @Bind(R.id.iv_article_type)
    ImageView ivArticleType;
    @Bind(R.id.tv_article_type)
    TextView tvArticleType;
    @Bind(R.id.rl_article_type)
    RelativeLayout rlArticleType;
    @Bind(R.id.tv_article_title)
    TextView tvArticleTitle;
    @Bind(R.id.tv_yuedu_count)
    TextView tvYueduCount;
    @Bind(R.id.tv_pinglun_count)
    TextView tvPinglunCount;
    @Bind(R.id.ll_article)
    LinearLayout llArticle;
    @Bind(R.id.iv_article_img)
    ImageView ivArticleImg;
    /**
     * visible and typeName are fixed when the holder is built and apply to every article it binds
     * afterwards.
     */
    private boolean visible = false;
    private String typeName = "";
    /**
     * This field is kept so that the click listeners send the article that was bound most
     * recently.
     */
    private ArticleData data;


    public HallArticleHolder(Context context, ViewGroup parent, boolean visible, String typeName) {
        super(context, parent, R.layout.item_topic_article);

        this.visible = visible;
        this.typeName = typeName;
    }

    @Override
    public void bindData(Object data) {
        // The argument must be an ArticleData, or the cast throws ClassCastException.
        this.data = (ArticleData) data;
        tvArticleTitle.setText(this.data.getTitle());
        tvPinglunCount.setText(this.data.getPcount());
        tvYueduCount.setText(this.data.getReadcount());
        if (visible){
            tvArticleType.setVisibility(View.VISIBLE);
            tvArticleType.setText(this.data.getTypename());
            // The listener reads HallArticleHolder.this.data when the click happens, not when it
            // is set.
            rlArticleType.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), SubTypeActivity.class);
                intent.putExtra("data",HallArticleHolder.this.data);
                getContext().startActivity(intent);
            });
            Log.e("文章类型：",this.data.getTypename());
            // A switch on a String throws NullPointerException if typename is null.
            switch (this.data.getTypename()){
                case xiaoyuan:
                    ivArticleType.setImageResource(R.drawable.xiaoyuan);
                    break;
                case keji:
                    ivArticleType.setImageResource(R.drawable.keji);
                    break;
                case qinggan:
                    ivArticleType.setImageResource(R.drawable.qinggan);
                    break;
                case heijie:
                    ivArticleType.setImageResource(R.drawable.heijie);
                    break;
                case zonghe:
                    ivArticleType.setImageResource(R.drawable.zonghe);
                    break;
            }
        }else {
            // This branch adds no click listener to the type area.
            tvArticleType.setVisibility(View.GONE);
            // typeName must not be null here, for the same switch reason as above.
            switch (typeName) {
                case xiaoyuan:
                    ivArticleType.setImageResource(R.drawable.xiaoyuan);
                    break;
                case keji:
                    ivArticleType.setImageResource(R.drawable.keji);
                    break;
                case qinggan:
                    ivArticleType.setImageResource(R.drawable.qinggan);
                    break;
                case heijie:
                    ivArticleType.setImageResource(R.drawable.heijie);
                    break;
                case zonghe:
                    ivArticleType.setImageResource(R.drawable.zonghe);
                    break;
            }
        }
        // The image address is URL.IMG_FRONT followed directly by fpic, with nothing added between
        // them.
        Glide.with(getContext()).load(net.obtavex.nobb.base.URL.IMG_FRONT+this.data.getFpic()).into(ivArticleImg);
        // The listener is set again on each bind, so a recycled row opens the article it currently
        // shows.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(),ArticleActivity.class);
            intent.putExtra("data",this.data);
            getContext().startActivity(intent);
        });

    }
}
