/*
 * Binds R.layout.fragment_business_news, a LinearLayout holding a view under R.id.header and the
 * RecyclerView idRvBusinessNews. bind finds both by id, wraps the header with HeaderBinding.bind,
 * and throws naming the first id it can't find. The inflate overloads feed into bind.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

public final class FragmentBusinessNewsBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

/**
 * A nested binding built by HeaderBinding.bind from the view under R.id.header, so that layout's
 * children sit one level below this object.
 */
@NonNull
public final HeaderBinding header;

@NonNull
public final RecyclerView idRvBusinessNews;

private FragmentBusinessNewsBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding header,
    @NonNull RecyclerView idRvBusinessNews) {
  this.rootView = rootView;
  this.header = header;
  this.idRvBusinessNews = idRvBusinessNews;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentBusinessNewsBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentBusinessNewsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_business_news, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentBusinessNewsBinding bind(@NonNull View rootView) {
  // Each lookup records its id first, so a missing view can be reported by name below.
  int id;
  missingId: {
    id = R.id.header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      break missingId;
    }
    // Runs as soon as the header view is found. If the header exists but the RecyclerView does
    // not, this nested binding is still built before the exception below.
    HeaderBinding binding_header = HeaderBinding.bind(header);

    id = R.id.idRvBusinessNews;
    RecyclerView idRvBusinessNews = ViewBindings.findChildViewById(rootView, id);
    if (idRvBusinessNews == null) {
      break missingId;
    }

    // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
    // passed.
    return new FragmentBusinessNewsBinding((LinearLayout) rootView, binding_header,
        idRvBusinessNews);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
