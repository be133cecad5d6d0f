// Stand-in for Google's place search (a Google server that can't be reached here): a search field
// that, on its IME action, matches the typed text against a few Riyadh places it holds and hands
// the first match to the listener, or an error when the text is empty or nothing matches.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class PlaceAutocompleteFragment extends Fragment {
    private static final Place[] PLACES = {
            new Place("Kingdom Centre", "King Fahd Road, Al Olaya, Riyadh", new LatLng(24.7114, 46.6744)),
            new Place("Al Faisaliah Tower", "King Fahd Road, Al Olaya, Riyadh", new LatLng(24.6905, 46.6852)),
            new Place("Masmak Fortress", "Ad Dirah, Riyadh", new LatLng(24.6312, 46.7134)),
            new Place("King Khalid International Airport", "Airport Road, Riyadh", new LatLng(24.9576, 46.6988)),
    };
    private PlaceSelectionListener listener;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText search = new EditText(getActivity());
        search.setHint("Search a place");
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                select(v.getText().toString().trim().toLowerCase(Locale.ROOT));
                return true;
            }
        });
        return search;
    }

    private void select(String text) {
        for (Place place : PLACES) {
            if (!text.isEmpty() && place.getName().toLowerCase(Locale.ROOT).contains(text)) {
                listener.onPlaceSelected(place);
                return;
            }
        }
        listener.onError(new Status(text.isEmpty() ? "no text typed" : "no place matches \"" + text + "\""));
    }
}
