/*
 * Connects HistoryDetailAdapter.ViewHolder's seven chat-row fields to views found by id, and
 * clears them on unbind. bind uses the Finder to find each required view in source and cast it to
 * the field's declared type, and the field label goes into the failure message. unbind sets all
 * seven fields back to null.
 */
package net.obtavex.nobb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.obtavex.nobb.R;

public class HistoryDetailAdapter$ViewHolder$$ViewBinder<T extends HistoryDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // item_chat_left and item_chat_right must each contain every id below, since either layout can
    // reach this method and each lookup is required.
    view = finder.findRequiredView(source, R.id.item_chat_time, "field 'itemChatTime'");
    target.itemChatTime = finder.castView(view, R.id.item_chat_time, "field 'itemChatTime'");
    view = finder.findRequiredView(source, R.id.item_chat_gravatar, "field 'itemChatGravatar'");
    target.itemChatGravatar = finder.castView(view, R.id.item_chat_gravatar, "field 'itemChatGravatar'");
    view = finder.findRequiredView(source, R.id.item_chat_name, "field 'itemChatName'");
    target.itemChatName = finder.castView(view, R.id.item_chat_name, "field 'itemChatName'");
    view = finder.findRequiredView(source, R.id.item_chat_message, "field 'itemChatMessage'");
    target.itemChatMessage = finder.castView(view, R.id.item_chat_message, "field 'itemChatMessage'");
    view = finder.findRequiredView(source, R.id.item_chat_img, "field 'itemChatImg'");
    target.itemChatImg = finder.castView(view, R.id.item_chat_img, "field 'itemChatImg'");
    view = finder.findRequiredView(source, R.id.item_chat_message_frame, "field 'itemChatMessageFrame'");
    target.itemChatMessageFrame = finder.castView(view, R.id.item_chat_message_frame, "field 'itemChatMessageFrame'");
    view = finder.findRequiredView(source, R.id.item_chat_message_layout, "field 'itemChatMessageLayout'");
    target.itemChatMessageLayout = finder.castView(view, R.id.item_chat_message_layout, "field 'itemChatMessageLayout'");
  }

  /**
   * Must null the same fields that bind sets; keep the two lists in step when adding a view.
   */
  @Override public void unbind(T target) {
    target.itemChatTime = null;
    target.itemChatGravatar = null;
    target.itemChatName = null;
    target.itemChatMessage = null;
    target.itemChatImg = null;
    target.itemChatMessageFrame = null;
    target.itemChatMessageLayout = null;
  }
}
