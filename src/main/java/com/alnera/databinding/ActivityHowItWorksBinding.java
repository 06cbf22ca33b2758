/*
 * Ties activity_how_it_works to typed fields. inflate creates the view tree, and bind resolves the
 * banner container and the included toolbar by id, returning a binding only when both exist.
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

/**
 * Binding for activity_how_it_works: a toolbar and a banner container.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class ActivityHowItWorksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  /**
   * Holds the included view as a MainToolbarBinding, not a HeaderBinding, so it exposes ivBack,
   * ivSettings and tvPage.
   */
  @NonNull
  public final MainToolbarBinding header;

  private ActivityHowItWorksBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull MainToolbarBinding header) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowItWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params for it, while false defers
    // adding. The view is added only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_how_it_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowItWorksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so when several views are missing the error names the first:
    // adContainerView is checked before header.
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
      // MainToolbarBinding.bind throws on its own missing children, so that error names a toolbar
      // child id rather than R.id.header.
      MainToolbarBinding binding_header = MainToolbarBinding.bind(header);

      return new ActivityHowItWorksBinding((RelativeLayout) rootView, adContainerView,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
