/*
 * Empty base type that UriInfo extends; it holds no state of its own.
 */
package com.hihonor.lens.codescan.qrcode.entities;

public class CodeScanInfo {
}
