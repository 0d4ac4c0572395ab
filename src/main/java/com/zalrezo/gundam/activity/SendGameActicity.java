/*
 * Lets a logged-in author compose a post for the game passed in through the launching Intent, made
 * of text, an is-top checkbox and one to six gallery images shown in a grid that ends with an add
 * tile. A picked image goes from onActivityResult into pathImage, and onResume decodes it, checks
 * it and inserts it into both checkedBitmap and the grid list at the same index. Sending uploads
 * each bitmap in its own request and collects the returned paths in mIgList. A Handler polls once
 * a second until every upload has answered, then posts the text and path list. A batch counter and
 * the onlyOneSend flag keep stale callbacks and double taps from starting a second post.
 */
package com.zalrezo.gundam.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.AuthorSendGameResultInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.WriterCanSendGameListRestltItemInfo;
import com.zalrezo.gundam.model.request.AuthorSendItemRequestInfo;
import com.zalrezo.gundam.model.request.AuthorSendRequestInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfoData;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.FileSizeUtil;
import com.zalrezo.gundam.utils.ImageUtil;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.dialog.BigImgGameSendPW;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.base.BaseActionbarActivity;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Screen that builds and sends one game post; the base activity drives the initView, initData and
 * initListener hooks that prepare the views, data and listeners.
 */
