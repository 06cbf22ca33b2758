/*
 * Binds R.layout.fragment_main, a RelativeLayout holding a CardView, an EditText, two ImageViews,
 * a LinearLayout, two RecyclerViews, a plain View, an androidx SearchView, a SwipeRefreshLayout
 * and a view under R.id.header. bind looks up every child in a fixed order, wraps the header with
 * MainToolbarBinding.bind, and throws naming the first id it can't find. The inflate overloads
 * inflate the layout unattached, add it to a parent if asked, and then call bind.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnera.R;

public final class FragmentMainBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final CardView cvSearchStock;

@NonNull
public final EditText etSearchView;

@NonNull
public final MainToolbarBinding header;

@NonNull
public final ImageView ivClose;

@NonNull
public final ImageView ivSend;

@NonNull
public final LinearLayout llClose;

@NonNull
public final RecyclerView rvSearchList;

@NonNull
public final RecyclerView rvStockList;

/**
 * Typed as plain View, so it offers only View's methods. It is a different view from svStock,
 * which is the androidx SearchView.
 */
@NonNull
public final View searchView;

@NonNull
public final SearchView svStock;

/**
 * Found by id like the others, so it is a view under the root, not the root itself.
 */
@NonNull
public final SwipeRefreshLayout swipeContainer;

private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvSearchStock,
    @NonNull EditText etSearchView, @NonNull MainToolbarBinding header, @NonNull ImageView ivClose,
    @NonNull ImageView ivSend, @NonNull LinearLayout llClose, @NonNull RecyclerView rvSearchList,
    @NonNull RecyclerView rvStockList, @NonNull View searchView, @NonNull SearchView svStock,
    @NonNull SwipeRefreshLayout swipeContainer) {
  this.rootView = rootView;
  this.cvSearchStock = cvSearchStock;
  this.etSearchView = etSearchView;
  this.header = header;
  this.ivClose = ivClose;
  this.ivSend = ivSend;
  this.llClose = llClose;
  this.rvSearchList = rvSearchList;
  this.rvStockList = rvStockList;
  this.searchView = searchView;
  this.svStock = svStock;
  this.swipeContainer = swipeContainer;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The attach happens through addView below rather than here, so this call returns the
  // RelativeLayout root that bind casts.
  View root = inflater.inflate(R.layout.fragment_main, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentMainBinding bind(@NonNull View rootView) {
  // Each lookup records its id first, so a missing view can be reported by name below.
  int id;
  // Eleven lookups run in order, from cvSearchStock to swipeContainer. If etSearchView is absent,
  // id is R.id.etSearchView when the break fires, and nothing after it, including the header, is
  // touched.
  missingId: {
    id = R.id.cvSearchStock;
    CardView cvSearchStock = ViewBindings.findChildViewById(rootView, id);
    if (cvSearchStock == null) {
      break missingId;
    }

    id = R.id.etSearchView;
    EditText etSearchView = ViewBindings.findChildViewById(rootView, id);
    if (etSearchView == null) {
      break missingId;
    }

    id = R.id.header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      break missingId;
    }
    // The nested toolbar binding is built in the middle of the sequence, so if a later view such
    // as rvStockList is absent, this binding has already been created before the exception.
    MainToolbarBinding binding_header = MainToolbarBinding.bind(header);

    id = R.id.ivClose;
    ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose == null) {
      break missingId;
    }

    id = R.id.ivSend;
    ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
    if (ivSend == null) {
      break missingId;
    }

    id = R.id.llClose;
    LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
    if (llClose == null) {
      break missingId;
    }

    id = R.id.rvSearchList;
    RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
    if (rvSearchList == null) {
      break missingId;
    }

    id = R.id.rvStockList;
    RecyclerView rvStockList = ViewBindings.findChildViewById(rootView, id);
    if (rvStockList == null) {
      break missingId;
    }

    id = R.id.searchView;
    // Declared as View, so a view of any class under this id passes the assignment; only the null
    // check can fail here.
    View searchView = ViewBindings.findChildViewById(rootView, id);
    if (searchView == null) {
      break missingId;
    }

    id = R.id.svStock;
    SearchView svStock = ViewBindings.findChildViewById(rootView, id);
    if (svStock == null) {
      break missingId;
    }

    id = R.id.swipeContainer;
    SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
    if (swipeContainer == null) {
      break missingId;
    }

    // Arguments must follow the constructor's order. Same-typed neighbours such as rvSearchList
    // and rvStockList, or ivClose and ivSend, would compile if swapped but reach the wrong views.
    return new FragmentMainBinding((RelativeLayout) rootView, cvSearchStock, etSearchView,
        binding_header, ivClose, ivSend, llClose, rvSearchList, rvStockList, searchView, svStock,
        swipeContainer);
  }
  // Message names the missing view, for example "com.alnera:id/swipeContainer".
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
