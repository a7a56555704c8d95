/*
 * One shared screen holding the mission list; setMissions keeps the given Vector itself as the
 * list.
 */
package unnamed;

import java.util.Vector;

/**
 * The missions and their progress.
 */
public final class MissionScreen extends Screen {
    public static MissionScreen instance = new MissionScreen();

    public Vector missions = new Vector();

    public final void setMissions(Vector missions) {
        this.missions = missions;
    }
}
