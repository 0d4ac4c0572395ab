/*
 * Assigns integer codes to the commands for script control, recording, screenshots, device
 * actions, RPC and exit, and maps a code back to its constant name. Every value fits in 16 bits;
 * EXIT takes the top value, 0xFFFF.
 */
package com.zalrezo.mobileanjian.ipc.proto;

/**主要用于帮助和rootipc通信的命令**/

public final class IpcCommand {

	public final static int DEFAULT 					= 0x0000;
	public final static int RUN_SCRIPT_REQUEST			= 0x0001;
	public final static int PAUSE_SCRIPT_REQUEST		= 0x0002;
	public final static int STOP_SCRIPT_REQUEST			= 0x0003;
	public final static int SCRIPT_STARTED				= 0x0004;
	public final static int SCRIPT_ALREADY_STARTED		= 0x0005;
	public final static int SCRIPT_STOPPED				= 0x0006;
	public final static int PREPARE_SCRIPT			  	= 0x0007;
	
	/**
	 * Codes are not in declaration order: NOTIFY_CONNECT_WITH_PC_STATE (0x000D) sits below
	 * INIT_INFO (0x000E). A new constant must pick an unused value, not simply the next one.
	 */
	public final static int INIT_INFO			  		= 0x000E;
	public final static int NOTIFY_CONNECT_WITH_PC_STATE	= 0x000D;
	public final static int NOTIFY_ROTATION_STATUS	  		= 0x000F;
	
	public final static int START_RECORD		  		= 0x0010;
	public final static int STOP_RECORD			  		= 0x0011;
	
	public final static int SCREENSHOT				= 0x0018;
	
	/**
	 * SCREENSHOT_DONE and SCREENSHOT_FAILED take the two codes right after SCREENSHOT, 0x0019 and
	 * 0x001A.
	 */
	public final static int SCREENSHOT_DONE			= 0x0019;
	public final static int SCREENSHOT_FAILED		= 0x001A;
	
	public final static int TRACE_PRINT			  		= 0x0020;
	public final static int SHOW_MESSAGE			  	= 0x0021;
	public final static int VIBRATE			  			= 0x0022;
	public final static int PLAY_SOUND			  		= 0x0023;
	public final static int RUN_APP			  			= 0x0024;
	public final static int KEEP_SCREEN_ON			  	= 0x0025;
	public final static int INPUT_TEXT			  		= 0x0026;
	public final static int KILL_APP			 		= 0x0027;
	public final static int POS_CONTORLBAR			  	= 0x0028;
	
	public final static int RPC_UPWARD				= 0x0030;
	public final static int RPC_DOWNWARD			= 0x0031;
	public final static int SYNC_GET_CPU_INFO		= 0x0032;	
	
	public final static int KEY_EVENT				= 0x0081;

	public final static int DEBUG_MESSAGE			= 0x0101;

	public final static int APP_INFO				= 0x00F0;

	public final static int EXIT					= 0xFFFF;
	
	/**
	 * Resolves a code through a switch that covers 13 of the constants. Any other code, declared
	 * or not, returns null; for example, PREPARE_SCRIPT (0x0007) and SCREENSHOT_DONE (0x0019) both
	 * give null, so callers must handle null before printing or comparing.
	 */
	public static String getCommandString(int key)
	{
		// Stays null when no case matches the key.
		String name = null;
		switch (key){
			case DEFAULT:
				name = "DEFAULT";
				break;
			case RUN_SCRIPT_REQUEST:
				name = "RUN_SCRIPT_REQUEST";
				break;
			case PAUSE_SCRIPT_REQUEST:
				name = "PAUSE_SCRIPT_REQUEST";
				break;
			case STOP_SCRIPT_REQUEST:
				name = "STOP_SCRIPT_REQUEST";
				break;
			case SCRIPT_STARTED:
				name = "SCRIPT_STARTED";
				break;
			case SCRIPT_ALREADY_STARTED:
				name = "SCRIPT_ALREADY_STARTED";
				break;
			case SCRIPT_STOPPED:
				name = "SCRIPT_STOPPED";
				break;
			case INIT_INFO:
				name = "INIT_INFO";
				break;
			case NOTIFY_ROTATION_STATUS:
				name = "NOTIFY_ROTATION_STATUS";
				break;
			case START_RECORD:
				name = "START_RECORD";
				break;
			case STOP_RECORD:
				name = "STOP_RECORD";
				break;
			case SCREENSHOT:
				name = "SCREENSHOT";
				break;	
			case EXIT:
				name = "EXIT";
				break;	
		}
		return name;
	}
}
