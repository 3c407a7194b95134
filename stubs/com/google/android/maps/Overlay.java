// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// only the members this project calls.
package com.google.android.maps;

/**
 * Something shown over the map; the stand-in MapView keeps its overlays in a list and draws none.
 */
public abstract class Overlay {
}
