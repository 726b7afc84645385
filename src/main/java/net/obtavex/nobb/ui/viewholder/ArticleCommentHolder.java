/*
 * Shows one article comment in a list row and lets the user like or unlike it. bindData expects an
 * ExData carrying both the article and the comment. It fills the avatar, name, time, text and like
 * count, then picks the liked or unliked icon from is_zan. Tapping the like area sends a request
 * for the opposite of the current state, together with the logged-in account, the article id and
 * the comment id. On success it only broadcasts ArticleLikeEvent on RxBus; the icon and count are
 * not changed here. On failure it closes the progress dialog and shows a toast.
 */
package net.obtavex.nobb.ui.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.bumptech.glide.Glide;
import com.selrivo.ileiqie.nobb.ArticleActivity;

import java.util.HashMap;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.entity.ArticleCommentData;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.entity.ExData;
import net.obtavex.nobb.event.ArticleLikeEvent;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.LoadGravatar;
import net.obtavex.nobb.utils.RxBus;
import net.obtavex.nobb.utils.ToastUtil;
import net.obtavex.nobb.utils.Utils;

public class ArticleCommentHolder extends BaseHolder {
    /**
     * Both fields are set by bindData and read by onClick, so a click only works once the row has
     * been bound.
     */
    private ArticleData articleData;
    private ArticleCommentData data;

    public ArticleCommentHolder(Context ctx, ViewGroup parent) {
        super(ctx, parent, R.layout.item_article_comment);
    }

    @Bind(R.id.item_comment_avatar)
    ImageView itemCommentAvatar;
    @Bind(R.id.item_comment_name)
    TextView itemCommentName;
    @Bind(R.id.item_comment_time)
    TextView itemCommentTime;
    @Bind(R.id.item_comment_like_tv)
    TextView itemCommentLikeTv;
    @Bind(R.id.item_comment_like_img)
    ImageView itemCommentLikeImg;
    @Bind(R.id.item_comment_like_layout)
    RelativeLayout itemCommentLikeLayout;
    @Bind(R.id.item_comment_content)
    TextView itemCommentContent;

    @Override
    public void bindData(Object data) {
        // The ClassCastException here means callers must pass an ExData; passing a bare
        // ArticleCommentData fails.
        articleData = ((ExData) data).articleData;
        this.data = ((ExData) data).articleCommentData;
        // The avatar URL comes from LoadGravatar applied to headpic, and Glide loads it into the
        // image asynchronously.
        Glide.with(getContext()).load(LoadGravatar.getId(this.data.headpic)).into(itemCommentAvatar);
        itemCommentName.setText(this.data.uname);
        itemCommentTime.setText(this.data.dt);
        itemCommentContent.setText(this.data.c_content);
        itemCommentLikeTv.setText(this.data.zan_count);
        // Only the exact string "1" counts as liked; "0", an empty string or any other value shows
        // the unliked icon. A null is_zan throws NullPointerException.
        if (this.data.is_zan.equals("1")) {
            setLike();
        } else {
            setUnLike();
        }
    }

    private void setUnLike() {
        itemCommentLikeImg.setBackgroundResource(R.drawable.item_comment_like_normal);
    }

    private void setLike() {
        itemCommentLikeImg.setBackgroundResource(R.drawable.item_commemt_like_select);
    }

    @OnClick(R.id.item_comment_like_layout)
    public void onClick() {
        Map<String, Object> params = new HashMap<>();
        // The holder's context is cast to ArticleActivity, so this row only works when it is
        // created with that activity as its context.
        String uAccount = ((BaseApplication) ((ArticleActivity) getContext()).getApplication()).getLoginData().account;
        params.put("uaccount", uAccount);
        params.put("artid", articleData.getId());
        params.put("artcid", data.id);
        // The request asks for the reverse of the current state: is_zan "1" sends zantype "0", and
        // any other value sends "1".
        if (data.is_zan.equals("1")) {
            params.put("zantype", "0");
        } else {
            params.put("zantype", "1");
        }
        Utils.showProgressDialog(getContext());
        BattleNetHelper.getInstance().setArtCommentZan(params, new PostListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // The row is not updated here; whoever listens for ArticleLikeEvent has to reload
                // the comments to show the new state.
                RxBus.getDefault().send(new ArticleLikeEvent());
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The failure path closes the dialog opened above and shows the server's message
                // after the prefix.
                Utils.closeProgressDialog();
                ToastUtil.showShort(getContext(), "点赞失败:" + strMsg);
            }

            @Override
            public void onStart() {
            }
        });
    }
}
