/*
 * Connects a VehicleServiceInfo to its inflated layout. The constructor looks up each required
 * view by id, casts it to its field type and assigns it to the fragment. It also adds a
 * TextWatcher to edSearch that forwards each text change to onSearch. unbind undoes this once: it
 * sets the fragment's view fields to null, removes the watcher and drops its own references.
 */
package com.taltator.flitrack.vts.reports;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class VehicleServiceInfo_ViewBinding implements Unbinder {
    private VehicleServiceInfo target;
    private View edSearchView;
    private TextWatcher edSearchTextWatcher;

    public VehicleServiceInfo_ViewBinding(final VehicleServiceInfo target, View source) {
        this.target = target;

        View view;
        // A required view that is missing from the layout makes the lookup throw, and the error
        // message uses the given field description.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.edSearch, "field 'edSearch' and method 'onSearch'");
        target.edSearch = Utils.castView(view, R.id.edSearch, "field 'edSearch'", EditText.class);
        // The view and the watcher are kept so that unbind can remove this exact watcher later.
        edSearchView = view;
        edSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onSearch(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(edSearchTextWatcher);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VehicleServiceInfo target = this.target;
        // The first call sets target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.edSearch = null;
        target.tvNoData = null;
        target.rvView = null;
        target.swipeRefresh = null;

        ((TextView) edSearchView).removeTextChangedListener(edSearchTextWatcher);
        edSearchTextWatcher = null;
        edSearchView = null;
    }
}
