/*
 * Ties one rv_business_news row to typed fields. inflate creates the card, and bind checks its
 * four children by id. The card is exposed both as the root and as cvBusinessNews.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

/**
 * Binding for rv_business_news, one business news row. cvBusinessNews is the root itself.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class RvBusinessNewsBinding implements ViewBinding {
  /**
   * Same object as cvBusinessNews; getRoot returns it typed as a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Set from a cast of the root rather than a lookup, so it can never be the cause of the
   * missing-view error.
   */
  @NonNull
  public final CardView cvBusinessNews;

  @NonNull
  public final TextView idTvAuthor;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDate;

  private RvBusinessNewsBinding(@NonNull CardView rootView, @NonNull CardView cvBusinessNews,
      @NonNull TextView idTvAuthor, @NonNull ImageView ivNews, @NonNull TextView tvData,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.cvBusinessNews = cvBusinessNews;
    this.idTvAuthor = idTvAuthor;
    this.ivNews = ivNews;
    this.tvData = tvData;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvBusinessNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvBusinessNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the card layout params sized for it. With attachToParent false the
    // card is returned unattached, leaving the adding to whoever holds the parent.
    View root = inflater.inflate(R.layout.rv_business_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvBusinessNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cast below needs no id because it cannot break out; every break follows an id
    // assignment. A root that is not a CardView throws ClassCastException instead.
    missingId: {
      // cvBusinessNews is the root itself, not a child of it.
      CardView cvBusinessNews = (CardView) rootView;

      id = R.id.idTvAuthor;
      TextView idTvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (idTvAuthor == null) {
        break missingId;
      }

      id = R.id.ivNews;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      // Checked last, so a row missing both tvData and tvDate reports tvData.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new RvBusinessNewsBinding((CardView) rootView, cvBusinessNews, idTvAuthor, ivNews,
          tvData, tvDate);
    }
    // Yields the full resource name, for example one ending in id/ivNews when the image view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
