/*
 * Binds R.layout.delete_layout, whose CardView root holds an ImageView and four TextViews. Only
 * bind builds instances, and only after all five lookups succeed; the inflate overloads inflate
 * the layout and pass it to bind.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

public final class DeleteLayoutBinding implements ViewBinding {
@NonNull
private final CardView rootView;

@NonNull
public final ImageView ivCancel;

@NonNull
public final TextView tvCancel;

@NonNull
public final TextView tvDelete;

@NonNull
public final TextView tvDeleteInfo;

@NonNull
public final TextView tvStockName;

private DeleteLayoutBinding(@NonNull CardView rootView, @NonNull ImageView ivCancel,
    @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvDeleteInfo,
    @NonNull TextView tvStockName) {
  this.rootView = rootView;
  this.ivCancel = ivCancel;
  this.tvCancel = tvCancel;
  this.tvDelete = tvDelete;
  this.tvDeleteInfo = tvDeleteInfo;
  this.tvStockName = tvStockName;
}

@Override
@NonNull
public CardView getRoot() {
  return rootView;
}

@NonNull
public static DeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated without attaching, so the returned view is the CardView itself; with attachToParent
  // true the caller must pass a non-null parent.
  View root = inflater.inflate(R.layout.delete_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Unlike common_dialog, the CardView root here has no field of its own. It is cast only in the
 * constructor call, where a root of another class throws ClassCastException.
 */
@NonNull
public static DeleteLayoutBinding bind(@NonNull View rootView) {
  // Each lookup records its id first, so a missing view can be reported by name below.
  int id;
  // Checks run in field order, and the first absent view ends the block, so only one id is
  // reported even if several are absent.
  missingId: {
    id = R.id.ivCancel;
    ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
    if (ivCancel == null) {
      break missingId;
    }

    id = R.id.tvCancel;
    TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
    if (tvCancel == null) {
      break missingId;
    }

    id = R.id.tvDelete;
    TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
    if (tvDelete == null) {
      break missingId;
    }

    id = R.id.tvDeleteInfo;
    TextView tvDeleteInfo = ViewBindings.findChildViewById(rootView, id);
    if (tvDeleteInfo == null) {
      break missingId;
    }

    id = R.id.tvStockName;
    TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
    if (tvStockName == null) {
      break missingId;
    }

    return new DeleteLayoutBinding((CardView) rootView, ivCancel, tvCancel, tvDelete, tvDeleteInfo,
        tvStockName);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // id is definitely assigned here, because each break comes after an assignment, and it holds the
  // value set just before the break that reached this line.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
