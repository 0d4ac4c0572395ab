/*
 * Lets a logged-in author edit an existing game post by loading it by ID, filling in its text, top
 * flag and images, letting the author add, preview or delete up to six images, and resubmitting
 * it. Loading goes from getGameInfo through the mGetGameInfoHttp helper into setData, which
 * downloads each image on its own thread and polls once a second until the grid list has one entry
 * per image before building the adapter. imageItem holds grid thumbnails plus a trailing add tile
 * while isAddImg is true, and checkedBitmap holds the matching full bitmaps at the same indexes.
 * Sending uploads each bitmap separately and collects the returned paths in mIgList, and a polling
 * handler calls loadmsg once the count matches. onlyOneSend blocks a second send until the current
 * one succeeds or fails.
 */
package com.zalrezo.gundam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.AuthorSendGameResultInfo;
import com.zalrezo.gundam.model.CommentInfo;
import com.zalrezo.gundam.model.GameTwitterResultImgInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.WriterCanSendGameListRestltItemInfo;
import com.zalrezo.gundam.model.request.AuthorSendItemRequestInfo;
import com.zalrezo.gundam.model.request.AuthorSendRequestInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 作者修改游戏微博的编辑页
 */
public class SendGameEditActicity extends BaseActionbarActivity implements
        View.OnClickListener {

    /**
     * Back button, and the right-hand action that starts the upload-then-submit sequence in
     * onClick.
     */
    private RippleView mIvBack, mTvSend;

    /**
     * Polls once a second from setData until every downloaded image has reached imageItem, then
     * builds the grid adapter.
     */
    private Handler mHandler1;

    private EditText mEtContent;// 微博内容

    private GridView mGvImgBox;// 图片选择框

    /**
     * Grid rows for the SimpleAdapter, each a map whose "itemImage" key holds a Bitmap; image
     * thumbnails come first, and while isAddImg is true the last row is the add-picture tile.
     */
    private ArrayList<HashMap<String, Object>> imageItem;

    /**
     * Full-size bitmaps that get uploaded; index i matches image row i of imageItem, so adds and
     * deletes must touch both lists at the same index.
     */
    private List<Bitmap> checkedBitmap;// 选择的图片的bitmap集合

    private SimpleAdapter simpleAdapter;// 图片选择框的适配器

    /**
     * Request code for the gallery picker, checked in onActivityResult so other results are
     * ignored.
     */
    private final int IMAGE_OPEN = 0x001;// 打开相册请求

    /**
     * True while the grid ends with the add tile; it becomes false once six images fill the grid
     * and the tile is removed.
     */
    private boolean isAddImg = true;// 是否继续添加图片

    private TextView mTvMaxCanWrite;

    /**
     * Helper for the final modify request; its listener is built in initData and reused by
     * loadmsg.
     */
    private ActivityHttpHelper mSendGameHttp;

    private BigImgGameSendPW mPoppuWindow;

    /**
     * Guard against double submission: cleared when sending starts and set back by the submit
     * callbacks or by failure message 2.
     */
    private boolean onlyOneSend = true;

    /**
     * Post summary passed in through the intent, supplying the post ID and share-game ID for both
     * the load and the modify requests.
     */
    private WriterCanSendGameListRestltItemInfo mGameInfo;

    private TextView mTvGameName, mTvGameSize, mTvTitleRightAction;

    private CornerHeadImageView mIvGameLogo;

    private CheckBox mCbistop;

    private LinearLayout llayWebViewKe;

    private RelativeLayout rlayWebViewKe;

    /**
     * Loading overlay, inflated lazily by addLoadView and dropped by removeLoadView once the grid
     * is ready.
     */
    private View mLoadView;

    /**
     * 选择图片完成后返回的图片地址
     */
    private String pathImage;

    /**
     * Polls for upload completion (message 1) and handles upload failure (message 2); it is
     * recreated on each send.
     */
    private Handler mSendHandler;

    /**
     * Upload results collected as each image finishes. It stays null until the first success,
     * which the send poll treats as not done yet.
     */
    private List<AuthorSendItemRequestInfo> mIgList;

    /**
     * Helper for the post-detail request; getGameInfoResult must assign it before getGameInfo uses
     * it.
     */
    private ActivityHttpHelper mGetGameInfoHttp;

    private List<CommentInfo> commentList;

    private TwitterInfo weiBoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds content, so this line
        // comes before super and the layout call.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_game_view);
        // A visitor who is not logged in is sent to the login screen and this screen closes.
        if (!LoginManager.getInstance().isLoginV70()) {
            IntentUtil.toLoginChangeActivity(this);
            finish();
        }
    }

    /**
     * Builds the detail request from the logged-in user's ID and name plus the post ID, shows the
     * loading overlay and sends a GET with the parameters appended to the query string. Any
     * exception is only printed, which leaves the overlay showing.
     */
    public void getGameInfo() {
        BaseIndexRequestInfo info = new BaseIndexRequestInfo();
        info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        info.setUserName(LoginManager.getInstance().getmInfo().getUserName());
        info.setTwitterID(mGameInfo.getTwitterId());
        try {
            addLoadView();
            String prames = info.toPrames();
            String baseUrl = "http://app.gamebox.example/api/GameTwitterContent?";
            String url = baseUrl + prames;
            CLog.sysout("游戏微博详情页UTL=" + url);
            mGetGameInfoHttp.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the detail helper. Its parser reads the response's rdata as a CommentInfo array, and
     * on a success code it keeps the comments and the post info and hands the post to setData.
     */
    private void getGameInfoResult() {
        mGetGameInfoHttp = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object result) {
                try {
                    ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) result;
                    // Only code 1 counts as success here; any other code just shows the server's
                    // message.
                    if (wrapper.getCode() != 1) {
                        ToastUtil.showToast(SendGameEditActicity.this, wrapper.getMsg());
                    } else {
                        commentList = new ArrayList<CommentInfo>();
                        commentList.addAll(Arrays.asList((CommentInfo[]) wrapper.getData().getRdata()));
                        weiBoInfo = wrapper.getData().getTwitterInfo();
                        setData(weiBoInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                error.printStackTrace();
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String json) {
                return HttpUtil.dataSwitch1(json, CommentInfo[].class);
            }
        });
    }

    /**
     * Fills the form from the loaded post and starts one background download per stored image. It
     * then polls until imageItem holds one thumbnail per image URL, and only then builds the grid
     * adapter, which also removes the loading overlay.
     */
    private void setData(TwitterInfo weiBoInfo) {
        ImageLoader.getInstance().displayImage(weiBoInfo.getGameIco(), mIvGameLogo, ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));

        String gameName = weiBoInfo.getGameName();
        // Long names are cut down for the header. A 12-character name shows its first 8 characters
        // followed by "...", while names whose trimmed length is 9 or less show in full.
        if (gameName != null && gameName.trim().length() > 9) {
            String gName = gameName.substring(0, 8);
            mTvGameName.setText(gName + "...");
        } else {
            mTvGameName.setText(gameName);
        }
        mTvGameSize.setText(weiBoInfo.getGameSize() + "M");
        mEtContent.setText(weiBoInfo.getTwitterContent());
        // Places the cursor after the existing text so that editing continues at the end.
        mEtContent.setSelection(weiBoInfo.getTwitterContent().length());
        /**
         * 游戏是否置顶，1为置顶
         */
        if (weiBoInfo.getGameSetTop() == 1) {
            mCbistop.setChecked(true);
        }

        final List<GameTwitterResultImgInfo> urlList = weiBoInfo.getImgList();
        Iterator<GameTwitterResultImgInfo> its = urlList.iterator();
        while (its.hasNext()) {
            GameTwitterResultImgInfo g = its.next();
            // Each download finishes on its own thread, so images are appended in the order they
            // complete, which need not be the order of the list.
            downloadWelImg(1, g.getZipPath());
        }
        if (imageItem == null) {
            imageItem = new ArrayList<HashMap<String, Object>>();
        }

        // 等待所有图片下载完成后再设置适配器
        mHandler1 = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With no stored images both sizes are 0, so the adapter is built on the first
                // message and holds only the add tile.
                if (urlList.size() == imageItem.size()) {
                    setDataAdapter();
                } else {
                    mHandler1.sendEmptyMessageDelayed(1, 1000);
                }
            };
        };
        mHandler1.sendEmptyMessage(1);
    }

    /**
     * Loads the image synchronously on a new thread, then hands the bitmap to a Handler created on
     * the calling thread. That handler crops a 300-pixel square thumbnail for the grid and appends
     * it to imageItem, and it appends the uncropped bitmap to checkedBitmap in the same step, so
     * both lists stay aligned.
     */
    private void downloadWelImg(int flag, final String path) {
        final Handler handler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                Bitmap bitmap = (Bitmap) msg.obj;
                Bitmap catBit = ImageUtil.getInstance().centerSquareScaleBitmap(bitmap, 300);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("itemImage", catBit);
                if (imageItem == null) {
                    imageItem = new ArrayList<HashMap<String, Object>>();
                }
                imageItem.add(map);

                if (checkedBitmap == null) {
                    checkedBitmap = new ArrayList<Bitmap>();
                }
                checkedBitmap.add(bitmap);
            }
        };

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because loadImageSync blocks until the image is fetched
                // and decoded.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(path);
                Message message = Message.obtain();
                message.obj = bitmap;
                handler.sendMessageDelayed(message, 100);
            }
        });
        thread.start();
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
        mTvTitleRightAction = (TextView) findViewById(R.id.tv_title_right_action);
        mCbistop = (CheckBox) findViewById(R.id.cb_is_top);
        llayWebViewKe = (LinearLayout) findViewById(R.id.llay_webview_ke);
        rlayWebViewKe = (RelativeLayout) findViewById(R.id.rlay_webview_ke);
        // Relabels the shared action bar's right action for the edit screen.
        mTvTitleRightAction.setText("修改");
    }

    @Override
    public void initData() {

        // Must be read before getGameInfo runs, since the request needs the post ID from this
        // object.
        mGameInfo = (WriterCanSendGameListRestltItemInfo) getIntent().getSerializableExtra(MyValues.getInstance().SEND_GAME_MARK);
        IAnalysisJson analysisJson = new IAnalysisJson() {

            @Override
            public Object getData(String json) {
                return HttpUtil.dataSwitch(json, null);
            }
        };

        IUIDataListener uiDataListener = new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object result) {
                PopupWindowManager.getInstance().dismiss();
                onlyOneSend = true;
                ResultWrapper<?> rw = (ResultWrapper<?>) result;
                // The submit response treats code 0 as failure and every other code as success,
                // which differs from the code-1 test used by the other requests.
                if (rw.getCode() == 0) {
                    ToastUtil.showToast(SendGameEditActicity.this, rw.getMsg());
                } else {
                    ToastUtil.showToast(SendGameEditActicity.this, "修改成功");
                    // Broadcasts a refresh request with isToIndex set, opens the main screen on
                    // the index list, then hides the keyboard and closes this editor.
                    Intent i = new Intent("refresh_index_data_key");
                    i.putExtra("isToIndex", true);
                    SendGameEditActicity.this.sendBroadcast(i);
                    IntentUtil.toGunDamMainActivity(SendGameEditActicity.this, IndexListView.class.getName());
                    Util.keyboardHide(SendGameEditActicity.this, mEtContent);
                    finish();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                PopupWindowManager.getInstance().dismiss();
                onlyOneSend = true;
                error.printStackTrace();
                ToastUtil.showToast(SendGameEditActicity.this, "修改失败");
            }
        };
        mSendGameHttp = new ActivityHttpHelper(uiDataListener, analysisJson);
        // Order matters here: the detail helper must exist before getGameInfo sends through it.
        getGameInfoResult();
        getGameInfo();
    }

    /**
     * Assembles the modify request from the post IDs, the current text, the checkbox as 1 or 0 and
     * the uploaded image list. It serializes the request into a single "Data" form field and POSTs
     * it, and the mSendGameHttp listener handles the result.
     */
    private void loadmsg(List<AuthorSendItemRequestInfo> imgList) {
        try {
            AuthorSendRequestInfo requestInfo = new AuthorSendRequestInfo();
            requestInfo.setTwitterID(mGameInfo.getTwitterId());
            requestInfo.setAuthorID(LoginManager.getInstance().getmInfo().getUserID());
            requestInfo.setAuthorShareGameID(mGameInfo.getAuthorShareGameID());
            requestInfo.setTwitterContent(mEtContent.getText().toString());// 微博内容
            requestInfo.setIsTop(mCbistop.isChecked() ? 1 : 0);
            requestInfo.setImgList(imgList);

            Map<String, String> mapData = new HashMap<String, String>();
            String listStr2 = Util.ObjToString(requestInfo);
            CLog.sysout("作者修改游戏微博Data=" + listStr2);
            mapData.put("Data", listStr2);
            String prame = new BaseRequestInfoData().toPrames();
            String url = "http://app.gamebox.example/api/ModifyGameTwitter"
                    + "?" + prame;
            CLog.sysout("作者修改游戏微博URL=" + url);
            mSendGameHttp.sendPostRequest(this, url, mapData, MyValues.getInstance().TIME_OUT2);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void initListener() {
        mGvImgBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // lastImg is the index of the last grid row, which is the add tile while isAddImg
                // is true.
                int lastImg = imageItem.size() - 1;
                if (lastImg >= 0 && isAddImg) {
                    // Seven rows means six images plus the add tile, so no more picking is
                    // allowed.
                    if (imageItem.size() == 7) {
                        Toast.makeText(SendGameEditActicity.this, "图片数6张已满", Toast.LENGTH_SHORT).show();
                    } else if ((position) == lastImg) {
                        // Opens the gallery. The chosen path is stored in onActivityResult and
                        // only added to the grid later, in onResume.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, IMAGE_OPEN);
                    } else {
                        // Tapping an image opens a full-size pager over checkedBitmap at that
                        // index, placed below the status bar, and wires its delete action to
                        // dialogDelete.
                        mPoppuWindow = new BigImgGameSendPW(SendGameEditActicity.this, checkedBitmap, position);
                        Util.keyboardHide(SendGameEditActicity.this, mEtContent);
                        mPoppuWindow.showAtLocation(v, Gravity.TOP, 0, (int) Util.getStatusBarHeight(SendGameEditActicity.this));
                        viewPageReturnAction();
                    }
                } else {
                    mPoppuWindow = new BigImgGameSendPW(SendGameEditActicity.this, checkedBitmap, position);
                    Util.keyboardHide(SendGameEditActicity.this, mEtContent);
                    mPoppuWindow.showAtLocation(v, Gravity.TOP, 0, (int) Util.getStatusBarHeight(SendGameEditActicity.this));
                    viewPageReturnAction();
                }
            }
        });

        mIvBack.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Shows the current character count of the post text.
                mTvMaxCanWrite.setText(content.length() + "");
            }
        });
    }

    /**
     * Connects the preview pager's return action to the delete confirmation for the page the pager
     * reports.
     */
    private void viewPageReturnAction() {
        mPoppuWindow.setViewPageReturnAction(new BigImgGameSendPW.ViewPageReturnAction() {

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
            try {
                String content = mEtContent.getText().toString();
                // A send already in progress makes this tap do nothing, and there is no message.
                if (onlyOneSend) {
                    if (content != null && content.trim().length() > 0) {
                        if (checkedBitmap != null && checkedBitmap.size() > 0) {
                            onlyOneSend = false;
                            // Drops results from an earlier attempt so the poll waits for this
                            // attempt's uploads.
                            if (mIgList != null) {
                                mIgList.clear();
                                mIgList = null;
                            }
                            PopupWindowManager.getInstance().getWaitPopForCenter(this, StringUtil.StrForResId(this, R.string.sending_twritter_message), null);
                            // Each image gets a 1-based order that goes back with its upload
                            // result. With three images the orders are 1, 2 and 3, following
                            // checkedBitmap's order.
                            int i = 1;
                            for (Bitmap bitmap : checkedBitmap) {
                                uploadGameImg(bitmap, i);
                                i++;
                            }
                            // 等待所有图片上传完成后再提交微博
                            mSendHandler = new Handler() {
                                public void handleMessage(android.os.Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 1:
                                            if (mIgList == null) {
                                                mSendHandler.sendEmptyMessageDelayed(1, 1 * 1000);
                                            } else if (mIgList.size() == checkedBitmap.size()) {
                                                loadmsg(mIgList);
                                            } else {
                                                mSendHandler.sendEmptyMessageDelayed(1, 1 * 1000);
                                            }
                                            break;
                                        case 2:// 发送失败
                                            // Failure path posted by the upload callbacks; it
                                            // re-enables sending and closes the wait popup.
                                            PopupWindowManager.getInstance().dismiss();
                                            onlyOneSend = true;
                                            ToastUtil.showToast(SendGameEditActicity.this, "修改失败!");
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                ;
                            };
                            mSendHandler.sendEmptyMessage(1);
                        } else {
                            Toast.makeText(this, "至少添加1张图片", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "文字内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks before discarding when there is anything to lose, meaning text or more than one grid
     * row (at least one image beside the add tile). Otherwise it closes at once.
     */
    private void exitView() {
        if (imageItem != null && mEtContent != null) {
            if (imageItem.size() > 1 || mEtContent.getText().toString().trim().length() > 0) {
                dialogExit();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only stores the picked file's path here. onResume, which runs after this result on
        // return to the activity, validates the file and adds it to the grid.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_OPEN) {
                Uri uri = data.getData();
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    // Queries the media DATA column to turn the content URI into a file path; a
                    // null cursor leaves pathImage unchanged.
                    Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                    if (null == cursor) {
                        return;
                    }
                    cursor.moveToFirst();
                    pathImage = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
        }
    }

    /**
     * Finishes the grid after loading. Fewer than six images get the add tile appended, while
     * exactly six mark the grid full. It then binds thumbnails through a custom ViewBinder, since
     * SimpleAdapter cannot bind a Bitmap to an ImageView itself, and removes the loading overlay.
     */
    private void setDataAdapter() {
        if (imageItem.size() < 6) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.gridview_addpic);
            if (imageItem == null) {
                imageItem = new ArrayList<HashMap<String, Object>>();
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", bmp);
            imageItem.add(map);
        } else if (imageItem.size() == 6) {
            isAddImg = false;
        }

        simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic, new String[] { "itemImage" }, new int[] { R.id.imageView1 });
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Returning true tells SimpleAdapter the view is handled; other data falls back to
                // its default binding.
                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });
        mGvImgBox.setAdapter(simpleAdapter);
        simpleAdapter.notifyDataSetChanged();
        removeLoadView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles a path that onActivityResult stored and then clears it, so the same picture is
        // not added on a later resume.
        if (!TextUtils.isEmpty(pathImage)) {
            if (checkedBitmap == null) {
                checkedBitmap = new ArrayList<Bitmap>();
            }
            // Only these exact suffix spellings pass, so names ending in "jpeg" or "Jpg" get the
            // format warning.
            if (pathImage.endsWith("png") || pathImage.endsWith("PNG") || pathImage.endsWith("jpg") || pathImage.endsWith("JPG") || pathImage.endsWith("bmp") || pathImage.endsWith("BMP")) {
                // Files above 2048 in the unit requested by 2 are rejected with the 2048KB
                // message.
                if (FileSizeUtil.getFileOrFilesSize(pathImage, 2) <= 2048) {
                    Bitmap selectBitmap = ImageUtil.getInstance().getSmallBitmap(pathImage, this);
                    int bitmapFlag = checkedBitmap.size();
                    // Inserting at the current image count puts the new picture after the existing
                    // images. In imageItem that is just before the add tile: with three images,
                    // [a,b,c,add] becomes [a,b,c,new,add].
                    checkedBitmap.add(bitmapFlag, selectBitmap);
                    Bitmap catBit = ImageUtil.getInstance().centerSquareScaleBitmap(selectBitmap, 300);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // 已满6张时去掉第7个位置的添加图片框
                    map.put("itemImage", catBit);
                    imageItem.add(bitmapFlag, map);
                    // The sixth image pushes the add tile to index 6, so it is dropped and further
                    // picking stops.
                    if (imageItem.size() == 7) {
                        imageItem.remove(6);
                        isAddImg = false;
                    }
                    simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic, new String[] { "itemImage" }, new int[] { R.id.imageView1 });
                    simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

                        @Override
                        public boolean setViewValue(View view, Object data, String textRepresentation) {
                            if ((view instanceof ImageView) && (data instanceof Bitmap)) {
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
                    Toast.makeText(this, "单张图片最大2048KB", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, "只支持jpg、png、bmp格式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Encodes the bitmap to a string off the main thread and, back on the main thread, POSTs it
     * with the author ID to the upload endpoint using the given per-image helper. A null encoding
     * closes the wait popup and posts failure message 2 to the send handler.
     */
    public void loadData(final Bitmap bitmap, final ActivityHttpHelper mUploadImgHttp, final int flag) {
        try {
            AsyncTask<String, String, String> asynctask = new AsyncTask<String, String, String>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... params) {
                    String strImg = ImageUtil.getInstance().convertIconToStringForWebP(bitmap);
                    return strImg;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        if (result != null) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("AuthorID", LoginManager.getInstance().getmInfo().getUserID() + "");
                            if (result != null) {
                                params.put("ImgContent", result);
                            }
                            String url = "http://app.gamebox.example/api/UpLoadImg?" + new BaseRequestInfo().toPrames();
                            CLog.sysout("作者上传游戏图片POST_URL=" + url);
                            mUploadImgHttp.sendPostRequest(SendGameEditActicity.this, url, params, MyValues.getInstance().TIME_OUT2);
                        } else {
                            PopupWindowManager.getInstance().dismiss();
                            Toast.makeText(SendGameEditActicity.this, "图片解析失败", Toast.LENGTH_SHORT).show();
                            mSendHandler.sendEmptyMessageDelayed(2, 100);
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
     * Builds a separate helper for each image so every response carries its own order value. A
     * success code of 1 adds the returned full and zipped paths with that order to mIgList, while
     * any other code or a network error cancels the pending poll and posts failure message 2.
     */
    private void uploadGameImg(final Bitmap bitmap, final int flag) {
        IAnalysisJson analysisJson = new IAnalysisJson() {

            @Override
            public Object getData(String json) {
                CLog.sysout("arg0=" + json);
                return HttpUtil.dataSwitch(json, AuthorSendGameResultInfo.class);
            }
        };

        IUIDataListener uiDataListener = new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object result) {
                try {
                    ResultWrapper<AuthorSendGameResultInfo> wrapper = (ResultWrapper<AuthorSendGameResultInfo>) result;
                    if (wrapper.getCode() != 1) {
                        ToastUtil.showMidToast(SendGameEditActicity.this, wrapper.getMsg());
                        // Removing the pending poll first stops it from submitting with a partial
                        // list after the failure.
                        if (mSendHandler.hasMessages(1)) {
                            mSendHandler.removeMessages(1);
                        }
                        mSendHandler.sendEmptyMessageDelayed(2, 100);
                    } else {
                        AuthorSendGameResultInfo imgInfo = wrapper.getData();
                        AuthorSendItemRequestInfo itemInfo = new AuthorSendItemRequestInfo();
                        if (imgInfo != null) {
                            itemInfo.setPath(imgInfo.getImgPath());
                            itemInfo.setZipPath(imgInfo.getZipPath());
                            itemInfo.setOrder(flag);
                        }
                        // Created on the first success. Until then the send poll reads null and
                        // keeps waiting.
                        if (mIgList == null) {
                            mIgList = new ArrayList<AuthorSendItemRequestInfo>();
                        }
                        mIgList.add(itemInfo);
                        CLog.sysout("上传图片返回地址-ImgPath=" + imgInfo.getImgPath() + "-ZipPath=" + imgInfo.getZipPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                if (mSendHandler.hasMessages(1)) {
                    mSendHandler.removeMessages(1);
                }
                mSendHandler.sendEmptyMessageDelayed(2, 100);
                CLog.sysout("图片上传失败");
                error.printStackTrace();
            }
        };
        ActivityHttpHelper mUploadImgHttp = new ActivityHttpHelper(uiDataListener, analysisJson);
        loadData(bitmap, mUploadImgHttp, flag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same discard check as the back button and is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitView();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending poll messages so neither handler keeps rescheduling itself or touches
        // views after the activity is gone.
        if (mHandler1 != null) {
            mHandler1.removeCallbacksAndMessages(null);
        }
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

    /**
     * 是否放弃编辑提示框
     */
    protected void dialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否放弃当前编辑?");
        builder.setTitle("提示");
        builder.setPositiveButton("放弃", new DialogInterface.OnClickListener() {
            // Confirming discards the edits by closing the screen without submitting.
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("继续编辑", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 是否删除图片
     */
    protected void dialogDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除当前图片");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                imageItem.remove(position);
                checkedBitmap.remove(position);
                if (!isAddImg) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.gridview_addpic);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemImage", bmp);
                    imageItem.add(map);
                    isAddImg = true;
                }
                // The adapter wraps imageItem directly, so a notify is enough and it does not have
                // to be rebuilt.
                simpleAdapter.notifyDataSetChanged();
                // Closes the preview pager, since its page list no longer matches the remaining
                // images.
                if (mPoppuWindow != null) {
                    mPoppuWindow.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Inflates the loading view only once and keeps it transparent over a white container, then
     * adds it to the container layout.
     */
    private void addLoadView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            if (mLoadView == null) {
                mLoadView = inflater.inflate(R.layout.viewfactory_info_loading_view, null);
                mLoadView.setBackgroundColor(0x00000000);
            }
            rlayWebViewKe.setBackgroundColor(0xffffffff);
            llayWebViewKe.addView(mLoadView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores a transparent container background and drops the view, so the next addLoadView
     * inflates a fresh one.
     */
    private void removeLoadView() {
        if (mLoadView != null) {
            rlayWebViewKe.setBackgroundColor(0x00ffffff);
            llayWebViewKe.removeView(mLoadView);
            mLoadView = null;
        }
    }
}
