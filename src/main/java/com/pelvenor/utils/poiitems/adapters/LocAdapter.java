/*
 * Lists location entries as single text rows, each with a delete icon that shows only in modifying
 * mode. setModifying stores the mode flag and the listener. refreshView reads that flag each time
 * a row is bound. A tap on the icon removes the entry from the adapter's data, redraws the list,
 * then tells the listener if one is set.
 */
package com.pelvenor.utils.poiitems.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.model.LocalisationResult;

public class LocAdapter extends AbstractAdapter<LocalisationResult.Loc> {

  private boolean modifying = false;
  private Listener listener;

  public LocAdapter(Context pContext) {
    super(pContext);
  }

  public boolean isModifying() {
    return modifying;
  }

  /**
   * Nothing is redrawn here, so visible rows show or hide their delete icons only after the next
   * notifyDataSetChanged or rebind. A null listener is allowed and just skips the notification.
   */
  public void setModifying(boolean modifying, Listener pListener) {
    this.modifying = modifying;
    this.listener = pListener;
  }

  @Override
  protected ViewHolder buildViewHolder(LocalisationResult.Loc pData, View pView) {
    LocViewHolder lHolder = new LocViewHolder();

    lHolder.text = (TextView) pView.findViewById(R.id.adapter_text_text);
    lHolder.layout = pView.findViewById(R.id.adapter_text_layout);
    lHolder.delete = (ImageView) pView.findViewById(R.id.adapter_text_image_delete);

    return lHolder;
  }

  @Override
  protected Class<? extends ViewHolder> getViewHolderClass(LocalisationResult.Loc pData) {
    return LocViewHolder.class;
  }

  @Override
  protected int getViewLayoutId(LocalisationResult.Loc pData) {
    return R.layout.adapter_text;
  }

  @Override
  protected void refreshView(ViewHolder pHolder, final LocalisationResult.Loc pData) {
    LocViewHolder lHolder = (LocViewHolder) pHolder;

    lHolder.text.setText(pData.getText());
    lHolder.delete.setVisibility(isModifying() ? View.VISIBLE : View.GONE);
    // The click listener is set again on each bind, so a recycled row deletes the entry it
    // currently shows, not an earlier one.
    lHolder.delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The entry is removed and the list redrawn before handleDelete runs, so the listener
        // already sees data without it.
        data.remove(pData);
        notifyDataSetChanged();
        if (listener != null) {
          listener.handleDelete(pData);
        }
      }
    });
  }

  public static abstract class Listener {

    public abstract void handleDelete(LocalisationResult.Loc pData);
  }

  class LocViewHolder extends ViewHolder {

    TextView text;
    View layout;

    ImageView delete;
  }
}
