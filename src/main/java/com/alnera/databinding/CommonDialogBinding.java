/*
 * Binds R.layout.common_dialog: a CardView root that holds a LinearLayout and four TextViews. bind
 * checks each required child in turn and throws an exception naming the first id it can't find;
 * otherwise the private constructor stores the references.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

public final class CommonDialogBinding implements ViewBinding {
@NonNull
private final CardView rootView;

/**
 * Refers to the same object as rootView, because bind takes it from the root instead of searching
 * for it.
 */
@NonNull
public final CardView cvInfoSettings;

@NonNull
public final LinearLayout textSection;

@NonNull
public final TextView tvMessage;

@NonNull
public final TextView tvNegative;

@NonNull
public final TextView tvPositive;

@NonNull
public final TextView tvTitle;

private CommonDialogBinding(@NonNull CardView rootView, @NonNull CardView cvInfoSettings,
    @NonNull LinearLayout textSection, @NonNull TextView tvMessage, @NonNull TextView tvNegative,
    @NonNull TextView tvPositive, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.cvInfoSettings = cvInfoSettings;
  this.textSection = textSection;
  this.tvMessage = tvMessage;
  this.tvNegative = tvNegative;
  this.tvPositive = tvPositive;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public CardView getRoot() {
  return rootView;
}

@NonNull
public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.common_dialog, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CommonDialogBinding bind(@NonNull View rootView) {
  // Each lookup records its id first, so a missing view can be reported by name below.
  int id;
  missingId: {
    // The root needs no lookup, so this step can't break out. A root that is not a CardView fails
    // this cast with ClassCastException before any child is checked.
    CardView cvInfoSettings = (CardView) rootView;

    // The id is text_section while the field is textSection, so the layout uses the underscored
    // form.
    id = R.id.text_section;
    LinearLayout textSection = ViewBindings.findChildViewById(rootView, id);
    if (textSection == null) {
      break missingId;
    }

    id = R.id.tvMessage;
    TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvMessage == null) {
      break missingId;
    }

    id = R.id.tvNegative;
    TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
    if (tvNegative == null) {
      break missingId;
    }

    id = R.id.tvPositive;
    TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
    if (tvPositive == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root is passed twice, once as rootView and once as cvInfoSettings.
    return new CommonDialogBinding((CardView) rootView, cvInfoSettings, textSection, tvMessage,
        tvNegative, tvPositive, tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // If, say, tvPositive is absent, id holds R.id.tvPositive at this point, tvTitle was never
  // looked up, and the message names tvPositive's resource.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
