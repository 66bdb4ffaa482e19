/*
 * Empty response type with no fields or methods.
 */
package com.daldemex.bls.dear.response;

public class MyTrainListRes {
}
