/*
 * Parses a geo: URI into latitude, longitude, an optional altitude and an optional query after
 * '?'. It returns null when the text does not fit or a value is out of range.
 */
package com.google.zxing.client.result;

import com.google.zxing.Result;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Oooo0_2 extends ResultParser {

  /**
   * Case-insensitive. The character classes also admit strings such as "1.2.3" or "-", which
   * Double.parseDouble rejects, so they end in the catch below.
   */
  private static final Pattern OooO0oO = Pattern.compile("geo:([\\-0-9.]+),([\\-0-9.]+)(?:,([\\-0-9.]+))?(?:\\?(.*))?", Pattern.CASE_INSENSITIVE);

  @Override
  public GeoParsedResult parse(Result result) {
    String rawText = ResultParser.getMassagedText(result);
    Matcher matcher = OooO0oO.matcher(rawText);
    if (!matcher.matches()) {
      return null;
    }
    String query = matcher.group(4);
    double latitude;
    double longitude;
    double altitude;
    try {
      latitude = Double.parseDouble(matcher.group(1));
      if (latitude > 90.0 || latitude < -90.0) {
        return null;
      }
      longitude = Double.parseDouble(matcher.group(2));
      if (longitude > 180.0 || longitude < -180.0) {
        return null;
      }
      String altitudeString = matcher.group(3);
      if (altitudeString == null) {
        // A missing altitude becomes 0.0. For example, "geo:40.7,-74.0?q=x" yields 40.7, -74.0,
        // 0.0 and the query "q=x".
        altitude = 0.0;
      } else {
        altitude = Double.parseDouble(matcher.group(3));
        if (altitude < 0.0) {
          return null;
        }
      }
    } catch (NumberFormatException nfe) {
      return null;
    }
    return new GeoParsedResult(latitude, longitude, altitude, query);
  }

}
