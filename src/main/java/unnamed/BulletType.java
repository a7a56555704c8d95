package unnamed;

/**
 * What a bullet's shot carries.
 */
public final class BulletType {

    /**
     * A shot carries a force when its bullet is in the server's weapon list.
     */
    public static boolean needsForce(byte bullet) {
        // With an empty weapon list, no shot carries a force.
        for (int i = 0; i < ShootRules.weaponList.length; i++) {
            if (ShootRules.weaponList[i] == bullet) {
                return true;
            }
        }
        return false;
    }
}
