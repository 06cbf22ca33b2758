/*
 * Holds typed references to the views of the activity_search layout: a LinearLayout, a
 * RecyclerView and a SearchEditText below a LinearLayout root. inflate builds the tree and passes
 * the root to bind. bind finds the three children by ID and constructs the object only if all are
 * present; otherwise it throws, naming the first one missing.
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
import com.alnera.utils.SearchEditText;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLLCancel;

  @NonNull
  public final RecyclerView idRvSearch;

  @NonNull
  public final SearchEditText idSearch;

  /**
   * Private, so instances come only from bind, with every reference already checked.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout idLLCancel,
      @NonNull RecyclerView idRvSearch, @NonNull SearchEditText idSearch) {
    this.rootView = rootView;
    this.idLLCancel = idLLCancel;
    this.idRvSearch = idRvSearch;
    this.idSearch = idSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams; attaching is done by addView, which needs a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; for example,
    // R.id.idRvSearch if only the list is absent.
    missingId: {
      id = R.id.idLLCancel;
      LinearLayout idLLCancel = ViewBindings.findChildViewById(rootView, id);
      if (idLLCancel == null) {
        break missingId;
      }

      id = R.id.idRvSearch;
      RecyclerView idRvSearch = ViewBindings.findChildViewById(rootView, id);
      if (idRvSearch == null) {
        break missingId;
      }

      id = R.id.idSearch;
      SearchEditText idSearch = ViewBindings.findChildViewById(rootView, id);
      if (idSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top element is of another type
      // throws ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, idLLCancel, idRvSearch, idSearch);
    }
    // Turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
