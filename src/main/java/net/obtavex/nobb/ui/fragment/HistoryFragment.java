/*
 * Shows battle history records in a pull-to-refresh list that loads more items as it is scrolled,
 * fetched through BattleNetHelper. doCreateView binds the view, builds the adapter over the shared
 * data list, and routes refresh to refreshList and load more to loadNextPage. Both of these call
 * getData with a cursor id: 0 starts the list over, and any other id asks for the records after
 * that item. The reply replaces or extends data and hands it to the adapter. initView sets up the
 * title bar, whose left button opens the history search screen.
 */
package net.obtavex.nobb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.quanenex.postil.option.net.PostListener;
import cn.quanenex.postil.option.utils.MyToastUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.adapter.BattleHistoryAdapter;
import net.obtavex.nobb.base.BaseTitleFragment;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.ui.hall.SearchHistoryActivity;
import net.obtavex.nobb.ui.history.HistoryDetailActivity;
import net.obtavex.nobb.utils.Utils;

public class HistoryFragment extends BaseTitleFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stores both strings in the arguments bundle under the param1 and param2 keys.
     */
    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Public so the generated binder can assign it directly.
     */
    @Bind(R.id.historyListXRv)
    public XRecyclerView recyclerView;
    private BattleHistoryAdapter adapter;
    /**
     * Shared by the adapter, the item click handler and getData's reply, which may swap in a new
     * list.
     */
    private List<BattleData> data;
    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container,
                false);
        ButterKnife.bind(this,root);
        data = new ArrayList<>();
        adapter = new BattleHistoryAdapter(data,getActivity());
        adapter.setOnItemClickListen(new BattleHistoryAdapter.onItemClickListen() {
            @Override
            public void onClick(int position) {
                // Records an analytics event before opening the detail screen for the tapped
                // record.
                MobclickAgent.onEvent(getActivity(),"historynormal");
                Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
                // Reads the fragment's list, the one the adapter shows: a refresh replaces it only
                // when its reply comes. BattleData must be Serializable or this cast throws.
                intent.putExtra("bean", (Serializable) HistoryFragment.this.data.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置刷新样式
        recyclerView.setRefreshProgressStyle(25);
        //设置加载更多样式
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setArrowImageView(R.drawable.loading_arrow);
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
        // Set only after the loading listener is attached, so any refresh this starts reaches
        // refreshList.
        recyclerView.setRefreshing(true);
        return root;
    }

    protected void loadNextPage() {
        // Uses the last loaded item's id as the cursor; for example, a last id of "5310" calls
        // getData(5310). This needs at least one item whose id is a decimal integer: get(-1) on an
        // empty list, or a non-numeric id, throws.
        getData(Integer.parseInt(data.get(data.size() -1).id));

    }

    protected void refreshList() {
        // The reply to page 0 below starts a fresh list; the adapter receives it through
        // onDateChange.
        getData(0);
    }

    /**
     * The id is the only value that changes between calls; the other request fields are fixed.
     */
    protected void getData(int id) {
        Map<String,Object> param = new HashMap<>();
        param.put("id",id);
        param.put("p",10);
        param.put("flag",2);
        param.put("istest",0);
        BattleNetHelper.getInstance().getBattleHistory(param,new PostListener<List<BattleData>>(){
            @Override
            public void onSuccess(List<BattleData> battleDatas) {
                // Appends to whichever list is current: a fresh one for a refresh, the existing
                // items after load more.
                if (id == 0) HistoryFragment.this.data = new ArrayList<>();
                HistoryFragment.this.data.addAll(battleDatas);
                // Both indicators are stopped on every reply, because the callback does not record
                // whether a refresh or a load more started the request.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                adapter.onDateChange(HistoryFragment.this.data);
                // Also runs on failure, so any progress dialog that is showing closes either way.
                Utils.closeProgressDialog();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // The toast reads "request failed", then the error number and the server message,
                // each on its own line.
                MyToastUtil.getInstance().showToastOnCenter(getActivity(), "请求失败\n" + errorNo + "\n" +strMsg);
                Utils.closeProgressDialog();
            }
            @Override
            public void onStart() {
            }
        });
    }
    @Override
    protected void initView() {
        setTitleBackground(R.drawable.battle_history);
        // The left button carries the search icon; its click handler below opens the search
        // screen.
        setLeftImage(R.drawable.start_search_icon);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {

            }

            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(),"historySearch");
            }

            @Override
            public void onCenterClick(TextView tvCenter) {

            }
        });
    }

}
