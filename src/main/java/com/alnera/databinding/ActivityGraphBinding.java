/*
 * Ties the activity_graph layout to typed fields. The inflate overloads create the view tree and
 * hand it to bind. bind looks up each required child by id and wraps the included header in its
 * own HeaderBinding. It builds the binding only when every lookup succeeds.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binding for activity_graph: the price chart under a header, and a banner container.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class ActivityGraphBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to RelativeLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  /**
   * Wraps the included header view; its own children are resolved and checked by
   * HeaderBinding.bind.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LineChart lineChart;

  private ActivityGraphBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull HeaderBinding header,
      @NonNull LineChart lineChart) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.header = header;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards. The parent
    // only shapes layout params unless attaching is asked for, and attaching with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGraphBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so breaking out leaves the missing view's id for the
    // error message; with no lineChart, for example, the message ends in id/lineChart.
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      return new ActivityGraphBinding((RelativeLayout) rootView, adContainerView, binding_header,
          lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
