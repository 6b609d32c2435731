package com.taltator.flitrack.vts.fragments;

import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

/**
 * Fills and shows LiveTracking's group filter list. groupItems and groupOptions stay
 * index-aligned, with "All" and "0" at index 0.
 */
class GroupListCallback implements d_2<c_2> {
  final LiveTracking tracking;

  GroupListCallback(final LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void a(
      b_2<c_2> call,
      g.E<c_2> response) {
    try {
      tracking.filterProgress.setVisibility(View.INVISIBLE);

      if (response.a() != null) {
        if (response.a().a.equals("SUCCESS")) {
          // An empty list clears both lists, resets the arrow and shows a toast instead.
          if (response.a().b.size() > 0) {
            tracking.groupOptions.clear();
            tracking.groupItems.clear();
            tracking.groupOptions.add("0");
            tracking.groupItems.add("All");
            for (int i = 0; i < response.a().b.size(); i++) {
              b.e.c.z jsonObject = response.a().b.get(i);
              String temp = jsonObject.a("GROUPID").g();
              String temp1 = jsonObject.a("GROUPNAME").g();
              // This runs per item, so the company list is hidden and the group list shown only
              // when at least one group arrives.
              tracking.companyList.setVisibility(View.GONE);
              // A repeated name gets one trailing space so its label differs, while its id keeps
              // the same index.
              if (tracking.groupItems.contains(temp1)) {
                temp1 += " ";
              }
              tracking.groupItems.add(temp1);
              tracking.groupOptions.add(temp);
              tracking.listViewGroup.setVisibility(View.VISIBLE);
              tracking.groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
            }
            tracking.groupAdapter = new ArrayAdapter<String>(tracking.activity2, R.layout.lay_live_track_filter, android.R.id.text1, tracking.groupItems);
            // Multiple choice lets several groups be checked. Position 0 is the "All" row.
            tracking.listViewGroup.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            tracking.listViewGroup.setAdapter(tracking.groupAdapter);
            String vehicleSelection = tracking.savedGroupSelection;
            // Saved group choices are restored only when restoreSelection is non-null.
            if (tracking.restoreSelection != null && tracking.savedBranchSelection != null) {
              tracking.restoreGroupSelection(vehicleSelection, tracking.listViewGroup);
            } else if (tracking.restoreSelection != null) {
              tracking.restoreGroupSelection(vehicleSelection, tracking.listViewGroup);
            }
            // The "All" row is set after restoring, so it matches whether every restored row is
            // checked.
            tracking.listViewGroup.setItemChecked(0, tracking.allItemsChecked(tracking.listViewGroup, tracking.groupItems));
          } else {
            Toast toast = Toast.makeText(tracking.activity2, tracking.activity2.getString(R.string.no_group_available), Toast.LENGTH_SHORT);
            // The toast sits at the end edge, offset 50 px horizontally.
            toast.setGravity(Gravity.END, 50, 0);
            toast.show();
            tracking.groupOptions.clear();
            tracking.groupItems.clear();
            tracking.groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          }
        } else {
          tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
        }
      } else {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
      tracking.showToast("error");
    }

  }

  @Override
  public void a(
      b_2<c_2> call,
      Throwable t) {
    tracking.filterProgress.setVisibility(View.INVISIBLE);
    tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
  }
}
