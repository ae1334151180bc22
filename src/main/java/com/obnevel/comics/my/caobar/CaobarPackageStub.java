/*
 * Empty class with no fields or methods; it holds and does nothing.
 */
package com.obnevel.comics.my.caobar;

public class CaobarPackageStub {
}
