/*
 * Ties fragment_news_data to typed fields. inflate creates the view tree, and bind looks up the
 * single RecyclerView, returning a binding or throwing if it is absent.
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

/**
 * Binding for fragment_news_data, the news list.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class FragmentNewsDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView idRvNewsData;

  private FragmentNewsDataBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView idRvNewsData) {
    this.rootView = rootView;
    this.idRvNewsData = idRvNewsData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, then adds the root to parent itself, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_news_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.idRvNewsData;
      // findChildViewById searches the views below rootView, not rootView itself, so the
      // RecyclerView cannot be the layout's root. A view with this id of another class throws
      // ClassCastException at this assignment.
      RecyclerView idRvNewsData = ViewBindings.findChildViewById(rootView, id);
      if (idRvNewsData == null) {
        break missingId;
      }

      return new FragmentNewsDataBinding((LinearLayout) rootView, idRvNewsData);
    }
    // getResourceName turns the numeric id into its full resource name so the exception text is
    // readable, for example ending in id/idRvNewsData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
