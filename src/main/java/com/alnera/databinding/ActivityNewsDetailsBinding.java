/*
 * Holds typed references to the views of the activity_news_details layout: TextViews, an
 * ImageView, a MaterialButton, three LinearLayouts, an ad FrameLayout and a nested header binding.
 * inflate builds the tree from the layout and hands its root to bind; bind can also be called on
 * an existing tree. bind searches for each child by ID in a fixed order and constructs the object
 * only when all nine IDs resolve. The first ID that does not resolve produces a
 * NullPointerException naming it.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alnera.R;

public final class ActivityNewsDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  /**
   * A binding, not a view: bind finds the view with ID header and passes it to HeaderBinding.bind,
   * keeping only the result.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final MaterialButton idBtnReadMore;

  @NonNull
  public final LinearLayout idLLAds;

  @NonNull
  public final LinearLayout idLLData;

  @NonNull
  public final LinearLayout idLLPhotos;

  @NonNull
  public final TextView idTvAuthor;

  @NonNull
  public final TextView idTvDesc;

  @NonNull
  public final TextView idTvTitle;

  @NonNull
  public final ImageView ivNews;

  /**
   * Private, so only bind creates instances, and it passes only references that were found.
   */
  private ActivityNewsDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull HeaderBinding header,
      @NonNull MaterialButton idBtnReadMore, @NonNull LinearLayout idLLAds,
      @NonNull LinearLayout idLLData, @NonNull LinearLayout idLLPhotos,
      @NonNull TextView idTvAuthor, @NonNull TextView idTvDesc, @NonNull TextView idTvTitle,
      @NonNull ImageView ivNews) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.header = header;
    this.idBtnReadMore = idBtnReadMore;
    this.idLLAds = idLLAds;
    this.idLLData = idLLData;
    this.idLLPhotos = idLLPhotos;
    this.idTvAuthor = idTvAuthor;
    this.idTvDesc = idTvDesc;
    this.idTvTitle = idTvTitle;
    this.ivNews = ivNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, using the parent only for the root's LayoutParams;
    // attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. For example, if idLLData and ivNews
    // are both absent, the break happens at idLLData, and the message names only that view.
    missingId: {
      id = R.id.adContainerView;
      // findChildViewById looks below rootView, not at rootView itself. A match of another class
      // throws ClassCastException at this assignment rather than taking the missing-view path.
      FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.header;
      // Checked for null before HeaderBinding.bind is called, so that call never receives null.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.idBtnReadMore;
      MaterialButton idBtnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (idBtnReadMore == null) {
        break missingId;
      }

      id = R.id.idLLAds;
      LinearLayout idLLAds = ViewBindings.findChildViewById(rootView, id);
      if (idLLAds == null) {
        break missingId;
      }

      id = R.id.idLLData;
      LinearLayout idLLData = ViewBindings.findChildViewById(rootView, id);
      if (idLLData == null) {
        break missingId;
      }

      id = R.id.idLLPhotos;
      LinearLayout idLLPhotos = ViewBindings.findChildViewById(rootView, id);
      if (idLLPhotos == null) {
        break missingId;
      }

      id = R.id.idTvAuthor;
      TextView idTvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (idTvAuthor == null) {
        break missingId;
      }

      id = R.id.idTvDesc;
      TextView idTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (idTvDesc == null) {
        break missingId;
      }

      id = R.id.idTvTitle;
      TextView idTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitle == null) {
        break missingId;
      }

      id = R.id.ivNews;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type fails only once every
      // child was found.
      return new ActivityNewsDetailsBinding((RelativeLayout) rootView, adContainerView,
          headerBinding, idBtnReadMore, idLLAds, idLLData, idLLPhotos, idTvAuthor, idTvDesc,
          idTvTitle, ivNews);
    }
    // Reached only by a break; getResourceName gives the package:type/entry name of the ID held in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
