/*
 * Holds a typed reference to the single ImageView of the activity_splash layout below its
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind constructs the
 * object only if that view is found, and otherwise throws a NullPointerException naming its ID.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvLogo;

  /**
   * Private, so an instance exists only after bind has found the image view.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView idIvLogo) {
    this.rootView = rootView;
    this.idIvLogo = idIvLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, a break here always means idIvLogo is missing below the root.
    missingId: {
      id = R.id.idIvLogo;
      ImageView idIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (idIvLogo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ActivitySplashBinding((LinearLayout) rootView, idIvLogo);
    }
    // Resolves the ID to its resource name so the message shows a readable name, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
