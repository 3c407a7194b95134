package com.pelvenor.utils.poiitems.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.model.AbstractSearchModel;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

import java.util.List;

/**
 * Activity used to manage a list of {@link AbstractSearchModel AbstractSearchModel}s.
 *
 * @param P {@link AbstractData AbstractData} the type of the elements stored by the searches
 * @param D {@link AbstractSearchModel AbstractSearchModel} the type of the list data
 */
public abstract class AbstractSearchesActivity<P extends AbstractData, D extends AbstractSearchModel<P>> extends AbstractPoiItemActivity {

  /**
   * Set in onCreate before the list listeners are attached; the click handlers, handleResults and
   * deleteLocalSearch all read it, so it is null before onCreate.
   */
  private AbstractAdapter<D> adapter;

  /**
   * Build the {@link AbstractAdapter AbstractAdapter} to manage the display of the {@link AbstractData AbstractData}.
   *
   * @return AbstractAdapter the adapter
   */
  protected abstract AbstractAdapter<D> buildAdapter();

  /**
   * Build the data to display. This is called in {@link #handleResults(List) handleResults(List)} before the data are set up
   * to the {@link AbstractAdapter AbstractAdapter}.
   *
   * @param pSearches List a list of searches
   * @return a list of data
   */
  protected abstract List<D> buildListContent(List<D> pSearches);

  /**
   * Configure the layout.
   *
   * @param pAnimator ViewAnimator the view animator of the layout
   */
  protected void configureLayout(ViewAnimator pAnimator) {}

  /**
   * Configure the nothing text that is displayed when the {@link #adapter adapter} is empty. This is called in
   * {@link #onCreate(Bundle) onCreate(Bundle)}.
   *
   * @param pTextView TextView the nothing text
   */
  protected abstract void configureNothingText(TextView pTextView);

  /**
   * Configure the list's footer.
   *
   * @param pFooter LinearLayout the footer layout
   */
  protected void configureListFooter(LinearLayout pFooter) {}

  /**
   * Configure the list's header.
   *
   * @param pHeader LinearLayout the header layout
   */
  protected void configureListHeader(LinearLayout pHeader) {}

  /**
   * Build the task to launch to delete a search on the server side.
   *
   * @param pSearchModel D the search to delete
   * @return AbstractTask the task to launch by {@link #deleteSearch(AbstractSearchModel) deleteSearch(AbstractSearchModel)}. If
   * <code>null</code> is returned, the search is deleted locally.
   */
  protected AbstractTask buildServerSearchDeleteTask(D pSearchModel) {
    // With this default there is no server task, so deleteSearch always falls back to
    // deleteLocalSearch unless a subclass overrides it.
    return null;
  }

  /**
   * Delete a {@link AbstractSearchModel search model} locally.
   *
   * @param pSearchModel D the search model to delete
   */
  @SuppressWarnings("unchecked")
  protected void deleteLocalSearch(D pSearchModel) {
    // The stored search is removed from memory first; the row itself is then dropped from the
    // adapter list by List.remove, which removes the first equal element.
    ((com.pelvenor.utils.poiitems.memory.SearchesMemory) MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_SEARCHES)))
        .removeData(this, pSearchModel.getSearch());

    // notifyDataSetChanged has to follow the removal so the ListView redraws without the deleted
    // row.
    adapter.getData().remove(pSearchModel);
    adapter.notifyDataSetChanged();

    if (adapter.getData().size() == 2) {
      ((ViewAnimator) findViewById(R.id.searches_animator)).setDisplayedChild(2);
    } else {
      ((ViewAnimator) findViewById(R.id.searches_animator)).setDisplayedChild(1);
    }
  }

  /**
   * Delete a search. Launch the server task if there is one, otherwise delete it locally.
   *
   * @param pSearchModel D the search model to delete
   */
  protected void deleteSearch(D pSearchModel) {
    // When a task is returned, nothing is removed from the adapter here; the list stays as it is
    // until the task or a reload updates it.
    AbstractTask lServerTask = buildServerSearchDeleteTask(pSearchModel);

    if (lServerTask == null) {
      deleteLocalSearch(pSearchModel);
    } else {
      lServerTask.launch();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.searches;
  }

  /**
   * Handle the results found by launching the search task.
   * <p>
   * This delegates to {@link #buildListContent(List) buildListContent(List)} and set up the {@link #adapter} with
   * {@link AbstractAdapter AbstractAdapter}.{@link AbstractAdapter#setData(List) setData(List)}.
   *
   * @param pSearches List&lt;SearchModel&gt; the search {@link AbstractSearchModel model}s objects
   */
  public void handleResults(List<D> pSearches) {
    // The displayed child is chosen from the raw pSearches, not from what buildListContent
    // returns, so an empty input shows child 2 even if rows were added.
    adapter.setData(buildListContent(pSearches));

    if (pSearches.isEmpty()) {
      ((ViewAnimator) findViewById(R.id.searches_animator)).setDisplayedChild(2);
    } else {
      ((ViewAnimator) findViewById(R.id.searches_animator)).setDisplayedChild(1);
    }
  }

  /**
   * Handle a list click, opening the activity of the clicked search.
   *
   * @param pSearchModel D the search model to handle
   */
  protected void handleListClick(D pSearchModel) {
    // Only searches of TYPE_SEARCH open another screen, with the search passed under the "params"
    // extra; other types ignore the click.
    if (pSearchModel.getType() == AbstractSearchModel.TYPE_SEARCH) {
      Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_ITEM_LIST));

      lIntent.putExtra("params", pSearchModel.getSearch());

      startActivity(lIntent);
    }
  }

  /**
   * Handle a long list click, showing a dialog to eventually delete the search
   *
   * @param pSearchModel D the search model to handle
   */
  protected boolean handleListLongClick(final D pSearchModel) {
    // Only TYPE_SEARCH searches offer deletion, but true is returned for every type, so the long click
    // is always consumed and no normal click follows.
    if (pSearchModel.getType() == AbstractSearchModel.TYPE_SEARCH) {
      AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);

      lBuilder.setMessage(getString(R.string.ask_delete_search));

      lBuilder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Deletion runs only from the positive button; the negative button just dismisses the
          // dialog.
          deleteSearch(pSearchModel);
        }
      });
      lBuilder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      lBuilder.create().show();
    }

    return true;
  }

  /**
   * Launch the task to load the searches
   */
  protected void loadSearches() {
    ((ViewAnimator) findViewById(R.id.searches_animator)).setDisplayedChild(0);
    // Child 0 stays displayed until results arrive and another child is set.
    ApplicationProvider.getInstance().buildTask(REQUEST_SEARCHES, this).launch();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs handleIntent and the optional inc_header_layout setup before the list is
    // configured here.
    super.onCreate(savedInstanceState);

    // This header is a different view from inc_header_layout, so configureHeader runs twice when
    // the layout contains both.
    configureHeader((LinearLayout) findViewById(R.id.searches_layout_header));

    ListView lListView = (ListView) findViewById(R.id.searches_list);

    // The adapter must exist before the listeners below, which read its data on every click.
    adapter = buildAdapter();

    lListView.setAdapter(adapter);
    lListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleListClick(AbstractSearchesActivity.this.adapter.getData().get(position));
      }
    });
    lListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return handleListLongClick(AbstractSearchesActivity.this.adapter.getData().get(position));
      }
    });

    configureLayout((ViewAnimator) findViewById(R.id.searches_animator));
    configureNothingText((TextView) findViewById(R.id.searches_txt_empty));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Loading in onResume refreshes the list every time the screen comes back to the foreground,
    // not only on creation.
    loadSearches();
  }
}
