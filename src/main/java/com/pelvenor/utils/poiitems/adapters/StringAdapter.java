/*
 * Lists plain strings as text rows, each with a delete icon that shows only in modifying mode.
 * setModifying stores the mode flag and the listener. refreshView reads that flag each time a row
 * is bound. A tap on the icon removes the string from the data, redraws the list, then tells the
 * listener if one is set.
 */
package com.pelvenor.utils.poiitems.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.poiitems.R;

public class StringAdapter extends AbstractAdapter<String> {

  private boolean modifying = false;
  private Listener listener;

  public StringAdapter(Context pContext) {
    super(pContext);
  }

  public boolean isModifying() {
    return modifying;
  }

  /**
   * No redraw is triggered here, so icon visibility on rows already shown changes only at the next
   * refresh. A null listener simply disables the delete notification.
   */
  public void setModifying(boolean modifying, Listener pListener) {
    this.modifying = modifying;
    this.listener = pListener;
  }

  @Override
  protected ViewHolder buildViewHolder(String pData, View pView) {
    StringViewHolder lHolder = new StringViewHolder();

    lHolder.text = (TextView) pView.findViewById(R.id.adapter_text_text);
    lHolder.layout = pView.findViewById(R.id.adapter_text_layout);
    lHolder.delete = (ImageView) pView.findViewById(R.id.adapter_text_image_delete);

    return lHolder;
  }

  @Override
  protected Class<? extends ViewHolder> getViewHolderClass(String pData) {
    return StringViewHolder.class;
  }

  @Override
  protected int getViewLayoutId(String pData) {
    return R.layout.adapter_text;
  }

  @Override
  protected void refreshView(ViewHolder pHolder, final String pData) {
    StringViewHolder lHolder = (StringViewHolder) pHolder;

    lHolder.text.setText(pData);
    lHolder.delete.setVisibility(isModifying() ? View.VISIBLE : View.GONE);
    // Set again on every bind so a recycled row acts on the string it now displays.
    lHolder.delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Removes the first equal string, so with duplicate values one copy goes per tap.
        data.remove(pData);
        notifyDataSetChanged();
        if (listener != null) {
          listener.handleDelete(pData);
        }
      }
    });
  }

  public static abstract class Listener {

    public abstract void handleDelete(String pData);
  }

  class StringViewHolder extends ViewHolder {

    TextView text;
    View layout;

    ImageView delete;
  }
}
