/*
 * Holds a single public string field, null until assigned.
 */
package net.obtavex.nobb.entity;

public class UsePropData {

    public String r;
}
