/*
 * Callback interface with one method that takes two int values.
 */
package com.obnevel.comics.reader.view;

public abstract interface PageIndexListener
{
  public abstract void onPageIndexChanged(int i, int j);
}
