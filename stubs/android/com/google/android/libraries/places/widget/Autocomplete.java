// Stand-in for Google Places: the autocomplete intent opens the stand-in AutocompleteActivity,
// where the place is typed; its result gives back that text as name and address. The place has
// the coordinates of extras "lat"/"lng" when the result carries them, else 0,0.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public class Autocomplete {
    static final String EXTRA_TEXT = "place_text";
    static final String EXTRA_STATUS = "status";

    public static Place getPlaceFromIntent(Intent data) {
        String text = data.getStringExtra(EXTRA_TEXT);
        LatLng latLng = data.hasExtra("lat") && data.hasExtra("lng")
                ? new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0))
                : new LatLng(0, 0);
        return new Place(text, text, latLng);
    }

    public static Status getStatusFromIntent(Intent data) {
        Status status = data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : new Status(CommonStatusCodes.ERROR);
    }

    public static class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
