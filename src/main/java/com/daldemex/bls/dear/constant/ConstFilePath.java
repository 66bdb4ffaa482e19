/*
 * Resolves the app's external-files directory named train_file once, at class initialization,
 * through the current top activity; that call can return null when external storage is
 * unavailable.
 */
package com.daldemex.bls.dear.constant;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;

public class ConstFilePath {
        public static final File ConstFilePath_SAVE_TRAIN_FILE_PARENT_FILE = ActivityUtils.getTopActivity().getExternalFilesDir("train_file");
}
