/*
 * Groups string constants used as fragment tags and as Intent extra keys. The sender and the
 * reader of a value must use the same constant for lookups to match.
 */
package com.alnera.utils

object CommonVariable {

    object FragmentTag {
        const val HOME_FRAGMENT = "home_fragment"
        const val LIVE_TIPS_FRAGMENT = "live_tips_fragment"
        const val BUSINESS_NEWS_FRAGMENT = "business_news_fragment"
        const val MORE_FRAGMENT = "more_fragment"

        const val SIP_TOP_SCHEMAS_FRAGMENT = "top_schemas_fragment"

        const val NAV_FRAGMENT = "nav_fragment"

    }

    object IntentExtras{
        const val TILE_DATA = "tileData"
        const val BUSINESS_NEWS_DATA = "businessNewsData"
        const val STOCK_NAME = "stockName"
        const val STOCK_ID = "stockId"
        const val STOCK_PRICE = "stockPrice"
        const val IS_SEARCH_PASS = "searchPass"
        const val STOCK_DETAILS_DATA = "stocksDetailsData"
    }

}
