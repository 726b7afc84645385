/*
 * Uses a row with no content as a spacer. When given SettingData, it resizes the row to full width
 * at the given height and paints it with the given colour; any other data leaves the inflated
 * layout as it is.
 */
package net.obtavex.nobb.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.utils.SettingData;

public class EmptyHolder extends BaseHolder {
    public EmptyHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_empty);
    }

    @Override
    public void bindData(Object data) {
        // Data of any other type, including null, skips both changes, so the row keeps the size
        // and background from item_empty.
        if (data instanceof SettingData){
            SettingData settingData= (SettingData) data;
            // This replaces the row's layout params with plain ViewGroup.LayoutParams: the width
            // fills the parent, and hight is used as the height in pixels.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                   ViewGroup.LayoutParams.FILL_PARENT,settingData.hight));
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // backgroundColor must be a valid colour string such as "#RRGGBB".
            itemView.setBackgroundColor(Color.parseColor(settingData.backgroundColor));
        }
    }
}
