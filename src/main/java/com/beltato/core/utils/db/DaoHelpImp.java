package com.beltato.core.utils.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * IDaoHelp 的 ORMLite 实现，子类可直接使用 dao 做自定义查询
 */
public abstract class DaoHelpImp<T, ID> implements IDaoHelp<T, ID> {

    protected Dao<T, ID> dao;
    private OrmLiteOpenHelper mHelper;

    public DaoHelpImp(Context context, Class<? extends OrmLiteOpenHelper> helperClass, Class<T> clazz) {
        mHelper = OpenHelperManager.getHelper(context, helperClass);
        try {
            dao = mHelper.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getCount() {
        try {
            return dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isOpen() {
        return mHelper.isOpen();
    }

    @Override
    public int insert(T info) {
        try {
            return dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public T query(ID id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int update(T info) {
        try {
            return dao.update(info);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int delete(T info) {
        try {
            return dao.delete(info);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int deleteAll() {
        try {
            return dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int deleteById(ID pkv) {
        try {
            return dao.deleteById(pkv);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int batchDelete(List<ID> ids) {
        try {
            return dao.deleteIds(ids);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void batchUpdate(final List<T> list) {
        callBatch(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T info : list) {
                    dao.update(info);
                }
                return null;
            }
        });
    }

    @Override
    public void batchInsert(final List<T> list) {
        callBatch(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T info : list) {
                    dao.create(info);
                }
                return null;
            }
        });
    }

    @Override
    public void batchInsertOrUpdate(final List<T> entities) {
        callBatch(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T info : entities) {
                    dao.createOrUpdate(info);
                }
                return null;
            }
        });
    }

    @Override
    public void insertOrUpdate(T entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void callBatch(Callable<Void> task) {
        try {
            dao.callBatchTasks(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
