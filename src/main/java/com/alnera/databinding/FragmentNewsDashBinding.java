/*
 * Gives typed access to the news dashboard's header, tab strip and ViewPager2. inflate inflates
 * fragment_news_dash unattached, attaches it to parent only when asked, and hands the root to
 * bind. bind resolves the three views in order, binds the header through HeaderBinding.bind, and
 * returns the object or throws for the first absent id. Nothing here pairs the tabs with the
 * pager.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alnera.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_news_dash, a header, the news tabs and their pager.
 * All fields are non-null once built, because bind throws on the first missing view.
 */
public final class FragmentNewsDashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A ViewPager2 from androidx, not the older ViewPager, so its adapter and page callbacks follow
   * the ViewPager2 API.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentNewsDashBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding header,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_news_dash, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order matters for the error: with tabLayout and viewPager both absent, bind reports
      // tabLayout and never looks up viewPager.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching getRoot's return type.
      return new FragmentNewsDashBinding((LinearLayout) rootView, binding_header, tabLayout,
          viewPager);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
