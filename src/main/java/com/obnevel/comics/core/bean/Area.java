/*
 * Serializable holder pairing a Province with a City, either possibly null.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    public Province province;

    public City city;

}
