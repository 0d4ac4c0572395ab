/*
 * Fetches the welcome-screen image details from the server and keeps a local copy of the image in
 * step with them. getWelcomeImg has initData build a fresh HTTP helper with its callbacks, then
 * sends a GET whose query comes from a WelcomeRequestInfo. The success callback then decides
 * whether DownloadManager should fetch the image into the path from getWelcomeImgPath, or whether
 * that path should be removed. The context kept since construction is used both for building the
 * path and for downloads.
 */
package com.zalrezo.gundam.manager;

import android.content.Context;
import android.os.Environment;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.WelcomeImgInfo;
import com.zalrezo.gundam.model.request.WelcomeRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.io.File;

public class WelcomeImgManager {

    /**
     * Rebuilt by initData on every getWelcomeImg call, so each call uses its own helper and
     * callbacks.
     */
    private ActivityHttpHelper mGetWelcomeImg;
    /**
     * Last reply accepted by the success callback; it is the only place this is written, and it
     * stays null until such a reply arrives.
     */
    private WelcomeImgInfo mWelcomeImgInfo;
    private Context mContext;

    public WelcomeImgManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns at once; the reply is handled later in the callbacks set up by initData. Any
     * exception thrown while building or sending is printed and swallowed, so the caller gets no
     * sign of failure.
     */
    public void getWelcomeImg() {

        try {
            // Must come first, because the helper field is only assigned there and the next lines
            // use it.
            initData();
            WelcomeRequestInfo info = new WelcomeRequestInfo();
            mGetWelcomeImg.stopRequest();
            info.setUserID(-1L);
            String prames = info.toPrames();
            String getUrl = "http://app.example/api/GetWelcomeV5?";
            // The serialized parameters go straight after the trailing '?' of the base address.
            String url = getUrl + prames;
            CLog.sysout("欢迎页MURL=" + url);
            mGetWelcomeImg.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mGetWelcomeImg = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object data) {

                ResultWrapper<?> wrapper = (ResultWrapper<?>) data;
                // Only a reply with code 1 and non-null data is acted on; every other reply is
                // ignored without logging.
                if (wrapper != null && wrapper.getCode().intValue() == 1) {
                    if (wrapper.getData() != null) {
                        mWelcomeImgInfo = (WelcomeImgInfo) wrapper.getData();
                        // The update time and remote image path used below come from this nested
                        // entry, not from the outer object.
                        WelcomeImgInfo imgList = mWelcomeImgInfo.getImgList();
                        com.zalrezo.gundam.download.DownloadManager imgdown = null;
                        CLog.sysout("欢迎页MURL获取结束SUCCESS");
                        if (imgList != null) {
                            // There are three outcomes. If Util.isUploadWelcomeImg reports an
                            // update, the image is downloaded over the local file. With no update
                            // but no local file, it is downloaded. With no update and the file
                            // present, nothing happens.
                            if (Util.isUploadWelcomeImg(imgList.getUpdateTime())) {
                                imgdown = new com.zalrezo.gundam.download.DownloadManager(mContext,
                                        getWelcomeImgPath(mContext), imgList.getImgPath(), imgList);
                                imgdown.uploadWelcomeIng();
                            } else {
                                String imgPath = getWelcomeImgPath(mContext);
                                File file = new File(imgPath);
                                if (!file.exists()) {
                                    imgdown = new com.zalrezo.gundam.download.DownloadManager(mContext,
                                            getWelcomeImgPath(mContext), imgList.getImgPath(),
                                            imgList);
                                    imgdown.uploadWelcomeIng();
                                }
                            }
                        } else {
                            // With no image entry in the reply, Util.DeleteFolder is handed the
                            // local image path.
                            Util.DeleteFolder(getWelcomeImgPath(mContext));
                        }

                    }
                }

            }

            @Override
            public void uiDataError(VolleyError error) {
                CLog.sysout("欢迎页MURL获取结束FAILER");
                error.printStackTrace();
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String json) {
                // HttpUtil.dataSwitch is given WelcomeImgInfo as the target type; the success
                // callback casts what it receives to ResultWrapper and that wrapper's data to
                // WelcomeImgInfo.
                final Object obj = HttpUtil.dataSwitch(json, WelcomeImgInfo.class);
                return obj;
            }
        });
    }

    /**
     * Builds external storage + IMG_WELCOME + "/" + the wel_img_name string + ".9.png", so a name
     * of welcome ends in /welcome.9.png. It creates the folder when it is missing, and does so
     * even when the path is only wanted for deletion.
     */
    public String getWelcomeImgPath(Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + MyValues.getInstance().IMG_WELCOME);
        if (!file.exists()) {
            file.mkdirs();
        }
        String imgName = context.getString(R.string.wel_img_name) + ".9.png";
        String imgPath = Environment.getExternalStorageDirectory() + MyValues.getInstance().IMG_WELCOME + "/" + imgName;
        return imgPath;
    }

}
