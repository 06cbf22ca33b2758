/*
 * Gives typed access to the views of the about-us screen. Both inflate overloads reach bind. bind
 * looks the views up one by one in a fixed order, wraps the included toolbar in a
 * MainToolbarBinding, and only then runs the private constructor, so callers never construct the
 * object directly. The result holds plain references and does no work of its own after
 * construction.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

/**
 * Binding for activity_about_us: the about text, the feedback and rating links, the app list and a banner
 * container.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind, so getRoot needs no cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final MainToolbarBinding header;

  @NonNull
  public final LinearLayout idLLAbout;

  @NonNull
  public final RecyclerView idRvAppList;

  @NonNull
  public final TextView idTvDesc;

  @NonNull
  public final TextView idTvRating;

  @NonNull
  public final TextView idTvSendFeedback;

  @NonNull
  public final TextView idTvTitle;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull MainToolbarBinding header,
      @NonNull LinearLayout idLLAbout, @NonNull RecyclerView idRvAppList,
      @NonNull TextView idTvDesc, @NonNull TextView idTvRating, @NonNull TextView idTvSendFeedback,
      @NonNull TextView idTvTitle) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.header = header;
    this.idLLAbout = idLLAbout;
    this.idRvAppList = idRvAppList;
    this.idTvDesc = idTvDesc;
    this.idTvRating = idTvRating;
    this.idTvSendFeedback = idTvSendFeedback;
    this.idTvTitle = idTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. Attaching
    // is done by hand below, which keeps the returned root the same in both cases.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break out of this labeled block skips the constructor and lands on the throw after it.
    missingId: {
      // Checks run top to bottom. If both adContainerView and idTvTitle are absent, the error
      // names adContainerView and idTvTitle is never looked up.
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
      // The include's root is handed to MainToolbarBinding.bind, so header exposes the toolbar's
      // own fields rather than a bare View.
      MainToolbarBinding binding_header = MainToolbarBinding.bind(header);

      id = R.id.idLLAbout;
      LinearLayout idLLAbout = ViewBindings.findChildViewById(rootView, id);
      if (idLLAbout == null) {
        break missingId;
      }

      id = R.id.idRvAppList;
      RecyclerView idRvAppList = ViewBindings.findChildViewById(rootView, id);
      if (idRvAppList == null) {
        break missingId;
      }

      id = R.id.idTvDesc;
      TextView idTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (idTvDesc == null) {
        break missingId;
      }

      id = R.id.idTvRating;
      TextView idTvRating = ViewBindings.findChildViewById(rootView, id);
      if (idTvRating == null) {
        break missingId;
      }

      id = R.id.idTvSendFeedback;
      TextView idTvSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (idTvSendFeedback == null) {
        break missingId;
      }

      id = R.id.idTvTitle;
      TextView idTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitle == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root. A layout with another root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, adContainerView, binding_header,
          idLLAbout, idRvAppList, idTvDesc, idTvRating, idTvSendFeedback, idTvTitle);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
