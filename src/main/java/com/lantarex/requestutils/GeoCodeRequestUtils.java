/*
 * Turns reverse-geocoding data into app location objects. Two parsers read one result object's
 * address_components array into an ItemCity. They match each component's kind by searching the
 * JSON text of its types array. getLocationInfoFromLatLon asks the platform Geocoder instead and
 * rewrites the first address line into a short place label. No method throws: failures end in a
 * partly filled ItemCity or a null Address.
 */
package com.lantarex.requestutils;

import android.location.Address;
import android.location.Geocoder;

import com.lantarex.item.ItemCity;
import com.lantarex.tt.MyApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoCodeRequestUtils {

    public final static String GEOCODE_URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=%s&sensor=true";

    /**
     * Builds an ItemCity from one geocoding result. optString returns each types array as JSON
     * text, e.g. ["locality","political"], and the quoted tokens keep "locality" from matching
     * inside "sublocality". Several branches write countryName, so the last matching component in
     * array order wins; with locality, county, state, country in that order it ends as the
     * country's long name.
     */
    public static ItemCity parseGooglePlaceAPI(JSONObject json) {
        String shortName, longName, types;
        String locality = "", admin1 = "", admin2 = "";
        StringBuilder name = new StringBuilder();
        ItemCity c = new ItemCity();

        try {
            JSONArray results = json.getJSONArray("address_components");
            for (int j = 0; j < results.length(); j++) {
                JSONObject obj = results.getJSONObject(j);
                shortName = obj.optString("short_name");
                longName = obj.optString("long_name");
                types = obj.optString("types");
                if (types.contains("postal_code")) {
                    c.setZipCode(shortName);
                } else if (types.contains("\"locality\"")
                        || types.contains("\"sublocality\"")) {
                    locality = shortName;
                    c.setCountryName(longName);
                } else if (types.contains("\"administrative_area_level_2\"")) {
                    c.setCountryName(longName);
                    admin2 = shortName;
                } else if (types.contains("\"administrative_area_level_1\"")) {
                    c.setAdminCode1(shortName);
                    c.setAdminName1(longName);
                    c.setCountryName(longName);
                    admin1 = shortName;
                } else if (types.contains("\"country\"")) {
                    c.setCountryCode(shortName);
                    c.setCountryName(longName);
                }
            }

            // Missing geometry or location throws before the name is assembled, so the catch
            // leaves the name empty while fields set in the loop survive.
            JSONObject jGeo = json.getJSONObject("geometry");
            JSONObject jLoc = jGeo.getJSONObject("location");
            c.setLocation(jLoc.optString("lat"), jLoc.optString("lng"));

            // The name is the locality plus one admin level: level 1 if present, else level 2,
            // with a comma only when both sides are non-empty. Locality SF with admin1 CA gives
            // "SF, CA"; no locality, no admin1 and admin2 Kings gives "Kings".
            name.append(locality);
            if (admin1.equals("")) {
                // no administrative level 1
                if (!admin2.equals("")) {
                    if (name.length() > 0) {
                        name.append(", " + admin2);
                    } else {
                        name.append(admin2);
                    }
                }
            } else {
                if (name.length() > 0) {
                    name.append(", " + admin1);
                } else {
                    name.append(admin1);
                }
            }

            c.setFormattedAddress(json.optString("formatted_address"));

        } catch (Exception e) {
        }
        // Runs after any exception too, so the returned city always has a name, possibly empty.
        c.setName(name.toString());
        return c;
    }

    /**
     * Reverse-geocodes through the platform Geocoder, using the application instance as context
     * and asking for at most one match. Returns null when nothing matches or anything throws,
     * including a non-numeric coordinate string or a Geocoder I/O failure.
     */
    public static Address getLocationInfoFromLatLon(String latitude,
                                                    String longitude) {
        try {
            Geocoder geoCoder = new Geocoder(MyApplication.instance);
            StringBuilder builder = new StringBuilder();
            List<Address> address = geoCoder.getFromLocation(
                    Double.parseDouble(latitude), Double.parseDouble(longitude),
                    1);

            if (address.size() > 0) {
                Address finalAddress = address.get(0);
                finalAddress.setAddressLine(0, "");

                // The label joins the non-null parts with commas; locality Paris, no admin area
                // and country France give "Paris, France".
                if (finalAddress.getLocality() != null) {
                    builder.append(finalAddress.getLocality());
                }
                if (finalAddress.getAdminArea() != null) {
                    if (builder.length() == 0) {
                        builder.append(finalAddress.getAdminArea());
                    } else {
                        builder.append(", " + finalAddress.getAdminArea());
                    }
                }
                if (finalAddress.getCountryName() != null) {
                    if (builder.length() > 0) {
                        builder.append(", " + finalAddress.getCountryName());
                    } else {
                        builder.append(finalAddress.getCountryName());
                    }
                }
                if (builder.length() > 0) {
                    finalAddress.setAddressLine(0, builder.toString());
                }
                return finalAddress;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects the non-empty short names of the locality and admin levels 1 to 5 in array order,
     * each followed by '+', and records the country code even when empty. The joined text minus
     * its last '+' goes to setKonnectZoneValue; Austin, Travis County, TX gives "Austin+Travis
     * County+TX".
     */
    public static ItemCity parseAddressLatLong(JSONObject json) {
        String shortName, types;
        ItemCity c = new ItemCity();
        StringBuilder name = new StringBuilder();
        try {
            JSONArray results = json.getJSONArray("address_components");
            for (int j = 0; j < results.length(); j++) {
                JSONObject obj = results.getJSONObject(j);
                shortName = obj.optString("short_name");
                types = obj.optString("types");
                if (types.contains("postal_code")) {
                    if (!shortName.equals("")) {
                        c.setZipCode(shortName);
                    }
                } else if (types.contains("\"locality\"")) {
                    if (!shortName.equals("")) {
                        name.append(shortName + "+");
                    }
                } else if (types.contains("\"administrative_area_level_1\"")) {
                    if (!shortName.equals("")) {
                        name.append(shortName + "+");
                    }
                } else if (types.contains("\"administrative_area_level_2\"")) {
                    if (!shortName.equals("")) {
                        name.append(shortName + "+");
                    }
                } else if (types.contains("\"administrative_area_level_3\"")) {
                    if (!shortName.equals("")) {
                        name.append(shortName + "+");
                    }
                } else if (types.contains("\"administrative_area_level_4\"")) {
                    if (!shortName.equals("")) {
                        name.append(shortName + "+");
                    }
                } else if (types.contains("\"administrative_area_level_5\"")) {
                    if (!shortName.equals("")) {
                        name.append(shortName + "+");
                    }
                } else if (types.contains("\"country\"")) {
                    c.setCountryCode(shortName);
                }
            }
        } catch (Exception e) {
        }
        // Each appended part is a non-empty name plus '+', so any collected text is at least two
        // characters and ends in '+'; with nothing collected the value is never set.
        if (name.length() > 1) {
            if (name.charAt(name.length() - 1) == '+') {
                c.setKonnectZoneValue(name.substring(0, name.length() - 1));
            }
        }
        return c;
    }

}
