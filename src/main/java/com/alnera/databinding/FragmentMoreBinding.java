/*
 * Gives typed access to the views of the more menu: a header, seven row layouts and a version
 * label. The single-argument inflate delegates to the three-argument one, which inflates
 * fragment_more unattached, optionally adds it to parent, and calls bind. bind resolves the nine
 * views in a fixed order, wraps the header in a HeaderBinding, and builds the object only when all
 * are present.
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
 * Binding for fragment_more, the list of menu rows under a header.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, unlike the RelativeLayout roots of the activity bindings, and
   * getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llDisclaimer;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llHowItWorks;

  @NonNull
  public final LinearLayout llNav;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llTopSchemas;

  @NonNull
  public final TextView tvVersion;

  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding header,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llDisclaimer,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llHowItWorks,
      @NonNull LinearLayout llNav, @NonNull LinearLayout llSettings,
      @NonNull LinearLayout llTopSchemas, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.header = header;
    this.llAbout = llAbout;
    this.llDisclaimer = llDisclaimer;
    this.llFeedback = llFeedback;
    this.llHowItWorks = llHowItWorks;
    this.llNav = llNav;
    this.llSettings = llSettings;
    this.llTopSchemas = llTopSchemas;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so no layout params are
    // generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is always the fragment_more
    // root, never parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the root is attached after inflation and before
      // binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips straight past the return to the throw below.
    missingId: {
      // The header is resolved first. If it and llSettings are both missing, the error names
      // header and no row is looked up.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The include's root is wrapped by HeaderBinding.bind, giving typed access to the back
      // arrow, title, spinner and icon.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llDisclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llHowItWorks;
      LinearLayout llHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (llHowItWorks == null) {
        break missingId;
      }

      id = R.id.llNav;
      LinearLayout llNav = ViewBindings.findChildViewById(rootView, id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.llTopSchemas;
      LinearLayout llTopSchemas = ViewBindings.findChildViewById(rootView, id);
      if (llTopSchemas == null) {
        break missingId;
      }

      // tvVersion is the last lookup, so reaching the return means all nine views resolved.
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires fragment_more's root to be a LinearLayout. Otherwise this throws
      // ClassCastException, not the missing-view error.
      return new FragmentMoreBinding((LinearLayout) rootView, binding_header, llAbout, llDisclaimer,
          llFeedback, llHowItWorks, llNav, llSettings, llTopSchemas, tvVersion);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
