/*
 * Turns the rv_live_tips layout into a typed holder of its thirteen views, so callers set row text
 * and images through fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and passes it to bind. bind resolves twelve children by id in a fixed order and only
 * then calls the private constructor. getRoot hands back the card for the caller to place.
 * Instances only hold view references.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

/**
 * Binding for rv_live_tips, one live tip row. cvStocks is the root itself.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class RvLiveTipsBinding implements ViewBinding {
  /**
   * Same object as cvStocks, kept separately to back getRoot with its CardView return type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvStocks;

  @NonNull
  public final TextView idTvBuyOrSell;

  @NonNull
  public final TextView idTvUName;

  /**
   * Typed as LinearLayout only by the assignment in bind, because findChildViewById returns
   * whatever type is asked for. A different view class at this id makes bind fail with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout idllSeeFundamentals;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvBuyat;

  @NonNull
  public final TextView tvCmp;

  @NonNull
  public final TextView tvPostedDate;

  @NonNull
  public final TextView tvSL;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTipsValidaty;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so an instance can only come from bind, after every argument has passed its null
   * check.
   */
  private RvLiveTipsBinding(@NonNull CardView rootView, @NonNull CardView cvStocks,
      @NonNull TextView idTvBuyOrSell, @NonNull TextView idTvUName,
      @NonNull LinearLayout idllSeeFundamentals, @NonNull ImageView ivType,
      @NonNull TextView tvBuyat, @NonNull TextView tvCmp, @NonNull TextView tvPostedDate,
      @NonNull TextView tvSL, @NonNull TextView tvStockName, @NonNull TextView tvTarget,
      @NonNull TextView tvTipsValidaty, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cvStocks = cvStocks;
    this.idTvBuyOrSell = idTvBuyOrSell;
    this.idTvUName = idTvUName;
    this.idllSeeFundamentals = idllSeeFundamentals;
    this.ivType = ivType;
    this.tvBuyat = tvBuyat;
    this.tvCmp = tvCmp;
    this.tvPostedDate = tvPostedDate;
    this.tvSL = tvSL;
    this.tvStockName = tvStockName;
    this.tvTarget = tvTarget;
    this.tvTipsValidaty = tvTipsValidaty;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLiveTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLiveTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so the parent only supplies layout params
    // for the root, and addView does the attaching. A true flag with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.rv_live_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so a break leaves id naming the view that was not
   * found. For example, if tvCmp is absent, the five earlier lookups pass and id is R.id.tvCmp at
   * the break. The message then ends with a resource name of the form package:id/tvCmp.
   */
  @NonNull
  public static RvLiveTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // cvStocks is the root itself, not a child of it.
      CardView cvStocks = (CardView) rootView;

      // findChildViewById searches only the root's descendants, which is why the root is cast
      // rather than looked up. That cast runs first, so a root that is not a CardView fails with
      // ClassCastException before any search.
      id = R.id.idTvBuyOrSell;
      TextView idTvBuyOrSell = ViewBindings.findChildViewById(rootView, id);
      if (idTvBuyOrSell == null) {
        break missingId;
      }

      id = R.id.idTvUName;
      TextView idTvUName = ViewBindings.findChildViewById(rootView, id);
      if (idTvUName == null) {
        break missingId;
      }

      id = R.id.idllSeeFundamentals;
      LinearLayout idllSeeFundamentals = ViewBindings.findChildViewById(rootView, id);
      if (idllSeeFundamentals == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvBuyat;
      TextView tvBuyat = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyat == null) {
        break missingId;
      }

      id = R.id.tvCmp;
      TextView tvCmp = ViewBindings.findChildViewById(rootView, id);
      if (tvCmp == null) {
        break missingId;
      }

      id = R.id.tvPostedDate;
      TextView tvPostedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPostedDate == null) {
        break missingId;
      }

      id = R.id.tvSL;
      TextView tvSL = ViewBindings.findChildViewById(rootView, id);
      if (tvSL == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tvTipsValidaty;
      TextView tvTipsValidaty = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsValidaty == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new RvLiveTipsBinding((CardView) rootView, cvStocks, idTvBuyOrSell, idTvUName,
          idllSeeFundamentals, ivType, tvBuyat, tvCmp, tvPostedDate, tvSL, tvStockName, tvTarget,
          tvTipsValidaty, tvType);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
