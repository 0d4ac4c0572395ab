package com.zalrezo.gundam.inf;

import android.os.Bundle;

/**
 * 保存、恢复界面状态
 */
public interface ISaveRstore {
    Bundle onSaveInstance();

    void onRestoreInstanceState(Bundle bundle);
}
