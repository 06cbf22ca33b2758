/*
 * Binds R.layout.fragment_live_tips: a LinearLayout holding a view under R.id.header and the
 * RecyclerView idRvLiveTips. The header is wrapped with MainToolbarBinding, not HeaderBinding, so
 * the same id name carries a different binding type here than in fragment_business_news. bind
 * throws naming the first id it can't find; the inflate overloads pass the inflated root to bind.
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

public final class FragmentLiveTipsBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

/**
 * Typed as MainToolbarBinding, so code written against HeaderBinding's fields won't work with this
 * header.
 */
@NonNull
public final MainToolbarBinding header;

@NonNull
public final RecyclerView idRvLiveTips;

private FragmentLiveTipsBinding(@NonNull LinearLayout rootView, @NonNull MainToolbarBinding header,
    @NonNull RecyclerView idRvLiveTips) {
  this.rootView = rootView;
  this.header = header;
  this.idRvLiveTips = idRvLiveTips;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentLiveTipsBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentLiveTipsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated unattached so that bind receives the LinearLayout root rather than the parent.
  View root = inflater.inflate(R.layout.fragment_live_tips, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentLiveTipsBinding bind(@NonNull View rootView) {
  // Each lookup records its id first, so a missing view can be reported by name below.
  int id;
  missingId: {
    id = R.id.header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      break missingId;
    }
    // Built before the RecyclerView lookup, so MainToolbarBinding.bind runs even when idRvLiveTips
    // turns out to be absent.
    MainToolbarBinding binding_header = MainToolbarBinding.bind(header);

    id = R.id.idRvLiveTips;
    RecyclerView idRvLiveTips = ViewBindings.findChildViewById(rootView, id);
    if (idRvLiveTips == null) {
      break missingId;
    }

    // Both lookups passed; the root must be a LinearLayout for this cast.
    return new FragmentLiveTipsBinding((LinearLayout) rootView, binding_header, idRvLiveTips);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
