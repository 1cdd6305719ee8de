/*
 * Empty final class that declares no constants, fields or methods.
 */
package com.hihonor.lens.service;

public final class ServiceConstants {
}
