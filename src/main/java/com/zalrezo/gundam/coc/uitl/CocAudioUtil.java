package com.zalrezo.gundam.coc.uitl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;

import java.util.HashMap;

public class CocAudioUtil
{
	/**
	 * Each call builds a new single-stream pool, plays the finded sound once when loading
	 * finishes, then releases the pool after it has played.
	 */
	@SuppressLint("UseSparseArrays")
	public static void getFindedAudio(final Context context)
	{
		SoundPool sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);// 建立一个SoundPool对象，最多播放一个音频
		// Key 1 holds the sample ID that load returns.
		final HashMap<Integer, Integer> musicId = new HashMap<Integer, Integer>();
		musicId.put(1, sp.load(BaseApplication.getInstance(), R.raw.finded, 1));// 往SoundPool中添加一个音频文件由musicId
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
		{
			@Override
			public void onLoadComplete(final SoundPool soundPool, int sampleId, int status)
			{
				// Runs only after loading completes, so the sample ID is valid. The pool is
				// released once the short sound has had time to play out.
				soundPool.play(musicId.get(1), 10, 10, 0, 0, 1);// 播放已添加的音频文件
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						soundPool.release();
					}
				}, 5000);
			}
		});
	}
}
