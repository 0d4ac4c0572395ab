/*
 * Keeps one su process open through a singleton and reports through OnRootApplyCallback whether
 * root was granted. applyRoot starts RootThread, which launches su, writes an echo marker followed
 * by the command from setInitCommand, then blocks in grabProcessOutput reading stdout. Seeing the
 * marker line sets the static mRooted flag and calls onObtained. If stdout ends without the
 * marker, the process is destroyed and onRefused is called. Once rooted, execute writes commands
 * to the same shell's stdin, and shutDown sends exit and clears the singleton.
 */
package com.zalrezo.gundam.coc.uitl;

import com.zalrezo.mobileanjian.ipc.interfaces.OnRootApplyCallback;
import com.zalrezo.mobileanjian.ipc.utils.CLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CocRootShell {

	/**
	 * The shell prints this word back only if it actually runs the echo, and the stdout reader
	 * matches the line exactly.
	 */
	private static final String HOOK_ROOT_CMD = "echo \"rootOK\"\n";
	private static CocRootShell mInstance = null;
	/**
	 * Static, so the command set through any instance is what the next RootThread writes right
	 * after the marker.
	 */
	private static String START_ROOT_CMD = "";
	/**
	 * Static so ismRooted can read it without an instance. It is set only by the stdout reader and
	 * cleared only by shutDown.
	 */
	private static boolean mRooted = false;
	private OnRootApplyCallback mCallback = null;
	private RootThread mRootThread = null;
	private DataOutputStream mOutput = null;
	private InputStream mInput = null;
	private Process mProcess = null;

	private class RootThread extends Thread {

		@Override
		public void run() {
			try {
				mProcess = Runtime.getRuntime().exec("su \n");
				mOutput = new DataOutputStream(mProcess.getOutputStream());
				mInput = mProcess.getInputStream();

				// The marker goes first, so a working shell prints rootOK before any output of the
				// init command.
				mOutput.writeBytes(HOOK_ROOT_CMD);
				mOutput.writeBytes(START_ROOT_CMD);
				mOutput.flush();
				// With waitforReaders false, only the stdout reader starts, and this call blocks
				// until stdout ends.
				grabProcessOutput(mProcess, false);
			} catch (IOException e) {
				// A failure to start su or to write to it is treated as a refusal.
				CLog.i("requestRoot() --:  Exception");
				if (mProcess != null) {
					mProcess.destroy();
				}
				if (mCallback != null) {
					mCallback.onRefused();
				}
				e.printStackTrace();
			}
		}
	};

	/**
	 * Takes effect only if called before applyRoot, since RootThread writes the command once, at
	 * start.
	 */
	public void setInitCommand(String command) {
		START_ROOT_CMD = command;
	}

	/**
	 * When already rooted, the callback fires at once on the caller's thread and is not stored.
	 * Otherwise it is kept and called later from the reader thread.
	 */
	public void applyRoot(OnRootApplyCallback callback) {
		if (mRooted) {
			callback.onObtained();
		} else {
			mCallback = callback;
			requestRoot();
		}
	}

	public static synchronized CocRootShell open() {
		if (mInstance == null) {
			mInstance = new CocRootShell();
		}
		return mInstance;
	}

	/**
	 * Drains the process output on helper threads and blocks the caller until stdout ends; with
	 * waitforReaders true it also drains stderr and waits for both readers. The refusal check
	 * after the joins runs only once the shell has closed stdout.
	 */
	private void grabProcessOutput(final Process process, boolean waitforReaders) {
		Thread t1 = new Thread("") {
			@Override
			public void run() {
				InputStreamReader is = new InputStreamReader(process.getErrorStream());
				BufferedReader errReader = new BufferedReader(is);
				try {
					String outLine;
					while ((outLine = errReader.readLine()) != null) {
						CLog.e("error: " + outLine);
					}
				} catch (IOException e) {
				} finally {
					try {
						errReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Thread t2 = new Thread("") {
			@Override
			public void run() {
				// Reads the mInput field rather than process, so RootThread must assign mInput
				// before calling this method.
				BufferedReader inReader = new BufferedReader(new InputStreamReader(mInput));
				try {
					String inLine;
					while (true) {
						inLine = inReader.readLine();
						if (inLine == null) {
							CLog.e("read got null");
							break;
						}
						// The marker can arrive only once, so onObtained is called at most once
						// per shell.
						if (inLine.equals("rootOK")) {
							mRooted = true;
							if (mCallback != null)
								mCallback.onObtained();
							// Reading continues after the marker, so later stdout lines are
							// consumed here and the pipe stays open.
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						inReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};

		if (waitforReaders) {
			t1.start();
		}
		t2.start();

		if (waitforReaders) {
			try {
				t1.join();
			} catch (InterruptedException e) {
			}
			try {
				t2.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			try {
				t2.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// If stdout closed and the marker never came, for example because su exited without
		// running the echo, the process is ended and onRefused fires.
		if (!mRooted) {
			mProcess.destroy();
			if (mCallback != null) {
				mCallback.onRefused();
			}
			try {
				mOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void shutDown() {
		if (mRooted) {
			// Sent while mRooted is still true, because execute refuses to write once the flag is
			// cleared.
			execute("exit");
			if (mRootThread.isAlive())
				mRootThread.interrupt();

			try {
				mOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mCallback = null;
			mRooted = false;
		}
		// Clearing the instance makes the next open() build a new shell. mRooted is static and is
		// reset here, so the new shell must confirm root again.
		mInstance = null;
	}

	/**
	 * Returns false only when the shell is not rooted. A write failure is printed, and the method
	 * still returns true.
	 */
	public boolean execute(String command) {
		if (!mRooted) {
			return false;
		}

		try {
			mOutput.write(command.getBytes());
			mOutput.write("\n".getBytes());
			mOutput.flush();
			CLog.i("execute command: " + command);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	private void requestRoot() {
		mRootThread = new RootThread();
		mRootThread.start();
	}

	public static boolean ismRooted() {
		return mRooted;
	}
}
