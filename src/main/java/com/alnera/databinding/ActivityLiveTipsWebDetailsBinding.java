/*
 * Holds typed references to the views of the activity_live_tips_web_details layout: TextViews,
 * seven WebViews, a TabLayout, LinearLayouts, ad FrameLayouts and a nested header binding. Callers
 * start at either inflate overload, which builds the view tree and hands its root to bind, or call
 * bind directly on a tree they already have. bind looks up each required child by ID in a fixed
 * order and runs the private constructor only after every lookup succeeds. As a result, no
 * instance exists with a missing view. getRoot returns the RelativeLayout that bind received, for
 * use with setContentView or a parent container.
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

public final class ActivityLiveTipsWebDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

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

  /**
   * The WebView fields from here down each map to their own ID; bind checks them in this declared
   * order, so a layout missing several reports only the first of them.
   */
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
   * Private, so bind is the only way to get an instance; every argument is non-null because bind
   * calls this only after all its lookups passed.
   */
  private ActivityLiveTipsWebDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull HeaderBinding header,
      @NonNull FrameLayout idFlBannerAds, @NonNull LinearLayout idLLStockCompanyData,
      @NonNull TextView idTvBookValue, @NonNull TextView idTvCurrentPrice,
      @NonNull TextView idTvDivededYield, @NonNull TextView idTvFaceValue,
      @NonNull TextView idTvMarketCap, @NonNull TextView idTvStockPe,
      @NonNull TextView idTvWeekHigh, @NonNull TextView idTvWeekLow,
      @NonNull WebView idWebAnnouncements, @NonNull WebView idWebAnnualReport,
      @NonNull WebView idWebBalanceSheet, @NonNull WebView idWebCons,
      @NonNull WebView idWebProfitLoss, @NonNull WebView idWebPros,
      @NonNull WebView idWebQuarters, @NonNull LinearLayout progressbar,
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

  /**
   * With no parent, the root's layout_ attributes have no container to build LayoutParams from;
   * this suits passing getRoot to Activity.setContentView.
   */
  @NonNull
  public static ActivityLiveTipsWebDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTipsWebDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent serves only to build LayoutParams for
    // the root; attaching is done by addView below. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_live_tips_web_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTipsWebDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a null result followed by a break leaves
    // id naming the view that was missing. For example, if lookups succeed through idTvMarketCap
    // and idTvStockPe returns null, control jumps past the block with id equal to
    // R.id.idTvStockPe, and the message names that view.
    missingId: {
      id = R.id.adContainerView;
      // findChildViewById searches the children below rootView, not rootView itself. The result is
      // cast to the declared type, so a view with this ID but a different class throws
      // ClassCastException instead of taking the missing-view path.
      FrameLayout adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.header;
      // Kept as a plain View because it is used only as input to HeaderBinding.bind; the null
      // check comes first so that call never receives null.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(header);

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

      // The root cast happens last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all children were found.
      return new ActivityLiveTipsWebDetailsBinding((RelativeLayout) rootView, adContainerView,
          headerBinding, idFlBannerAds, idLLStockCompanyData, idTvBookValue, idTvCurrentPrice,
          idTvDivededYield, idTvFaceValue, idTvMarketCap, idTvStockPe, idTvWeekHigh, idTvWeekLow,
          idWebAnnouncements, idWebAnnualReport, idWebBalanceSheet, idWebCons, idWebProfitLoss,
          idWebPros, idWebQuarters, progressbar, tabLayout);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/entry
    // name for the message. An ID with no resource name makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; it means the layout has no view with
    // that ID below the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
