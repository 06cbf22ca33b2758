/*
 * Wraps the view tree inflated from R.layout.activity_webview_details and gives callers typed
 * references to its views through fields instead of repeated lookups. Both inflate overloads end
 * in bind. bind finds each required child by id in a fixed order, stops at the first one that is
 * absent with an exception naming it, and otherwise passes every reference to the private
 * constructor. The view under R.id.header is wrapped by HeaderBinding.bind. Fields are final and
 * set once, so a binding reflects only the tree it was bound to, and a new inflation needs a new
 * binding.
 */
package com.alnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.alnera.R;

public final class ActivityWebviewDetailsBinding implements ViewBinding {
/**
 * Exposed through getRoot; it is the same object that was passed to bind, cast to RelativeLayout.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final FrameLayout adContainerView;

/**
 * Holds a binding for the view under R.id.header rather than the view itself, so that layout's
 * children are reached through this nested object.
 */
@NonNull
public final HeaderBinding header;

@NonNull
public final FrameLayout idFlBannerAds;

@NonNull
public final LinearLayout idLLStockCompanyData;

@NonNull
public final TextView idTvBookValue;

@NonNull
public final TextView idTvCurrentPrice;

@NonNull
public final TextView idTvDivededYield;

@NonNull
public final TextView idTvFaceValue;

@NonNull
public final TextView idTvMarketCap;

@NonNull
public final TextView idTvStockPe;

@NonNull
public final TextView idTvWeekHigh;

@NonNull
public final TextView idTvWeekLow;

@NonNull
public final WebView idWebAnnouncements;

@NonNull
public final WebView idWebAnnualReport;

@NonNull
public final WebView idWebBalanceSheet;

@NonNull
public final WebView idWebCons;

@NonNull
public final WebView idWebProfitLoss;

@NonNull
public final WebView idWebPros;

@NonNull
public final WebView idWebQuarters;

@NonNull
public final LinearLayout progressbar;

@NonNull
public final TabLayout tabLayout;

/**
 * Private, so instances come only from bind, which calls it only after every lookup has returned
 * non-null.
 */
private ActivityWebviewDetailsBinding(@NonNull RelativeLayout rootView,
    @NonNull FrameLayout adContainerView, @NonNull HeaderBinding header,
    @NonNull FrameLayout idFlBannerAds, @NonNull LinearLayout idLLStockCompanyData,
    @NonNull TextView idTvBookValue, @NonNull TextView idTvCurrentPrice,
    @NonNull TextView idTvDivededYield, @NonNull TextView idTvFaceValue,
    @NonNull TextView idTvMarketCap, @NonNull TextView idTvStockPe,
    @NonNull TextView idTvWeekHigh, @NonNull TextView idTvWeekLow,
    @NonNull WebView idWebAnnouncements, @NonNull WebView idWebAnnualReport,
    @NonNull WebView idWebBalanceSheet, @NonNull WebView idWebCons, @NonNull WebView idWebProfitLoss,
    @NonNull WebView idWebPros, @NonNull WebView idWebQuarters, @NonNull LinearLayout progressbar,
    @NonNull TabLayout tabLayout) {
  this.rootView = rootView;
  this.adContainerView = adContainerView;
  this.header = header;
  this.idFlBannerAds = idFlBannerAds;
  this.idLLStockCompanyData = idLLStockCompanyData;
  this.idTvBookValue = idTvBookValue;
  this.idTvCurrentPrice = idTvCurrentPrice;
  this.idTvDivededYield = idTvDivededYield;
  this.idTvFaceValue = idTvFaceValue;
  this.idTvMarketCap = idTvMarketCap;
  this.idTvStockPe = idTvStockPe;
  this.idTvWeekHigh = idTvWeekHigh;
  this.idTvWeekLow = idTvWeekLow;
  this.idWebAnnouncements = idWebAnnouncements;
  this.idWebAnnualReport = idWebAnnualReport;
  this.idWebBalanceSheet = idWebBalanceSheet;
  this.idWebCons = idWebCons;
  this.idWebProfitLoss = idWebProfitLoss;
  this.idWebPros = idWebPros;
  this.idWebQuarters = idWebQuarters;
  this.progressbar = progressbar;
  this.tabLayout = tabLayout;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityWebviewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
  // With a null parent, LayoutInflater creates no layout params from the root's layout attributes,
  // so whoever adds the root later must supply them.
  return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null, because the root is added with
 * parent.addView.
 */
@NonNull
public static ActivityWebviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false and adding the view below still uses parent for layout params, but the call
  // returns the layout root rather than the parent, which is the view bind needs.
  View root = inflater.inflate(R.layout.activity_webview_details, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Accepts a view from any source as long as its tree holds every required id; a root that is not a
 * RelativeLayout fails the cast in the constructor call with ClassCastException.
 */
@NonNull
public static ActivityWebviewDetailsBinding bind(@NonNull View rootView) {
  // Each lookup records its id first, so a missing view can be reported by name below.
  int id;
  // A break from any check jumps past the return to the code after this block, with id still set
  // to the lookup that failed. If idTvStockPe is absent, the lookups up to idTvMarketCap succeed,
  // id becomes R.id.idTvStockPe, and the later lookups never run.
  missingId: {
    id = R.id.adContainerView;
    // findChildViewById searches the views under rootView, and the assignment casts the result, so
    // a view of another class under this id throws ClassCastException here.
    FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
    if (adContainerView == null) {
      break missingId;
    }

    id = R.id.header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      break missingId;
    }
    // Runs only after the null check, so an absent header is reported by name here instead of
    // failing inside HeaderBinding.bind.
    HeaderBinding binding_header = HeaderBinding.bind(header);

    id = R.id.idFlBannerAds;
    FrameLayout idFlBannerAds = ViewBindings.findChildViewById(rootView, id);
    if (idFlBannerAds == null) {
      break missingId;
    }

    id = R.id.idLLStockCompanyData;
    LinearLayout idLLStockCompanyData = ViewBindings.findChildViewById(rootView, id);
    if (idLLStockCompanyData == null) {
      break missingId;
    }

    id = R.id.idTvBookValue;
    TextView idTvBookValue = ViewBindings.findChildViewById(rootView, id);
    if (idTvBookValue == null) {
      break missingId;
    }

    id = R.id.idTvCurrentPrice;
    TextView idTvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
    if (idTvCurrentPrice == null) {
      break missingId;
    }

    id = R.id.idTvDivededYield;
    TextView idTvDivededYield = ViewBindings.findChildViewById(rootView, id);
    if (idTvDivededYield == null) {
      break missingId;
    }

    id = R.id.idTvFaceValue;
    TextView idTvFaceValue = ViewBindings.findChildViewById(rootView, id);
    if (idTvFaceValue == null) {
      break missingId;
    }

    id = R.id.idTvMarketCap;
    TextView idTvMarketCap = ViewBindings.findChildViewById(rootView, id);
    if (idTvMarketCap == null) {
      break missingId;
    }

    id = R.id.idTvStockPe;
    TextView idTvStockPe = ViewBindings.findChildViewById(rootView, id);
    if (idTvStockPe == null) {
      break missingId;
    }

    id = R.id.idTvWeekHigh;
    TextView idTvWeekHigh = ViewBindings.findChildViewById(rootView, id);
    if (idTvWeekHigh == null) {
      break missingId;
    }

    id = R.id.idTvWeekLow;
    TextView idTvWeekLow = ViewBindings.findChildViewById(rootView, id);
    if (idTvWeekLow == null) {
      break missingId;
    }

    id = R.id.idWebAnnouncements;
    WebView idWebAnnouncements = ViewBindings.findChildViewById(rootView, id);
    if (idWebAnnouncements == null) {
      break missingId;
    }

    id = R.id.idWebAnnualReport;
    WebView idWebAnnualReport = ViewBindings.findChildViewById(rootView, id);
    if (idWebAnnualReport == null) {
      break missingId;
    }

    id = R.id.idWebBalanceSheet;
    WebView idWebBalanceSheet = ViewBindings.findChildViewById(rootView, id);
    if (idWebBalanceSheet == null) {
      break missingId;
    }

    id = R.id.idWebCons;
    WebView idWebCons = ViewBindings.findChildViewById(rootView, id);
    if (idWebCons == null) {
      break missingId;
    }

    id = R.id.idWebProfitLoss;
    WebView idWebProfitLoss = ViewBindings.findChildViewById(rootView, id);
    if (idWebProfitLoss == null) {
      break missingId;
    }

    id = R.id.idWebPros;
    WebView idWebPros = ViewBindings.findChildViewById(rootView, id);
    if (idWebPros == null) {
      break missingId;
    }

    id = R.id.idWebQuarters;
    WebView idWebQuarters = ViewBindings.findChildViewById(rootView, id);
    if (idWebQuarters == null) {
      break missingId;
    }

    id = R.id.progressbar;
    LinearLayout progressbar = ViewBindings.findChildViewById(rootView, id);
    if (progressbar == null) {
      break missingId;
    }

    id = R.id.tabLayout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      break missingId;
    }

    // Reached only when every lookup above returned non-null.
    return new ActivityWebviewDetailsBinding((RelativeLayout) rootView, adContainerView,
        binding_header, idFlBannerAds, idLLStockCompanyData, idTvBookValue, idTvCurrentPrice,
        idTvDivededYield, idTvFaceValue, idTvMarketCap, idTvStockPe, idTvWeekHigh, idTvWeekLow,
        idWebAnnouncements, idWebAnnualReport, idWebBalanceSheet, idWebCons, idWebProfitLoss,
        idWebPros, idWebQuarters, progressbar, tabLayout);
  }
  // Turns the numeric id into its resource name for the message, for example
  // "com.alnera:id/tabLayout".
  String missingId = rootView.getResources().getResourceName(id);
  // A layout without a required id fails here, when bind runs, instead of later when one of the
  // fields is used.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
