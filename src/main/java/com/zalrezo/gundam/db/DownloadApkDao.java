/*
 * An ORMLite DAO for DownloadApkInfo rows with String ids, built on FengwoOrmLiteOpenHelper, with
 * a shared instance created on first use. Lookup and deletion match the packName column and use
 * the inherited dao field. SQL errors are printed and turned into null or -1 rather than thrown.
 */
package com.zalrezo.gundam.db;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.beltato.core.utils.db.DaoHelpImp;

import java.sql.SQLException;
import java.util.List;

public class DownloadApkDao extends DaoHelpImp<DownloadApkInfo, String> {
	private static DownloadApkDao downloadInfo;

	/**
	 * The instance is created on the first call and reused after that. The public constructor
	 * still allows separate instances.
	 */
	public static DownloadApkDao getInstance() {
		if (downloadInfo == null) {
			downloadInfo = new DownloadApkDao();
		}
		return downloadInfo;
	}

	public DownloadApkDao() {
		super(BaseApplication.getInstance(), FengwoOrmLiteOpenHelper.class,
				DownloadApkInfo.class);
	}

	/**
	 * 根据packName 查询数据
	 */
	public DownloadApkInfo queryForPackName(String packName) {
		// Returns the first matching row, or null if nothing matches or an SQLException occurs. If
		// several rows share a packName, the rest are ignored.
		QueryBuilder<DownloadApkInfo, String> qb = dao.queryBuilder();
		Where<DownloadApkInfo, String> where = qb.where();
		try {
			where.eq("packName", packName);
			PreparedQuery<DownloadApkInfo> preparedQuery = qb.prepare();
			List<DownloadApkInfo> apkInfos = dao.query(preparedQuery);
			if (apkInfos != null && !apkInfos.isEmpty()) {
				return apkInfos.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据packName删除数据
	 */
	public int delByPackName(String packName) {
		// The result stays -1 only if an SQLException occurs. Otherwise it is the deleted row
		// count, which is 0 when no row matches.
		int result = -1;
		try {
			DeleteBuilder<DownloadApkInfo, String> builder = dao
					.deleteBuilder();
			builder.where().eq("packName", packName);
			result = dao.delete(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
