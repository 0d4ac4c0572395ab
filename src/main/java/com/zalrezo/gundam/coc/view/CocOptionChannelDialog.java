/*
 * A title-less dialog showing a grid of channel entries through CocChannelAdapter. The caller's
 * PackageInfo list is used when it has items; otherwise a built-in list of five entries is shown.
 * The built-in entries use PackageInfo fields as plain carriers: versionName holds a display
 * label, packageName a package name, and sharedUserId a URL string, with sharedUserLabel set to
 * -1.
 */
package com.zalrezo.gundam.coc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.GridView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.adapter.CocChannelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 选择渠道Dialog
 * 
 *
 */
public class CocOptionChannelDialog extends Dialog{
	
	private GridView mGridView;
	private CocChannelAdapter mAdapter;
	private List<PackageInfo> mInfos;
	
	public CocOptionChannelDialog(Context context,List<PackageInfo> infos) {
		super(context);
		// init must run first, because requestWindowFeature has to come before setContentView, and
		// mGridView exists only after the layout is set.
		init();
		mInfos = infos;
		// Null and empty are treated alike: in both cases the built-in list replaces the argument.
		if (mInfos == null || mInfos.isEmpty()) {
			mInfos = getDownloadCoc();
		}
		mAdapter = new CocChannelAdapter(getContext(),mInfos);
		mGridView.setAdapter(mAdapter);
	}

	private void init() {
		initView();
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutInflater.from(getContext()).inflate(R.layout.coc_option_channel_fv, null));
		mGridView=(GridView)findViewById(R.id.gv_channel);
	}
	
	/**
	 * Builds a new list on each call. Its order, as added below, is the order the grid shows.
	 */
	private List<PackageInfo> getDownloadCoc(){
		List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
		
		//九游
		PackageInfo jiuPackageInfo = new PackageInfo();
		jiuPackageInfo.versionName = "部落战争(9游)";
		jiuPackageInfo.packageName = "com.supercell.clashofclans.uc";
		jiuPackageInfo.sharedUserId =  "http://ugame.uc.cn/game/downloadGame?pack.cooperateModelId=47824&pack.id=3846806";
		jiuPackageInfo.sharedUserLabel = -1;
		//豌豆荚
		PackageInfo wdjPackageInfo = new PackageInfo();
		wdjPackageInfo.versionName = "部落战争(豌豆荚)";
		wdjPackageInfo.packageName = "com.supercell.clashofclans.wdj";
		wdjPackageInfo.sharedUserId = "http://res.example/attachments/upload/attachment/2016/2/19/20160219112308/ClashofClanswandoujia.apk";
		wdjPackageInfo.sharedUserLabel = -1;
		//昆仑
		PackageInfo kunlunPackageInfo = new PackageInfo();
		kunlunPackageInfo.versionName = "部落战争(昆仑)";
		kunlunPackageInfo.packageName = "com.supercell.clashofclans.kunlun";
		kunlunPackageInfo.sharedUserId = "http://res.example/attachments/upload/attachment/2016/2/19/20160219112045/ClashofClanskunlun.apk";
		kunlunPackageInfo.sharedUserLabel = -1;
		//百度
		PackageInfo baiduPackageInfo = new PackageInfo();
		baiduPackageInfo.versionName = "部落战争(百度)";
		baiduPackageInfo.packageName = "com.supercell.clashofclans.baidu";
		baiduPackageInfo.sharedUserId = "http://res.example/attachments/upload/attachment/2016/2/19/20160219112211/ClashofClansbaidu.apk";
		baiduPackageInfo.sharedUserLabel = -1;
		
		//360
		PackageInfo sanPackageInfo = new PackageInfo();
		sanPackageInfo.versionName = "部落战争(360)";
		sanPackageInfo.packageName = "com.supercell.clashofclans.qihoo";
		sanPackageInfo.sharedUserId = "http://res.example/attachments/upload/attachment/2016/2/19/20160219111935/ClashofClans360.apk";
		sanPackageInfo.sharedUserLabel = -1;
		
		packageInfos.add(jiuPackageInfo);
		packageInfos.add(wdjPackageInfo);
		packageInfos.add(kunlunPackageInfo);
		packageInfos.add(baiduPackageInfo);
		packageInfos.add(sanPackageInfo);
		return packageInfos;
	}

}
