package com.pelbevik.evrorel.domain.events

/**
 * 热力图在rootMapView内添加或删除
 */
class EventHeatMapOverlayAddDeleteChanged
