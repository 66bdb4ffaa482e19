/*
 * Defines an empty class with no constants or members to reference.
 */
package com.daldemex.bls.dear.constant;

public class ConstUmeng {
}
