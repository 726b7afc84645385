/*
 * Serializable holder of four public strings; without a serialVersionUID, any field change alters
 * its derived version.
 */
package net.obtavex.nobb.entity;

import java.io.Serializable;

public class NewVersionBean implements Serializable {

    public String dt;
    public String vs;
    public String type;
    public String ms;
}
