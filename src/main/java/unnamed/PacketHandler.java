/*
 * Declares a handler that receives each Packet plus start, stop and reset notifications.
 */
package unnamed;

public interface PacketHandler {

    void onPacket(Packet packet);

    void onStart();

    void onStop();

    void onReset();
}
