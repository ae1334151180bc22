package com.obnevel.comics;

/** Empty resource class. */
public final class EmptyHolder {
	
}
