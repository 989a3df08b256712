/*
 * Handles a tap on a country row by returning that country to the calling activity as a Parcelable
 * extra under the key "country" and then closing the picker.
 */
package com.jd.lib.airticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.corelib.utils.Log;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    CountryItemClickListener(FlightSelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("FlightSelectCountryActivity", "onClick, i= " + position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The position indexes displayedCountries, so that list must stay in step with what the
        // adapter shows; CountrySearchWatcher refills it on every query change.
        bundle.putParcelable("country", (Parcelable)this.activity.displayedCountries.get(position));
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK, so the caller's onActivityResult sees a success with the
        // country attached.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    final FlightSelectCountryActivity activity;
}
