/*
 * Concrete String form of CountryListAdapter that only passes the context on.
 */
package com.meldara.landevan.widget;

import android.content.Context;

public class DefaultCountryAdapter extends CountryListAdapter<String> {
    public DefaultCountryAdapter(Context context) {
        super(context);
    }
}
