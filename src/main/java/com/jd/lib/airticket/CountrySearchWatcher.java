/*
 * Filters the country picker as the user types. An empty query restores allCountries; otherwise
 * the countries in matchedCountries whose name or pinyin starts with the query are kept. The
 * result replaces displayedCountries, the list that CountryItemClickListener indexes, and the
 * adapter is then told to redraw.
 */
package com.jd.lib.airticket;

import android.text.Editable;
import android.text.TextWatcher;

import com.jd.lib.airticket.country.Country;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

final class CountrySearchWatcher implements TextWatcher {
    CountrySearchWatcher(FlightSelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Locking on this watcher serialises its calls, so two calls do not clear and refill
        // displayedCountries at the same time.
        synchronized (this) {
            // Reads the whole field instead of the text argument, so the filter works on the
            // field's current contents.
            String keyword = this.activity.searchInput.getText().toString();
            Log.d("FlightSelectCountryActivity", "The str -- >> " + keyword);
            // An empty query falls back to allCountries, not matchedCountries.
            if (keyword.length() == 0) {
                this.activity.displayedCountries.clear();
                Log.d("FlightSelectCountryActivity", "The hot countryList size is " + this.activity.allCountries.size());
                this.activity.displayedCountries.addAll(this.activity.allCountries);
                Log.d("FlightSelectCountryActivity", "The selectedCountryList size is " + this.activity.displayedCountries.size());
            } else {
                // Matches are collected first and swapped in only after the scan, so
                // displayedCountries is replaced in one step.
                List matched = new ArrayList();
                Log.d("FlightSelectCountryActivity", "The countrylist size -- >> " + this.activity.matchedCountries.size());

                for(int index = 0; index < this.activity.matchedCountries.size(); ++index) {
                    Country country = this.activity.matchedCountries.get(index);
                    // The name is compared with the query as typed and the pinyin with the
                    // upper-cased query; e.g. query "fa" matches a pinyin starting with "FA".
                    // Matching is prefix-only, so text in the middle of a name is not found.
                    if (country.name.startsWith(keyword) || country.pinyin.startsWith(keyword.toUpperCase())) {
                        Log.d("FlightSelectCountryActivity", "The country name -->>" + country.name);
                        matched.add(country);
                    }
                }

                this.activity.displayedCountries.clear();
                this.activity.displayedCountries.addAll(matched);
            }

            // Must come after the list change so the adapter redraws from the updated
            // displayedCountries.
            this.activity.countryAdapter.notifyDataSetChanged();
            Log.d("FlightSelectCountryActivity", "The selectedCountryList size is -->> " + this.activity.displayedCountries.size());
        }

    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    final FlightSelectCountryActivity activity;
}
