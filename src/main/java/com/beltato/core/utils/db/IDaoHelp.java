/*
 * Declares a generic data-access contract for entities of type T keyed by ID: counting, single and
 * batch insert, query, update and delete, plus insert-or-update variants.
 */
package com.beltato.core.utils.db;

import java.util.List;

public interface IDaoHelp<T,ID> {

	public abstract long getCount();

	public abstract boolean isOpen();

	public abstract int insert(T info);

	public abstract List<T> queryAll();

	public abstract T query(ID id);

	public abstract int update(T info);

	public abstract int delete(T info);

	public abstract int deleteAll();

	public abstract int deleteById(ID pkv);

	public abstract int batchDelete(List<ID> ids);

	public abstract void batchUpdate(List<T> list);

	public abstract void batchInsert(List<T> list);
	
	public void batchInsertOrUpdate(List<T> entities);
	
	public void insertOrUpdate(T entity);

}
