/*
 * Abstract map overlay whose subclasses must report a geographic span and an integer span level.
 */
package app.map.cluster;

import com.evrorel.map.model.interfaces.MapOverlay;
import com.pelbevik.evrorel.tools.model.GeoSpan;

public abstract class BaseSpanLayer extends MapOverlay {
    abstract public GeoSpan getSpan();
    abstract public int getSpanLevel();
}
