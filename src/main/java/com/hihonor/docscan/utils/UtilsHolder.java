/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.docscan.utils;

public final class UtilsHolder {

}
