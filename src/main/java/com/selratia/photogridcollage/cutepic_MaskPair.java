/*
 * Holds a public, mutable index paired with a public, mutable id.
 */
package com.selratia.photogridcollage;

public class cutepic_MaskPair {
    public int index;
    public int id;

    public cutepic_MaskPair(int index, int id) {
        this.index = index;
        this.id = id;
    }

}
