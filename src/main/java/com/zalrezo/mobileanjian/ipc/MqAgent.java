package com.zalrezo.mobileanjian.ipc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalrezo.mobileanjian.ipc.interfaces.OnRootApplyCallback;
import com.zalrezo.mobileanjian.ipc.proto.IpcCommand;
import com.zalrezo.mobileanjian.ipc.stuff.AppAttr;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.ipc.utils.RootUtil;
import com.zalrezo.rootipc.R;

import org.apache.commons.io.FileUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * root 脚本引擎的客户端：连接本机上以 root 运行的引擎，按 {@link IpcCommand} 发命令，记录脚本是否在运行。
 * 每帧为 int 命令 + int 长度 + UTF-8 内容。
 */
public class MqAgent {

    /** 引擎在本机监听的端口 */
    public static final int ENGINE_PORT = 27183;

    /** 引擎程序，以 root 启动 */
    public static final String ENGINE_NAME = "eventservice";

    private static MqAgent sInstance;

    private final ExecutorService mSender = Executors.newSingleThreadExecutor();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Context mContext;

    private Socket mSocket;

    private DataOutputStream mOut;

    private volatile boolean isRunning;

    private OnScriptStateListener mStateListener;

    public static synchronized MqAgent getInstance() {
        if (sInstance == null) {
            sInstance = new MqAgent();
        }
        return sInstance;
    }

    private MqAgent() {
    }

    public void setOnScriptStateListener(OnScriptStateListener listener) {
        mStateListener = listener;
    }

    /**
     * 连接脚本引擎；引擎未运行时以 root 启动它。结果回调 callback（可为 null）
     */
    public void startRootIpc(Context context, final OnRootApplyCallback callback) {
        mContext = context.getApplicationContext();
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = connect();
                if (callback != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                callback.onObtained();
                            } else {
                                callback.onRefused();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean isIpcServiceStarted() {
        Socket socket = mSocket;
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public boolean isRunningScript() {
        return isRunning;
    }

    /**
     * 先 PREPARE_SCRIPT 发送脚本各文件路径，再 RUN_SCRIPT_REQUEST
     */
    public void runScript(Context context, String lcPath, String atcPath, String uiPath, String uiCfgPath, String rtdPath) {
        mContext = context.getApplicationContext();
        final String paths = nonNull(lcPath) + "\n" + nonNull(atcPath) + "\n" + nonNull(uiPath) + "\n"
                + nonNull(uiCfgPath) + "\n" + nonNull(rtdPath);
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                if (!connect()) {
                    return;
                }
                send(IpcCommand.PREPARE_SCRIPT, paths);
                if (isIpcServiceStarted()) {
                    send(IpcCommand.RUN_SCRIPT_REQUEST, "");
                }
            }
        });
    }

    public void stopScript() {
        sendAsync(IpcCommand.STOP_SCRIPT_REQUEST, "");
    }

    public void notifyRotationStatus() {
        if (mContext == null || !isIpcServiceStarted()) {
            return;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        sendAsync(IpcCommand.NOTIFY_ROTATION_STATUS, String.valueOf(wm.getDefaultDisplay().getRotation()));
    }

    /**
     * 通知引擎退出并断开
     */
    public void stopRootIpc(Context context) {
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                if (isIpcServiceStarted()) {
                    send(IpcCommand.EXIT, "");
                }
                close();
            }
        });
    }

    private void sendAsync(final int cmd, final String payload) {
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                if (isIpcServiceStarted()) {
                    send(cmd, payload);
                }
            }
        });
    }

    private synchronized boolean connect() {
        if (isIpcServiceStarted()) {
            return true;
        }
        if (!openSocket()) {
            if (!RootUtil.isRoot() || !startEngine() || !waitForEngine()) {
                CLog.e("脚本引擎启动失败");
                toast("获取root权限失败，无法启动脚本引擎");
                return false;
            }
        }
        if (AppAttr.getAppName() != null) {
            send(IpcCommand.APP_INFO, AppAttr.getAppName());
        }
        if (!isIpcServiceStarted()) {
            return false;
        }
        final Socket socket = mSocket;
        new Thread("MqAgent-reader") {
            @Override
            public void run() {
                read(socket);
            }
        }.start();
        return true;
    }

    private boolean openSocket() {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), ENGINE_PORT), 2000);
            mOut = new DataOutputStream(socket.getOutputStream());
            mSocket = socket;
            return true;
        } catch (IOException e) {
            CLog.i("engine not reachable: " + e);
            return false;
        }
    }

    /**
     * 把引擎程序从 raw 资源拷到应用私有目录下的 eventservice，以 root 启动
     */
    private boolean startEngine() {
        if (mContext == null) {
            return false;
        }
        File engine = new File(mContext.getFilesDir(), ENGINE_NAME);
        try {
            FileUtils.copyInputStreamToFile(mContext.getResources().openRawResource(R.raw.eventservice), engine);
            Process su = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(su.getOutputStream());
            os.writeBytes("chmod 755 " + engine.getPath() + "\n");
            os.writeBytes(engine.getPath() + " " + ENGINE_PORT + " &\n");
            os.writeBytes("exit\n");
            os.flush();
            su.waitFor();
            return true;
        } catch (Exception e) {
            CLog.e("su failed: " + e);
            return false;
        }
    }

    /**
     * 引擎启动后要一会儿才开始监听：最多等 10 秒
     */
    private boolean waitForEngine() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return false;
            }
            if (openSocket()) {
                return true;
            }
        }
        return false;
    }

    private synchronized void send(int cmd, String payload) {
        try {
            byte[] data = payload.getBytes("UTF-8");
            mOut.writeInt(cmd);
            mOut.writeInt(data.length);
            mOut.write(data);
            mOut.flush();
        } catch (IOException e) {
            CLog.e("send " + IpcCommand.getCommandString(cmd) + " failed: " + e);
            close();
        }
    }

    private void read(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int cmd = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                onCommand(cmd, new String(data, "UTF-8"));
            }
        } catch (IOException e) {
            CLog.i("engine disconnected");
        }
        if (socket == mSocket) {
            close();
        }
    }

    private void onCommand(int cmd, String payload) {
        switch (cmd) {
            case IpcCommand.SCRIPT_STARTED:
                setRunning(true);
                break;
            case IpcCommand.SCRIPT_ALREADY_STARTED:
                toast("脚本已在运行");
                setRunning(true);
                break;
            case IpcCommand.SCRIPT_STOPPED:
                setRunning(false);
                break;
            case IpcCommand.SHOW_MESSAGE:
                toast(payload);
                break;
            case IpcCommand.TRACE_PRINT:
                CLog.i(payload);
                break;
            default:
                break;
        }
    }

    private void setRunning(final boolean running) {
        isRunning = running;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    if (running) {
                        mStateListener.onScriptStarted();
                    } else {
                        mStateListener.onScriptStopped();
                    }
                }
            }
        });
    }

    private synchronized void close() {
        boolean wasRunning = isRunning;
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mSocket = null;
        mOut = null;
        if (wasRunning) {
            setRunning(false);
        }
    }

    private void toast(final String msg) {
        if (mContext == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 脚本开始/停止，在主线程回调
     */
    public interface OnScriptStateListener {

        void onScriptStarted();

        void onScriptStopped();
    }
}
