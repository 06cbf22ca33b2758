/*
 * Ties one rv_new_news row to typed fields. inflate creates the row, and bind looks up its three
 * text views by id, building the binding only when all three exist.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

/**
 * Binding for rv_new_news, one row of the news list.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class RvNewNewsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvDate;

  @NonNull
  public final TextView idTvNews;

  @NonNull
  public final TextView idTvSecurityName;

  private RvNewNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView idTvDate,
      @NonNull TextView idTvNews, @NonNull TextView idTvSecurityName) {
    this.rootView = rootView;
    this.idTvDate = idTvDate;
    this.idTvNews = idTvNews;
    this.idTvSecurityName = idTvSecurityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvNewNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvNewNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_new_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvNewNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in the order idTvDate, idTvNews, idTvSecurityName. The first null breaks
    // out with id still set, so only that one view is named.
    missingId: {
      id = R.id.idTvDate;
      TextView idTvDate = ViewBindings.findChildViewById(rootView, id);
      if (idTvDate == null) {
        break missingId;
      }

      id = R.id.idTvNews;
      TextView idTvNews = ViewBindings.findChildViewById(rootView, id);
      if (idTvNews == null) {
        break missingId;
      }

      id = R.id.idTvSecurityName;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches. A match of another class throws ClassCastException at this assignment.
      TextView idTvSecurityName = ViewBindings.findChildViewById(rootView, id);
      if (idTvSecurityName == null) {
        break missingId;
      }

      return new RvNewNewsBinding((LinearLayout) rootView, idTvDate, idTvNews, idTvSecurityName);
    }
    // For example, with idTvNews absent this yields a name ending in id/idTvNews, and the
    // NullPointerException below carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
