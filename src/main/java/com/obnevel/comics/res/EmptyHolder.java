package com.obnevel.comics.res;

/** Empty resource class. */
public final class EmptyHolder {
	
}
