package com.evrorel.map.model.interfaces;

/**
 * A map overlay built from other overlays (lines, markers); its setters return the layer itself.
 */
public abstract class MapLayer extends MapOverlay {
    @Override
    public abstract MapLayer setZIndex(int zIndex);

    @Override
    public abstract MapLayer setVisible(boolean visible);
}