public class SendGameActicity extends BaseActionbarActivity implements
        View.OnClickListener {

    // GridView 显示图片容器
    private GridView mGvImgBox;

    // 返回、发布按钮
    private RippleView mIvBack, mTvSend;

    /**
     * Rows backing the grid, each holding a Bitmap under "itemImage": the thumbnails in pick
     * order, followed by the add-picture tile while isAddImg is true, so it holds at most six
     * images plus the tile.
     */
    private ArrayList<HashMap<String, Object>> imageItem;

    /**
     * Request code passed to the gallery picker and checked again in onActivityResult to recognise
     * its result.
     */
    private final int IMAGE_OPEN = 0x01;

    /**
     * File path of the last picked image, set in onActivityResult and consumed in onResume; it is
     * set to null only after the image has been added.
     */
    private String pathImage;

    /**
     * True while the add tile is the last grid row; it is false once six images fill the grid and
     * the tile has been removed.
     */
    private boolean isAddImg = true;

    /**
     * Adapter over imageItem; onResume replaces it, and dialogDelete notifies whichever instance
     * is current.
     */
    private SimpleAdapter simpleAdapter;

    /**
     * Upload results for the current send, filled in the order the server answers; it stays null
     * until the first upload succeeds, which the polling handler treats as not done yet.
     */
    private List<AuthorSendItemRequestInfo> mIgList;

    // 当前发布批次，上传回调只对所属批次生效
    private int mSendAttempt;

    // 游戏内容编写控件
    private EditText mEtContent;

    // 已输入字数控件
    private TextView mTvMaxCanWrite;

    // 传输过来的游戏信息实体类
    private WriterCanSendGameListRestltItemInfo mGameInfo;

    // 发布请求Http
    private ActivityHttpHelper mSendGameHttp;

    // 游戏图标控件
    private CornerHeadImageView mIvGameLogo;

    // 游戏名称控件
    private TextView mTvGameName;

    // 游戏大小控件
    private TextView mTvGameSize;

    // 是否置顶控件
    private CheckBox mCbistop;

    // 检测图片上传进度的Handler
    private Handler mSendHandler;

    // 点击图片浏览的Popupwindow
    private BigImgGameSendPW mPoppuWindow;

    // 是否允许发布,只允许点击一次
    private boolean onlyOneSend = true;

    // 存储最终要上传图片的集合
    private List<Bitmap> checkedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set, so this runs ahead
        // of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A user who is not logged in is sent to the login screen and this activity is finished.
        if (!LoginManager.getInstance().isLoginV70()) {
            IntentUtil.toLoginChangeActivity(SendGameActicity.this);
            finish();
        }
        setContentView(R.layout.send_game_view);
    }

    @Override
    public void initView() {
        mGvImgBox = (GridView) findViewById(R.id.gridView1);
        mIvBack = (RippleView) findViewById(R.id.ab_back_rv);
        mTvSend = (RippleView) findViewById(R.id.actionbar_header_right_lr);
        mEtContent = (EditText) findViewById(R.id.twritter_content);
        mTvMaxCanWrite = (TextView) findViewById(R.id.tv_max_can_write);
        mIvGameLogo = (CornerHeadImageView) findViewById(R.id.iv_send_game_logo);
        mTvGameName = (TextView) findViewById(R.id.tv_send_game_name);
        mTvGameSize = (TextView) findViewById(R.id.tv_send_game_size);
        mCbistop = (CheckBox) findViewById(R.id.cb_is_top);
        // Checked by default, so a post is sent with isTop 1 unless the author unticks it.
        mCbistop.setChecked(true);
    }

    @Override
    public void initData() {
        // 获取游戏信息
        mGameInfo = (WriterCanSendGameListRestltItemInfo) getIntent()
                .getSerializableExtra(MyValues.getInstance().SEND_GAME_MARK);
        // Loads the game icon asynchronously and shows the tool_mr drawable while it loads or if
        // loading fails.
        ImageLoader.getInstance().displayImage(mGameInfo.getICOPath(),
                mIvGameLogo,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
        // 判断文字长度
        String gameName = mGameInfo.getGameName();
        // Long names are cut to fit: "ABCDEFGHIJ" trims to 10 characters, which is more than 9, so
        // the first 8 are shown as "ABCDEFGH..."; a 9-character name is shown whole.
        if (gameName != null && gameName.trim().length() > 9) {
            String gName = gameName.substring(0, 8);
            mTvGameName.setText(gName + "...");
        } else {
            mTvGameName.setText(gameName);
        }
        // The size value is shown with an "M" suffix appended, for example 35 becomes "35M".
        mTvGameSize.setText(mGameInfo.getGameSize() + "M");
        // Builds the grid with only the add tile before any image is picked.
        setDataAdapter();

        // 初始化发布Http
        mSendGameHttp = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataError(VolleyError arg0) {
                // 关闭进度条
                PopupWindowManager.getInstance().dismiss();
                onlyOneSend = true;
                arg0.printStackTrace();
                ToastUtil.showToast(SendGameActicity.this, "发布失败");
            }

            @Override
            public void uiDataSuccess(Object arg0) {
                // 关闭进度条
                PopupWindowManager.getInstance().dismiss();
                onlyOneSend = true;
                ResultWrapper<?> rw = (ResultWrapper<?>) arg0;
                // A code of 0 shows the server message and keeps the screen open for editing; any
                // other code counts as success.
                if (rw.getCode() == 0) {
                    ToastUtil.showToast(SendGameActicity.this, rw.getMsg());
                } else {
                    ToastUtil.showToast(SendGameActicity.this, "发布成功");
                    // Broadcasts a refresh with isToIndex set, so listeners can reload the index,
                    // and then returns to the main activity on the index list.
                    Intent i = new Intent("refresh_index_data_key");
                    i.putExtra("isToIndex", true);
                    sendBroadcast(i);
                    IntentUtil.toGunDamMainActivity(SendGameActicity.this,
                            IndexListView.class.getName());
                    // 关闭软键盘
                    Util.keyboardHide(SendGameActicity.this, mEtContent);
                    finish();
                }
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String arg0) {
                // Parses the reply into a ResultWrapper without a typed data class, because only
                // the code and message are read.
                return HttpUtil.dataSwitch(arg0, null);
            }
        });
    }

    /**
     * 发布内容和图片地址集合
     */
    private void loadmsg(List<AuthorSendItemRequestInfo> imgList) {
        try {
            // The watermark value is drawn at random from 0 to 3 for each post.
            int mark = new Random().nextInt(4);
            AuthorSendRequestInfo requestInfo = new AuthorSendRequestInfo();
            // The request carries the author id, the tap time in milliseconds, the game share id,
            // the text, the top flag and the uploaded image list.
            requestInfo.setAuthorID(LoginManager.getInstance().getmInfo()
                    .getUserID());
            requestInfo.setUserTouchTime(new Date().getTime());
            requestInfo.setAuthorShareGameID(mGameInfo.getAuthorShareGameID());
            requestInfo.setTwitterContent(mEtContent.getText().toString());
            requestInfo.setIsTop(mCbistop.isChecked() ? 1 : 0);
            requestInfo.setWatermark(mark);
            requestInfo.setImgList(imgList);

            Map<String, String> mapData = new HashMap<String, String>();
            // The whole request object is serialised to a string and sent as the single form field
            // "Data".
            String listStr2 = Util.ObjToString(requestInfo);
            mapData.put("Data", listStr2);

            BaseRequestInfoData dataRequest = new BaseRequestInfoData();
            // Common query parameters from BaseRequestInfoData are appended to the release
            // endpoint.
            String prame = dataRequest.toPrames();
            String url = "http://app.example/api/ReleaseGameTwitter?" + prame;
            CLog.sysout("作者发布游戏微博URL=" + url);

            mSendGameHttp.sendPostRequest(SendGameActicity.this, url, mapData,
                    MyValues.getInstance().TIME_OUT2);
        } catch (Exception e) {
            // A failure while building the request is only printed, so no network call is made.
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {

        mGvImgBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Index of the last grid row, which is the add tile while isAddImg is true.
                final int lastImg = imageItem.size() - 1;
                if (lastImg >= 0 && isAddImg) {

                    // Refuses to open the picker when the list already has seven rows, which is
                    // six images plus the tile.
                    if (imageItem.size() == 7) {
                        Toast.makeText(SendGameActicity.this, "图片数6张已满",
                                Toast.LENGTH_SHORT).show();
                    } else if (position == lastImg) {
                        // 获取相册
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, IMAGE_OPEN);
                    } else {
                        // Tapping a thumbnail opens the full-size viewer at that index; this works
                        // because thumbnails and checkedBitmap share indices.
                        mPoppuWindow = new BigImgGameSendPW(
                                SendGameActicity.this, checkedBitmap, position);
                        Util.keyboardHide(SendGameActicity.this, mEtContent);
                        // The viewer is placed at the top, offset down by the status bar height so
                        // it starts below the status bar.
                        mPoppuWindow.showAtLocation(v, Gravity.TOP, 0,
                                (int) Util.getStatusBarHeight(SendGameActicity.this));
                        viewPageReturnAction();
                    }
                } else {
                    mPoppuWindow = new BigImgGameSendPW(SendGameActicity.this,
                            checkedBitmap, position);
                    Util.keyboardHide(SendGameActicity.this, mEtContent);
                    mPoppuWindow.showAtLocation(v, Gravity.TOP, 0, (int) Util.getStatusBarHeight(SendGameActicity.this));
                    viewPageReturnAction();

                }
            }
        });

        mIvBack.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Shows the current character count, for example "hello" shows 5.
                mTvMaxCanWrite.setText(content.length() + "");
            }
        });
    }

    // 从Pop中获取返回值
    private void viewPageReturnAction() {
        // Registers the viewer's delete action so that a delete request on page pageNow opens the
        // confirmation dialog for that same index.
        mPoppuWindow
                .setViewPageReturnAction(new BigImgGameSendPW.ViewPageReturnAction() {
                    @Override
                    public void returnAction(int pageNow) {
                        dialogDelete(pageNow);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mIvBack.getId() == id) {
            exitView();
        } else if (mTvSend.getId() == id) {
            String content = mEtContent.getText().toString();
            // onlyOneSend is false while a send is in flight, so further taps do nothing until a
            // success, failure or error callback sets it back to true.
            if (onlyOneSend) {
                if (content == null || content.trim().length() <= 0) {
                    Toast.makeText(this, "文字内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (checkedBitmap != null && checkedBitmap.size() > 0) {
                    onlyOneSend = false;
                    // Starting a new batch makes upload callbacks from any earlier batch return
                    // without effect.
                    mSendAttempt++;
                    // Clears the previous batch's results so the poll waits for a new list that
                    // this batch's uploads will fill.
                    if (mIgList != null) {
                        mIgList.clear();
                        mIgList = null;
                    }
                    PopupWindowManager.getInstance().getWaitPopForCenter(
                            SendGameActicity.this, StringUtil.StrForResId(
                                    SendGameActicity.this,
                                    R.string.sending_twritter_message), null);
                    // Uploads are numbered from 1 in checkedBitmap order; the number travels back
                    // as the image order, because answers may arrive out of sequence.
                    int i = 1;
                    for (Bitmap bitmap : checkedBitmap) {
                        uploadGameImg(bitmap, i++);
                    }

                    // 轮询检测图片是否全部上传完成
                    mSendHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                // 检测图片上传个数
                                case 0x01:
                                    // Example: with three images, answers arriving as 2, 1, 3 fill
                                    // mIgList with orders 2, 1, 3; once its size reaches 3 the
                                    // next poll sends the post.
                                    if (mIgList == null) {
                                        mSendHandler.sendEmptyMessageDelayed(
                                                0x01, 1000);
                                    } else if (mIgList.size() == checkedBitmap
                                            .size()) {
                                        loadmsg(mIgList);
                                    } else {
                                        mSendHandler.sendEmptyMessageDelayed(
                                                0x01, 1000);
                                    }
                                    break;
                                // 如果出现异常，赋予新的值，允许再次发布而不被拦截
                                case 0x02:
                                    // 关闭进度条
                                    PopupWindowManager.getInstance().dismiss();
                                    onlyOneSend = true;
                                    ToastUtil.showToast(SendGameActicity.this,
                                            "发布失败!");
                                    break;
                            }
                        }
                    };
                    // Starts the first poll at once; later polls are re-posted every 1000 ms until
                    // the batch completes or fails.
                    mSendHandler.sendEmptyMessage(0x01);
                } else {
                    Toast.makeText(this, "至少添加1张图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void exitView() {
        // With only the add tile left and blank text there is nothing to lose, so the screen
        // closes without asking.
        if (imageItem.size() <= 1 && mEtContent.getText().toString().trim().length() <= 0) {
            finish();
        } else {
            dialogExit();
        }
    }

    @Override
    public void initActionBar() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the picker request is handled; a cancelled pick leaves
        // pathImage unchanged.
        if (RESULT_OK == resultCode && IMAGE_OPEN == requestCode) {
            Uri uri = data.getData();

            // Content URIs with an authority are resolved through the media store to a file path;
            // other URIs are ignored.
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                // 查询选择图片
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        null);
                // 返回 没找到选择图片
                if (null == cursor) {
                    return;
                }
                // 光标移动至开头 获取图片路径
                cursor.moveToFirst();
                // Reads the file path from the first row; the image itself is decoded later in
                // onResume, which runs after this callback.
                pathImage = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
            }
        }
    }

    /**
     * 设置GirdView参数，绑定数据
     */
    private void setDataAdapter() {

        /* 生成动态数组，加入数据 */
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.gridview_addpic);
        // The list starts with the add tile as its only row.
        imageItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", bmp);
        imageItem.add(map);
        simpleAdapter = new SimpleAdapter(this, imageItem,
                R.layout.griditem_addpic, new String[]{"itemImage"},
                new int[]{R.id.imageView1});
        // The binder is needed because SimpleAdapter's default ImageView binding only takes a
        // resource id or a string, not a Bitmap.
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });

        mGvImgBox.setAdapter(simpleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A path left by the picker is processed here, after the activity returns to the
        // foreground.
        if (!TextUtils.isEmpty(pathImage)) {
            if (checkedBitmap == null) {
                checkedBitmap = new ArrayList<Bitmap>();
            }
            // The extension check is case-sensitive on exact suffixes: "a.jpg" and "a.JPG" pass,
            // while "a.Jpg" and "a.jpeg" are rejected with a toast.
            if (pathImage.endsWith("png") || pathImage.endsWith("PNG")
                    || pathImage.endsWith("jpg") || pathImage.endsWith("JPG")
                    || pathImage.endsWith("bmp") || pathImage.endsWith("BMP")) {
                // Compared with 2048, the limit the rejection toast gives in KB.
                if (FileSizeUtil.getFileOrFilesSize(pathImage, 2) <= 2048) {
                    Bitmap selectBitmap = ImageUtil.getInstance().getSmallBitmap(
                            pathImage, SendGameActicity.this);
                    // Inserting at the current bitmap count places the new image after the
                    // existing ones and before the add tile, in both lists at the same index.
                    int bitmapFlag = checkedBitmap.size();
                    checkedBitmap.add(bitmapFlag, selectBitmap);
                    // The grid shows a centre-square thumbnail at 300 pixels, while the full
                    // decoded bitmap is what gets uploaded.
                    Bitmap catBit = ImageUtil.getInstance()
                            .centerSquareScaleBitmap(selectBitmap, 300);

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemImage", catBit);
                    imageItem.add(bitmapFlag, map);

                    // Adding the sixth image makes seven rows, so the tile at index 6 is dropped
                    // and further adding is disabled.
                    if (imageItem.size() == 7) {
                        imageItem.remove(6);
                        isAddImg = false;
                    }
                    // Builds a new adapter over the same list with the same Bitmap binder and
                    // attaches it to the grid.
                    simpleAdapter = new SimpleAdapter(this, imageItem,
                            R.layout.griditem_addpic,
                            new String[]{"itemImage"},
                            new int[]{R.id.imageView1});
                    simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

                        public boolean setViewValue(View view, Object data,
                                                    String textRepresentation) {
                            if (view instanceof ImageView && data instanceof Bitmap) {
                                ImageView i = (ImageView) view;
                                i.setImageBitmap((Bitmap) data);
                                return true;
                            }
                            return false;
                        }
                    });
                    mGvImgBox.setAdapter(simpleAdapter);
                    simpleAdapter.notifyDataSetChanged();
                    pathImage = null;
                } else {
                    Toast.makeText(SendGameActicity.this, "单张图片最大2048KB",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SendGameActicity.this, "只支持jpg、png、bmp格式",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 选择图片上传服务器
     */
    public void loadData(final Bitmap bitmap,
                         final ActivityHttpHelper mUploadImgHttp, final int flag) {
        try {
            AsyncTask<String, String, String> asynctask = new AsyncTask<String, String, String>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... params) {
                    // Encoding the bitmap to a string runs off the main thread; the result comes
                    // back on the main thread in onPostExecute.
                    String strImg = ImageUtil.getInstance()
                            .convertIconToStringForWebP(bitmap);
                    return strImg;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        // A null encoding sends no request and ends the send like a failed upload.
                        if (result != null) {
                            Map<String, String> params = new HashMap<String, String>();
                            // The upload posts the author id and the encoded image as form fields,
                            // with the common query parameters appended.
                            params.put("AuthorID", ""
                                    + LoginManager.getInstance().getmInfo()
                                    .getUserID());
                            if (result != null) {
                                params.put("ImgContent", result);
                            }

                            String url = "http://app.example/api/UpLoadImg?"
                                    + new BaseRequestInfo().toPrames();
                            CLog.sysout("作者上传游戏图片POST_URL=" + url);

                            mUploadImgHttp.sendPostRequest(SendGameActicity.this,
                                    url, params,
                                    MyValues.getInstance().TIME_OUT2);
                        } else {
                            // 关闭进度条
                            PopupWindowManager.getInstance().dismiss();
                            Toast.makeText(SendGameActicity.this, "图片解析失败",
                                    Toast.LENGTH_SHORT).show();
                            // Cancels the pending poll and posts the failure message, which closes
                            // the popup and clears the double-send guard.
                            mSendHandler.removeMessages(0x01);
                            mSendHandler.sendEmptyMessageDelayed(0x02, 100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            asynctask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     *
     * @param bitmap 要上传的图片
     * @param flag   图片顺序
     */
    private void uploadGameImg(Bitmap bitmap, final int flag) {
        // Captures the batch number at upload time; a callback that finds mSendAttempt changed
        // belongs to an abandoned batch and is ignored.
        final int attempt = mSendAttempt;

        ActivityHttpHelper mUploadImgHttp = new ActivityHttpHelper(
                new IUIDataListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void uiDataSuccess(Object arg0) {
                        if (attempt != mSendAttempt) {
                            return;
                        }
                        try {
                            ResultWrapper<AuthorSendGameResultInfo> wrapper = (ResultWrapper<AuthorSendGameResultInfo>) arg0;
                            // Any code other than 1 is treated as an upload failure: the server
                            // message is shown and the batch is failed through message 0x02.
                            if (wrapper.getCode() != 1) {
                                ToastUtil.showMidToast(SendGameActicity.this,
                                        wrapper.getMsg());
                                if (mSendHandler
                                        .hasMessages(0x01)) {
                                    mSendHandler
                                            .removeMessages(0x01);
                                }

                                mSendHandler.sendEmptyMessageDelayed(
                                        0x02, 100);
                            } else {
                                AuthorSendGameResultInfo imgInfo = (AuthorSendGameResultInfo) wrapper
                                        .getData();
                                // Records the stored image path, the zip path and the upload's
                                // sequence number for the final post.
                                AuthorSendItemRequestInfo itemInfo = new AuthorSendItemRequestInfo();
                                if (imgInfo != null) {
                                    itemInfo.setPath(imgInfo.getImgPath());
                                    itemInfo.setZipPath(imgInfo.getZipPath());
                                    itemInfo.setOrder(flag);
                                }

                                if (mIgList == null) {
                                    mIgList = new ArrayList<AuthorSendItemRequestInfo>();
                                }

                                // Each successful answer adds one entry, and the poll compares
                                // that count with checkedBitmap.size().
                                mIgList.add(itemInfo);

                                CLog.sysout("上传图片返回地址-ImgPath=" + imgInfo.getImgPath()
                                        + "-ZipPath=" + imgInfo.getZipPath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void uiDataError(VolleyError arg0) {
                        // A network error in the current batch stops the polling and fails the
                        // batch in the same way as a rejected upload.
                        if (attempt != mSendAttempt) {
                            return;
                        }
                        // 图片上传异常回调拦截，并赋值
                        if (mSendHandler
                                .hasMessages(0x01)) {
                            mSendHandler
                                    .removeMessages(0x01);
                        }

                        mSendHandler.sendEmptyMessageDelayed(
                                0x02, 100);

                        CLog.sysout("图片上传失败");
                        arg0.printStackTrace();
                    }
                }, new IAnalysisJson() {
            @Override
            public Object getData(String arg0) {
                CLog.sysout("arg0=" + arg0);
                // Parses the upload reply with AuthorSendGameResultInfo as the data type, so
                // uiDataSuccess can read the image paths.
                return HttpUtil.dataSwitch(arg0,
                        AuthorSendGameResultInfo.class);
            }
        });
        loadData(bitmap, mUploadImgHttp, flag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same discard check as the back button, and the event is
        // consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued poll or failure message so that none runs against the destroyed
        // activity.
        if (mSendHandler != null) {
            mSendHandler.removeCallbacksAndMessages(null);
        }
        if (checkedBitmap != null) {
            checkedBitmap.clear();
            checkedBitmap = null;
        }
        if (imageItem != null) {
            imageItem.clear();
            imageItem = null;
        }
    }

    // 退出操作
    protected void dialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否放弃当前编辑?");
        builder.setTitle("提示");
        // Confirming closes the screen and drops the draft, while continuing only closes the
        // dialog.
        builder.setPositiveButton("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendGameActicity.this.finish();
            }
        });
        builder.setNegativeButton("继续编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 删除图片操作
    protected void dialogDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除当前图片");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removes the image from both lists at the same index, which keeps the grid and
                // the upload bitmaps aligned.
                imageItem.remove(position);
                checkedBitmap.remove(position);
                // If the grid was full, the add tile is restored at the end, because five images
                // now leave room for another.
                if (!isAddImg) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                            R.drawable.gridview_addpic);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemImage", bmp);
                    imageItem.add(map);
                    isAddImg = true;
                }
                simpleAdapter.notifyDataSetChanged();
                // Closes the viewer, which may still show the deleted image.
                if (mPoppuWindow != null) {
                    mPoppuWindow.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
