/*
 * Holds typeid, typename and pic as plain public strings.
 */
package net.obtavex.nobb.entity;

public class TypeData {

    public String typeid;
    public String typename;
    public String pic;
}
