/*
 * Ties fragment_top_schemas to typed fields. inflate creates the view tree, and bind finds the
 * included header, wraps it as a HeaderBinding and then finds idWebView. The binding is built only
 * when both are present.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

/**
 * Binding for fragment_top_schemas, a header over a WebView.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class FragmentTopSchemasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by HeaderBinding.bind, which needs ivBack, ivIcon, spnSector and tvCName inside the
   * header and a LinearLayout at its top.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final WebView idWebView;

  private FragmentTopSchemasBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding header,
      @NonNull WebView idWebView) {
    this.rootView = rootView;
    this.header = header;
    this.idWebView = idWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopSchemasBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; the result must be added to a container by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopSchemasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_top_schemas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopSchemasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the WebView lookup, so a broken header throws with a header child's id even
      // when idWebView is also missing.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.idWebView;
      WebView idWebView = ViewBindings.findChildViewById(rootView, id);
      if (idWebView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // NullPointerException below.
      return new FragmentTopSchemasBinding((LinearLayout) rootView, binding_header, idWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
