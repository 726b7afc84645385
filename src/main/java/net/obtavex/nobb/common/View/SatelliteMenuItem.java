package net.obtavex.nobb.common.View;

/**
 * One prop of the SatelliteMenu: its id (reported on use), icon and how many the user has.
 */
public class SatelliteMenuItem {

    final int id;
    final int imgResId;
    final int count;

    public SatelliteMenuItem(int id, int imgResId, int count) {
        this.id = id;
        this.imgResId = imgResId;
        this.count = count;
    }
}
