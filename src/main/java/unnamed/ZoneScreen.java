/*
 * Holds the zone list; setZones replaces it, and instance stays null until assigned.
 */
package unnamed;

import java.util.Vector;

/**
 * The zones to choose from.
 */
public final class ZoneScreen extends Screen {
    public static ZoneScreen instance;

    public Vector zones = new Vector();

    public final void setZones(Vector zones) {
        this.zones = zones;
    }
}
