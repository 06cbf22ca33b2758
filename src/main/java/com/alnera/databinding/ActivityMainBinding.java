/*
 * Holds typed references to the views of the activity_main layout: the root RelativeLayout, two
 * FrameLayouts, a LinearLayout and a MorphBottomNavigationView. inflate builds the tree and passes
 * its root to bind. bind finds each child by ID and constructs the object only when all four
 * children are present; otherwise it throws, naming the first missing ID.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;
import com.alnera.bottomnavigation.MorphBottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by a cast, not by a lookup, so it has no
   * null check of its own.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final MorphBottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout idLLAds;

  /**
   * Private, so every instance comes from bind with all references non-null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull FrameLayout adContainerView,
      @NonNull MorphBottomNavigationView bottomNav, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout idLLAds) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.adContainerView = adContainerView;
    this.bottomNav = bottomNav;
    this.frameLayout = frameLayout;
    this.idLLAds = idLLAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Runs before any lookup, so a root of another type throws ClassCastException before any
      // missing child can be reported.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      MorphBottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // The field frameLayout maps to the ID frame_layout, and an error message for this view
      // shows the ID name, not the field name.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.idLLAds;
      LinearLayout idLLAds = ViewBindings.findChildViewById(rootView, id);
      if (idLLAds == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, activityMain, adContainerView,
          bottomNav, frameLayout, idLLAds);
    }
    // id still holds the ID of the lookup that returned null, such as R.id.bottomNav if only the
    // navigation view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
