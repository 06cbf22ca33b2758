package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

/**
 * Binding for rv_app_list, one row of the app list on the about screen. llApp is the root itself.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class RvAppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvAppDesc;

  @NonNull
  public final TextView idTvAppTitle;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final LinearLayout llApp;

  private RvAppListBinding(@NonNull LinearLayout rootView, @NonNull TextView idTvAppDesc,
      @NonNull TextView idTvAppTitle, @NonNull ImageView ivAppIcon, @NonNull LinearLayout llApp) {
    this.rootView = rootView;
    this.idTvAppDesc = idTvAppDesc;
    this.idTvAppTitle = idTvAppTitle;
    this.ivAppIcon = ivAppIcon;
    this.llApp = llApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvAppListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.idTvAppDesc;
      TextView idTvAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (idTvAppDesc == null) {
        break missingId;
      }

      id = R.id.idTvAppTitle;
      TextView idTvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvAppTitle == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      // llApp is the root itself, not a child of it.
      LinearLayout llApp = (LinearLayout) rootView;

      return new RvAppListBinding((LinearLayout) rootView, idTvAppDesc, idTvAppTitle, ivAppIcon,
          llApp);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
