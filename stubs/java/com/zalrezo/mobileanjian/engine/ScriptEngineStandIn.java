package com.zalrezo.mobileanjian.engine;

import com.zalrezo.mobileanjian.ipc.proto.IpcCommand;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * STAND-IN, not the real thing: a plain stand-in for the native root script engine ("eventservice"),
 * a host program that the app starts as root and that is not rebuilt here. It listens on a loopback
 * port, accepts MqAgent's connection and answers the IpcCommand codes (frames: int command, int
 * length, UTF-8 payload): PREPARE_SCRIPT keeps the script paths, RUN_SCRIPT_REQUEST reports
 * SCRIPT_STARTED when the prepared .lc file exists (SCRIPT_ALREADY_STARTED when running, else
 * SCRIPT_STOPPED), STOP_SCRIPT_REQUEST reports SCRIPT_STOPPED, pause and rotation are answered with
 * TRACE_PRINT, EXIT ends the engine. It does not run the compiled script.
 * Usage: java ... ScriptEngineStandIn [host] [port] (stubs/bin/su starts it for the app)
 */
public class ScriptEngineStandIn implements Runnable {

    private final ServerSocket mServer;

    private String mLcPath;

    private boolean mRunning;

    private boolean mPaused;

    private int mRotation;

    public ScriptEngineStandIn(String host, int port) throws IOException {
        mServer = new ServerSocket();
        mServer.bind(new InetSocketAddress(host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host), port));
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    @Override
    public void run() {
        while (!mServer.isClosed()) {
            try (Socket socket = mServer.accept()) {
                serve(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
            } catch (IOException e) {
                // connection closed: wait for the next one
            }
        }
    }

    private void serve(DataInputStream in, DataOutputStream out) throws IOException {
        while (true) {
            int cmd = in.readInt();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            String payload = new String(data, "UTF-8");
            switch (cmd) {
                case IpcCommand.PREPARE_SCRIPT:
                    mLcPath = payload.split("\n", -1)[0];
                    break;
                case IpcCommand.RUN_SCRIPT_REQUEST:
                    if (mRunning) {
                        send(out, IpcCommand.SCRIPT_ALREADY_STARTED, "");
                    } else if (mLcPath != null && new File(mLcPath).isFile()) {
                        mRunning = true;
                        mPaused = false;
                        send(out, IpcCommand.SCRIPT_STARTED, "");
                    } else {
                        send(out, IpcCommand.SCRIPT_STOPPED, "");
                    }
                    break;
                case IpcCommand.PAUSE_SCRIPT_REQUEST:
                    mPaused = mRunning && !mPaused;
                    send(out, IpcCommand.TRACE_PRINT, mPaused ? "script paused" : "script resumed");
                    break;
                case IpcCommand.STOP_SCRIPT_REQUEST:
                    mRunning = false;
                    send(out, IpcCommand.SCRIPT_STOPPED, "");
                    break;
                case IpcCommand.NOTIFY_ROTATION_STATUS:
                    mRotation = Integer.parseInt(payload.trim());
                    send(out, IpcCommand.TRACE_PRINT, "rotation " + mRotation);
                    break;
                case IpcCommand.EXIT:
                    mServer.close();
                    return;
                default:
                    break;
            }
        }
    }

    private static void send(DataOutputStream out, int cmd, String payload) throws IOException {
        byte[] data = payload.getBytes("UTF-8");
        out.writeInt(cmd);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : null;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 27183;
        ScriptEngineStandIn engine = new ScriptEngineStandIn(host, port);
        System.out.println("script engine stand-in on port " + engine.getPort());
        engine.run();
    }
}
