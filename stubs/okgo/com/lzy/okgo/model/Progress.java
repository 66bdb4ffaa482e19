// Stand-in for OkGo (com.lzy.okgo, not served): only the members this app calls, over OkHttp 3.11.
package com.lzy.okgo.model;

/** A download's state after one more chunk was written (the app reads none of it). */
public class Progress {
}
