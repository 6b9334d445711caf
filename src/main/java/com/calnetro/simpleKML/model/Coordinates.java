/*
 * Parses whitespace-separated longitude,latitude[,altitude] tuples into Coordinate objects, and
 * writes them back by concatenating each Coordinate's string form.
 */
package com.calnetro.simpleKML.model;

import java.util.ArrayList;

public class Coordinates {

    private ArrayList<Coordinate> list = new ArrayList<Coordinate>();

    public Coordinates(String source) {
        // Leading whitespace is stripped first so split does not yield an empty first token; for
        // example "1.5,2.5,10 3,4" gives the tokens "1.5,2.5,10" and "3,4".
        String[] coords = source.replaceFirst("^\\s+", "").split("\\s+");
        for (String c : coords) {
            // Splits on commas that are not preceded by a backslash.
            String z[] = c.split("(?<!\\\\),");
            Double altitude;
            if (z.length > 2) {
                try {
                    altitude = Double.parseDouble(z[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                    altitude = null;
                }
            } else {
                altitude = null;
            }
            Double longitude;
            try {
                longitude = Double.parseDouble(z[0]);
            } catch (Exception e) {
                e.printStackTrace();
                longitude = null;
            }
            Double latitude;
            try {
                latitude = Double.parseDouble(z[1]);
            } catch (Exception e) {
                e.printStackTrace();
                latitude = null;
            }
            // A token missing either of the first two numbers is logged and dropped; for "3", z[1]
            // throws and the token is dropped. A missing or bad third part only leaves altitude
            // null, so "3,4" becomes (3, 4, null).
            if (longitude != null && latitude != null) {
                list.add(new Coordinate(longitude, latitude, altitude));
            }
        }
    }

    public ArrayList<Coordinate> getList() {
        return list;
    }

    public void setList(ArrayList<Coordinate> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        for (Coordinate c : list) {
            b.append(c.toString());
        }
        return b.toString();
    }
}
