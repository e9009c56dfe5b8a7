/*
 * Loads name-to-abbreviation maps from three bundled raw JSON resources, each an array of objects.
 * All three methods use the same steps: they stream the array with JsonReader, put each object's
 * name and abbreviation into a HashMap, and then copy it into a TreeMap so keys iterate in String
 * order. If reading fails with an IOException, the stack trace is printed and an empty map is
 * returned instead of null. The reader is closed in every case.
 */
package com.lantarex.visipay;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import com.lantarex.tt.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RawData {

    private static final String TAG = "RawData";
    public static final String BAHAMAS = "Bahamas";
    public static final String CANADA = "Canada";
    public static final String US = "United States";

    public static Map<String, String> getCountries(Context context) {
        Map<String, String> countries = new HashMap<String, String>();
        // Starts as an empty map so the method returns something non-null if parsing fails before
        // the sorted copy is made.
        Map<String, String> sortedCountries = new HashMap<String, String>();

        InputStream is = context.getResources().openRawResource(R.raw.countries);
        final JsonReader reader = new JsonReader(new InputStreamReader(is));

        try {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                String name = "";
                String abbrev = "";
                while (reader.hasNext()) {
                    // Any field whose name is not "name" is read as the abbreviation, so when an
                    // object has several such fields the last one wins.
                    if (reader.nextName().equals("name")) {
                        name = reader.nextString();
                    } else {
                        abbrev = reader.nextString();
                    }
                }

                Log.e(TAG, "getCountries: country is " + name + " abbrev is " + abbrev);
                // Keys are names, so a duplicate name overwrites the earlier abbreviation.
                countries.put(name, abbrev);

                reader.endObject();
            }
            reader.endArray();
            // The copy is made only after the whole array parses, so an IOException partway
            // through discards every entry already read. TreeMap orders keys by natural String
            // order, which is case-sensitive and puts uppercase before lowercase.
            sortedCountries = new TreeMap<String, String>(countries);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the JsonReader also closes the InputStreamReader and the raw resource
                // stream beneath it.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sortedCountries;
    }

    /**
     * Same parsing as getCountries, but reads the countries_alpha3 resource. The abbreviation
     * values are whatever strings that file holds.
     */
    public static Map<String, String> getCountriesAlpha3(Context context) {
        Map<String, String> countries = new HashMap<String, String>();
        Map<String, String> sortedCountries = new HashMap<String, String>();

        InputStream is = context.getResources().openRawResource(R.raw.countries_alpha3);
        final JsonReader reader = new JsonReader(new InputStreamReader(is));

        try {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                String name = "";
                String abbrev = "";
                while (reader.hasNext()) {
                    if (reader.nextName().equals("name")) {
                        name = reader.nextString();
                    } else {
                        abbrev = reader.nextString();
                    }
                }

                Log.e(TAG, "getCountries: country is " + name + " abbrev is " + abbrev);
                countries.put(name, abbrev);

                reader.endObject();
            }
            reader.endArray();
            sortedCountries = new TreeMap<String, String>(countries);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sortedCountries;
    }

    /**
     * Same parsing steps applied to the states resource. It returns state names mapped to
     * abbreviations in String order, or an empty map on IOException.
     */
    public static Map<String, String> getStates(Context context) {
        Map<String, String> states = new HashMap<String, String>();
        Map<String, String> sortedStates = new HashMap<String, String>();

        InputStream is = context.getResources().openRawResource(R.raw.states);
        final JsonReader reader = new JsonReader(new InputStreamReader(is));

        try {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                String name = "";
                String abbrev = "";
                while (reader.hasNext()) {
                    if (reader.nextName().equals("name")) {
                        name = reader.nextString();
                    } else {
                        abbrev = reader.nextString();
                    }
                }

                Log.e(TAG, "getCountries: state is " + name + " abbrev is " + abbrev);
                states.put(name, abbrev);

                reader.endObject();
            }
            reader.endArray();
            sortedStates = new TreeMap<String, String>(states);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sortedStates;
    }

}
