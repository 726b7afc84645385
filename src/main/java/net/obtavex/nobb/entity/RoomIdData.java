/*
 * Wraps a single roomid string, null until assigned.
 */
package net.obtavex.nobb.entity;

public class RoomIdData {

    public String roomid;
}
