/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.zalmeno.blslib.network;

public class NetUtil {
}
