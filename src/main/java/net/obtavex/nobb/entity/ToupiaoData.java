/*
 * Holds role1dp and role2dp as public strings, left unparsed.
 */
package net.obtavex.nobb.entity;

public class ToupiaoData {

    public String role1dp;
    public String role2dp;
}
