package com.beltato.core.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类，子类在静态代码块中把表对应的类加入 DAO_CLASS_LIST
 */
public class OrmLiteOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "beltato_core.db";
    private static final int DATABASE_VERSION = 1;

    protected static final List<Class<?>> DAO_CLASS_LIST = new ArrayList<Class<?>>();

    public OrmLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> clazz : DAO_CLASS_LIST) {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        try {
            for (Class<?> clazz : DAO_CLASS_LIST) {
                TableUtils.dropTable(connectionSource, clazz, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
