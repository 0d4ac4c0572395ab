/*
 * The static block adds DownloadApkInfo to the inherited DAO_CLASS_LIST when the class loads,
 * before any constructor runs.
 */
package com.zalrezo.gundam.db;

import android.content.Context;

import com.zalrezo.gundam.model.DownloadApkInfo;
import com.beltato.core.utils.db.OrmLiteOpenHelper;

public class FengwoOrmLiteOpenHelper extends OrmLiteOpenHelper {
    static {
    	DAO_CLASS_LIST.add(DownloadApkInfo.class);
    }

    public FengwoOrmLiteOpenHelper(Context context) {
        super(context);
    }

}
