/*
 * Holds typed references to the views of the activity_settings layout: a Button, a TextInputLayout
 * and its TextInputEditText, a SwitchMaterial, ad containers and a nested toolbar binding. inflate
 * builds the tree from the layout and hands its root to bind. bind finds each child by ID in a
 * fixed order and constructs the object only when every one is present. If any is missing, a
 * NullPointerException names the first absent ID.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alnera.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  /**
   * A MainToolbarBinding, not the HeaderBinding used by the other screens; bind creates it from
   * the view with ID header through MainToolbarBinding.bind.
   */
  @NonNull
  public final MainToolbarBinding header;

  @NonNull
  public final Button idBtnSave;

  @NonNull
  public final TextInputEditText idEdtPriceInterval;

  @NonNull
  public final LinearLayout idLLAds;

  @NonNull
  public final SwitchMaterial idSwNotification;

  @NonNull
  public final TextInputLayout idTlPriceInterval;

  /**
   * Private, so bind is the only source of instances, and it passes only references it found.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull MainToolbarBinding header,
      @NonNull Button idBtnSave, @NonNull TextInputEditText idEdtPriceInterval,
      @NonNull LinearLayout idLLAds, @NonNull SwitchMaterial idSwNotification,
      @NonNull TextInputLayout idTlPriceInterval) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.header = header;
    this.idBtnSave = idBtnSave;
    this.idEdtPriceInterval = idEdtPriceInterval;
    this.idLLAds = idLLAds;
    this.idSwNotification = idSwNotification;
    this.idTlPriceInterval = idTlPriceInterval;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent serves only for LayoutParams; with attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a null result followed by a break leaves id naming
    // that view. For example, if the save button is absent, the adContainerView and header lookups
    // pass, the break happens at idBtnSave, and the message names that ID.
    missingId: {
      id = R.id.adContainerView;
      // findChildViewById searches below rootView. A view with this ID but another class throws
      // ClassCastException here rather than being reported as missing.
      FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the null check above, so MainToolbarBinding.bind never receives null.
      MainToolbarBinding headerBinding = MainToolbarBinding.bind(header);

      id = R.id.idBtnSave;
      Button idBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (idBtnSave == null) {
        break missingId;
      }

      id = R.id.idEdtPriceInterval;
      TextInputEditText idEdtPriceInterval = ViewBindings.findChildViewById(rootView, id);
      if (idEdtPriceInterval == null) {
        break missingId;
      }

      id = R.id.idLLAds;
      LinearLayout idLLAds = ViewBindings.findChildViewById(rootView, id);
      if (idLLAds == null) {
        break missingId;
      }

      id = R.id.idSwNotification;
      SwitchMaterial idSwNotification = ViewBindings.findChildViewById(rootView, id);
      if (idSwNotification == null) {
        break missingId;
      }

      id = R.id.idTlPriceInterval;
      TextInputLayout idTlPriceInterval = ViewBindings.findChildViewById(rootView, id);
      if (idTlPriceInterval == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes after all lookups, so a wrong root type fails only
      // when every child was found.
      return new ActivitySettingsBinding((RelativeLayout) rootView, adContainerView, headerBinding,
          idBtnSave, idEdtPriceInterval, idLLAds, idSwNotification, idTlPriceInterval);
    }
    // Reached only by a break; the ID is resolved to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
