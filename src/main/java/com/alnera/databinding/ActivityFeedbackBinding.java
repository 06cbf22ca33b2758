/*
 * Gives typed access to the views of the feedback form. inflate inflates activity_feedback without
 * attaching, adds the root to parent itself when asked, and passes it to bind. bind finds the
 * banner container, the button, the three input fields and the included header, in that order,
 * before calling the private constructor. No step reads or changes the views' contents.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for activity_feedback: name, email and feedback fields, a submit button and a banner container.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Its RelativeLayout type follows from the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFeedback;

  @NonNull
  public final TextInputEditText etUSerName;

  @NonNull
  public final MainToolbarBinding header;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFeedback,
      @NonNull TextInputEditText etUSerName, @NonNull MainToolbarBinding header) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.etFeedback = etFeedback;
    this.etUSerName = etUSerName;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated layout root even when parent is given;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so the constructor runs only
    // when all six views were found.
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      TextInputEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.etUSerName;
      TextInputEditText etUSerName = ViewBindings.findChildViewById(rootView, id);
      if (etUSerName == null) {
        break missingId;
      }

      // The header is checked last. A form missing both etEmail and header reports etEmail, and
      // MainToolbarBinding.bind runs only after every direct view was found.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MainToolbarBinding binding_header = MainToolbarBinding.bind(header);

      // binding_header, not the raw header View, is stored, so callers reach the toolbar through
      // its own binding.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, adContainerView, btnSubmit,
          etEmail, etFeedback, etUSerName, binding_header);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
