/*
 * Lists the articles of one type passed in the launching intent, with pull-to-refresh and
 * load-more paging. onCreate reads the ArticleData extra, shows its type name and sets up the
 * list. refreshList and loadNextPage give getData an id cursor, and getData posts it with the type
 * id, appends the reply to articleData and hands that list to the adapter. isLoading lets one
 * request run at a time: getData returns early while it is set, and the success and failure
 * callbacks clear it.
 */
package com.selrivo.ileiqie.nobb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.adapter.HallAdapter;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.Utils;

public class SubTypeActivity extends Activity {

    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.rv_subtype)
    XRecyclerView recyclerView;
    private Context context;
    private HallAdapter adapter;
    private ArrayList<ArticleData> articleData = new ArrayList<>();
    private ArticleData data;
    private boolean isLoading = false;//上拉加载状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtype);
        ButterKnife.bind(this);
        context = this;
        // The launcher must put an ArticleData under "data". Its type name is read here and in
        // initRecyclerView, and its type id in every getData call.
        data = (ArticleData) getIntent().getSerializableExtra("data");
        String typeName = data.getTypename();
        if (!TextUtils.isEmpty(typeName)) {
            tvType.setText(typeName);
        }

        initRecyclerView();
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.loading_arrow);
        adapter = new HallAdapter(articleData, this,false,data.getTypename());
        adapter.setCurrentItem(HallAdapter.ITEM_ARTICLE);
        recyclerView.setAdapter(adapter);
        // This first load starts before the loading listener is set, so it does not go through
        // onRefresh.
        refreshList();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        recyclerView.setRefreshing(true);
    }

    //下拉刷新列表
    protected void refreshList() {
        // A refresh that the isLoading guard would drop leaves the list as it is.
        if (isLoading) {
            return;
        }
        // The adapter keeps showing the old rows until onSuccess hands it this new list.
        articleData = new ArrayList<>();
        getData(0);
    }

    //上拉加载下一页 recycleView
    protected void loadNextPage() {
        // The last article's id is the cursor; with no article loaded yet it asks for the first page.
        getData(articleData.isEmpty() ? 0 : Integer.parseInt(articleData.get(articleData.size() - 1).getId()));
    }

    //获取文章列表数据
    protected void getData(final int id) {
        if (isLoading) {
            return;
        }
        // Set before the request goes out, so a second call that arrives before the reply returns
        // at the guard above.
        isLoading = true;

        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("p", 8);
        param.put("tid", data.getTypeid());
        BattleNetHelper.getInstance().getArticleList(param, new PostListener<List<ArticleData>>() {
            @Override
            public void onSuccess(List<ArticleData> data) {
                adapter.setCurrentItem(1);
                articleData.addAll(data);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                adapter.onDataChange(articleData);
                // Only a first-page load scrolls to the top; a load-more keeps the current
                // position.
                if (id == 0) {
                    recyclerView.scrollToPosition(0);
                }
                Utils.closeProgressDialog();
                isLoading = false;
                LogUtil.d("getArticleList onSuccess");

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                Utils.closeProgressDialog();
                // A failure shows a fixed toast without the error number and leaves articleData as
                // it was.
                MyToastUtil.getInstance().showToastOnCenter(context, "网络错误");
                isLoading = false;
            }

            @Override
            public void onStart() {
                LogUtil.d("getArticleList onStart");
                isLoading = true;
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // The back view is the only view routed here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
