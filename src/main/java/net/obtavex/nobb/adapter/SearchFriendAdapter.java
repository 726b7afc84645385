/*
 * Fills each row of the platform activity_list_item layout with a friend's head icon and nickname.
 * AbstractBaseAdapter handles the list work; this class supplies only the layout id and a row
 * loader.
 */
package net.obtavex.nobb.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.quanenex.postil.core.adapter.AbstractBaseAdapter;
import cn.quanenex.postil.core.adapter.AbstractBaseLoadData;

import net.obtavex.nobb.entity.UserListData;
import net.obtavex.nobb.utils.LoadGravatar;

/**
 * Search results among the friends: head icon and nickname per row, over the caller's own list.
 */
public class SearchFriendAdapter extends AbstractBaseAdapter<UserListData> {

    public SearchFriendAdapter(Context context, List<UserListData> list) {
        super(context, list);
    }

    @Override
    public int getConvertViewId() {
        return android.R.layout.activity_list_item;
    }

    @Override
    public AbstractBaseLoadData<UserListData> initView(int position, View convertView) {
        final ImageView icon = (ImageView) convertView.findViewById(android.R.id.icon);
        final TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        return new AbstractBaseLoadData<UserListData>() {
            @Override
            public void loadData(int position, UserListData data) {
                icon.setImageResource(LoadGravatar.getId(String.valueOf(data.touxiangpic)));
                name.setText(data.uname);
            }
        };
    }
}
