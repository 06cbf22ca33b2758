/*
 * Turns the rv_stock layout into a typed holder of eleven child views plus its LinearLayout root,
 * so callers can fill a row's prices, validity and name and reach its two icons without repeated
 * id lookups. inflate builds the tree and delegates to bind. bind resolves each child by id in
 * declaration order and only then calls the private constructor. No public field points at the
 * root view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

/**
 * Binding for rv_stock, one saved alert row.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class RvStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvDelete;

  @NonNull
  public final ImageView idIvEdit;

  /**
   * llHigh and llLow are typed LinearLayout only by the assignment in bind. A different view class
   * at either id makes bind throw ClassCastException instead of the missing-view
   * NullPointerException.
   */
  @NonNull
  public final LinearLayout llHigh;

  @NonNull
  public final LinearLayout llLow;

  @NonNull
  public final TextView tvDayHighPrice;

  @NonNull
  public final TextView tvDayLowPrice;

  @NonNull
  public final TextView tvFundamentals;

  @NonNull
  public final TextView tvHighPrice;

  @NonNull
  public final TextView tvLowPrice;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvValid;

  /**
   * Private: only bind constructs this, and only after all eleven lookups returned non-null.
   */
  private RvStockBinding(@NonNull LinearLayout rootView, @NonNull ImageView idIvDelete,
      @NonNull ImageView idIvEdit, @NonNull LinearLayout llHigh, @NonNull LinearLayout llLow,
      @NonNull TextView tvDayHighPrice, @NonNull TextView tvDayLowPrice,
      @NonNull TextView tvFundamentals, @NonNull TextView tvHighPrice, @NonNull TextView tvLowPrice,
      @NonNull TextView tvStockName, @NonNull TextView tvValid) {
    this.rootView = rootView;
    this.idIvDelete = idIvDelete;
    this.idIvEdit = idIvEdit;
    this.llHigh = llHigh;
    this.llLow = llLow;
    this.tvDayHighPrice = tvDayHighPrice;
    this.tvDayLowPrice = tvDayLowPrice;
    this.tvFundamentals = tvFundamentals;
    this.tvHighPrice = tvHighPrice;
    this.tvLowPrice = tvLowPrice;
    this.tvStockName = tvStockName;
    this.tvValid = tvValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes are not turned into layout params. Use
    // the three-argument form with the intended parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView does it afterwards. A true flag needs a
    // non-null parent, and the view is already in the parent if bind then throws.
    View root = inflater.inflate(R.layout.rv_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id before searching, so breaking out of the labelled block leaves id at
   * the first view not found. The throw after the block is reachable only through such a break,
   * since the block otherwise returns. Example: with only tvValid absent, all ten earlier lookups
   * pass and id is R.id.tvValid when the message is built.
   */
  @NonNull
  public static RvStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.idIvDelete;
      ImageView idIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (idIvDelete == null) {
        break missingId;
      }

      id = R.id.idIvEdit;
      ImageView idIvEdit = ViewBindings.findChildViewById(rootView, id);
      if (idIvEdit == null) {
        break missingId;
      }

      id = R.id.llHigh;
      LinearLayout llHigh = ViewBindings.findChildViewById(rootView, id);
      if (llHigh == null) {
        break missingId;
      }

      id = R.id.llLow;
      LinearLayout llLow = ViewBindings.findChildViewById(rootView, id);
      if (llLow == null) {
        break missingId;
      }

      id = R.id.tvDayHighPrice;
      TextView tvDayHighPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDayHighPrice == null) {
        break missingId;
      }

      id = R.id.tvDayLowPrice;
      TextView tvDayLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLowPrice == null) {
        break missingId;
      }

      id = R.id.tvFundamentals;
      TextView tvFundamentals = ViewBindings.findChildViewById(rootView, id);
      if (tvFundamentals == null) {
        break missingId;
      }

      id = R.id.tvHighPrice;
      TextView tvHighPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHighPrice == null) {
        break missingId;
      }

      id = R.id.tvLowPrice;
      TextView tvLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPrice == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tvValid;
      TextView tvValid = ViewBindings.findChildViewById(rootView, id);
      if (tvValid == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type, so a swap
      // would still compile and bind the wrong view to a field.
      return new RvStockBinding((LinearLayout) rootView, idIvDelete, idIvEdit, llHigh, llLow,
          tvDayHighPrice, tvDayLowPrice, tvFundamentals, tvHighPrice, tvLowPrice, tvStockName,
          tvValid);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
