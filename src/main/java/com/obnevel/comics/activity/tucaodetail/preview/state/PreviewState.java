/*
 * Mutable preview position (index within count) and an active flag, bound to the holder that
 * created it.
 */
package com.obnevel.comics.activity.tucaodetail.preview.state;

public class PreviewState {
	final PreviewStateHolder owner;
	public int count;
	public int index;
	public boolean active;

	public PreviewState(PreviewStateHolder owner) {
		this.owner = owner;
	}
}
