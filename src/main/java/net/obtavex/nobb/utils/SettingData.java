/*
 * A plain holder for a background color string and an int field named hight, with no logic.
 */
package net.obtavex.nobb.utils;

public class SettingData {
    public String backgroundColor;
    public int hight;
}
