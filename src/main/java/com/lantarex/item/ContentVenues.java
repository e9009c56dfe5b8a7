/*
 * Gson fills these fields by name. Any key missing from the reply leaves its field at the Java
 * default.
 */
package com.lantarex.item;

/**
 * A venue of a place search, read with Gson.
 */
public class ContentVenues {
    private String id;
    private String name;
    private Location location;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The venue's address and coordinates, nested under location in the reply.
     */
    public static class Location {
        private String address;
        private String city;
        private String state;
        private String postCode;
        /**
         * If the reply has no coordinates, lat and lng stay at 0.0.
         */
        private double lat;
        private double lng;
        /**
         * Holds a whole number, which stays 0 when the reply has none.
         */
        private int distance;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPostCode() {
            return postCode;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getDistance() {
            return distance;
        }
    }
}
