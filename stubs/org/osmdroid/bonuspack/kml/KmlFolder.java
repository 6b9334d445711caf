// Stand-in for osmbonuspack's KmlFolder (not served): a Document or Folder and the features in it.
package org.osmdroid.bonuspack.kml;

import java.util.ArrayList;

public class KmlFolder extends KmlFeature {
    public ArrayList<KmlFeature> mItems = new ArrayList<>();
}
