/*
 * Runs the client session on a phone: it shows a login-wait screen, starts the connection,
 * heartbeat and keep-alive threads, then decodes every binary packet from the server in
 * dealMessage and turns it into player state or numbered messages on the static handler, which
 * does the UI work on the main thread. clientState selects between the hall (50) and a table (60):
 * hall packets are handled here, while at a table every packet that is not consumed by the switch
 * goes to GameView. player, currentMsg, clientState and the timers are shared by the socket
 * callbacks, the static helpers and the listener classes. onCreate must run first, because it
 * builds the handler, timers, popups and sound manager that everything else uses.
 */
package net.cyberix.pk.gongzhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.reward.CoinHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Random;

import net.cyberix.pk.a.ExtendPopup;
import net.cyberix.pk.a.GiftPopup;
import net.cyberix.pk.a.MatchPricePool;
import net.cyberix.pk.a.NoticePopup;
import net.cyberix.pk.a.RechargePopup;
import net.cyberix.pk.a.SharePopup;
import net.cyberix.pk.b.GameListAdapter;
import net.cyberix.pk.b.RoomAdapter;
import net.cyberix.pk.c.GameMessage;
import net.cyberix.pk.c.RoomInfo;
import net.cyberix.pk.c.Settings;
import net.cyberix.pk.d.MenuPopup;
import net.cyberix.pk.e.PreferenceStore;
import net.cyberix.pk.f.Player;
import net.cyberix.pk.f.RoomList;
import net.cyberix.pk.g.MessageFactory;
import net.cyberix.pk.h.SocketClient;
import net.cyberix.pk.h.SocketListener;
import net.cyberix.pk.i.EventRecorder;
import net.cyberix.pk.j.AppConfig;
import net.cyberix.pk.j.ByteUtil;
import net.cyberix.pk.j.GameType;
import net.cyberix.pk.j.HashUtil;
import net.cyberix.pk.j.HeartbeatListener;
import net.cyberix.pk.j.KeepAliveTimer;
import net.cyberix.pk.j.Logger;
import net.cyberix.pk.j.SoundManager;

public class PhoneMajiongActivity extends Activity
implements GameCallback, SocketListener, HeartbeatListener{

	/**
	 * Static so that the static helpers and the callbacks running on worker threads all post to
	 * one instance. It is created in onCreate as an ActivityHandler and set to null in quitGame.
	 */
	static Handler handler;
	
	//生命周期标志
	boolean running = true;
	//游戏角色对象
	public Player player;
	//用户名、密码与设备标识
	String username ="";
	/**
	 * Filled from the "userpwd" extra. After a successful login it is replaced with a single space
	 * unless the account is a trial account or remember-password is set, and it is then stored.
	 * startModifyActivity drops its first character.
	 */
	String userPassword = "";
	/**
	 * Built in onCreate by hashing the telephony device id twice; quitGame sets it to null.
	 */
	String deviceId ="";
	
	//登陆等待界面
	private ImageView loginAnimView1;
	private TextView waitText;
	private ImageView loginAnimView2;
	/**
	 * Background animations of the two wait images. They are fetched in onCreate and handed to the
	 * pre-draw listeners registered there.
	 */
	AnimationDrawable loginAnim1Drawable;
	AnimationDrawable loginAnim2Drawable;

	//大厅控件
	//账号头像
	private ImageView accountImage;
	//游戏名图片
	ImageView gameLogo;
	ImageView gongzyfpLogo;
	ImageView gongzLogo;
	//账号字符
	TextView accountText;
	//余额字符 
	TextView moneyText;
	//音乐按钮
	Button musicButton;
	//推广按钮
	private Button extendButton;
	//反馈按钮
	private Button feedbackButton;
	//切换账号按钮
	private ImageButton switchAccountButton;
	private ImageButton exchangeButton;
	private ImageButton shopButton;
	private ImageButton welfareButton;
	private ImageButton safeboxButton;
	private ImageView topImage;
	private ImageView bottomImage;
	ImageView roomImage;
    //游戏种类列表控件
	GridView gameList;
	// 房间列表控件
	GridView roomGrid;
	//大厅界面布局
	RelativeLayout hallLayout;
	//渲染视图
	GameView gameView;
	
	//返回大厅按钮
	private ImageButton hallButton;
	
	//socket客户端
	SocketClient socketClient;
	
	//声音播放管理器
	SoundManager soundManager;
	
	//收不到心跳回应时断开连接的线程
	Thread heartbeatThread;
	/**
	 * Created in onCreate with the handler. Sub-type 5 of command 849 sets or clears its reward
	 * through setReward.
	 */
	CoinHelper coinTask;

	//最近一次收到消息的时间
	long lastReceiveTime;
	/**
	 * Created in onCreate with this activity as its listener. Its count is zeroed and it is reset
	 * whenever a login reply, a room list, a sit-down reply or a step event arrives, so any of
	 * these counts as proof the link is alive.
	 */
	KeepAliveTimer keepAliveTimer;
	//登陆成功后启动的第二个定时器
	KeepAliveTimer secondKeepAliveTimer;
	
	/**
	 * A single GameMessage reused for every packet. dealMessage overwrites its fields in place, so
	 * anything holding this reference sees the next packet's values once that packet is decoded.
	 */
	GameMessage currentMsg;
	
	/**
	 * Rooms gathered from 836 packets, kept unique by name. releaseHallControls sets it to null,
	 * and showHall creates a fresh one before binding the hall views.
	 */
	RoomList roomList;

	//短信付费线程
	private Thread paymentThread;
	//短信付费开始时间
	long paymentStartTime;
	// 房间adapter
    RoomAdapter roomAdapter;

    /**
     * At most one dialog is kept: showProgressDialog closes the previous one, and onResume closes
     * any that is open.
     */
    ProgressDialog progressDialog;
    
    private int[] dayIcons = {
        R.drawable.oneday, R.drawable.twoday, R.drawable.threeday,
        R.drawable.fourday, R.drawable.fiveday
    };
    private int[] noDayIcons = {
        R.drawable.nooneday, R.drawable.notwoday, R.drawable.nothreeday,
        R.drawable.nofourday, R.drawable.nofiveday
    };
	//是否记住密码
	boolean rememberPassword;
    
    //游戏配置控件
    View settingView = null;
    /**
     * Settings popup built in onCreate; the MENU key shows or hides it, and leaving a table closes
     * it first.
     */
    PopupWindow settingPopup;
    private SeekBar volumeSeekBar;
    private TextView volumeText;
    private CheckBox bgMusicCheckBox;
    private CheckBox bgEffectCheckBox;
    
    /* 客户端的状态*/
    byte clientState = 50;

    /**
     * Read from an intent extra in onCreate; it is not read again in the code here.
     */
    private boolean autoLogin = false;
    /* 试玩账号标记*/
    char tryAccountFlag = '\0';
    
    /* 与系统同步退出*/
    boolean exitWithSystem = false;
    
    /* 大厅控件是否还未初始化*/
    boolean hallNotInitialized = true;
    // 防止返回大厅时多次点击
    boolean canReturnToHall = true;
    
    /* 推广悬浮框View*/
    View promoteView = null;
    PopupWindow promotePopup;
    private ImageView promoteQrCode;
    private ImageButton promoteInfoButton;
    private ImageButton promoteCloseButton;

    //收到房间列表后置为true
    private boolean hallReady = false;
    /**
     * Set to true by showRoomInfo once the room grid is visible with its adapter.
     */
    boolean roomListVisible = true;

    /**
     * Account and password inputs; none of the code here assigns them.
     */
    EditText accountInput;
    EditText passwordInput;
    
    /* 战绩悬浮框相关*/
    View recordView = null;
    PopupWindow recordPopup;
    private ScrollView recordScroll;	
    private ScrollView detailMsgScroll;	
    private ImageButton closeRecordButton;
    TextView firstHeadText;
    TextView secondHeadText;
    TextView thirdHeadText;
    TextView fourthHeadText;
    TextView firstFinalText;
    TextView secondFinalText;
    TextView thirdFinalText;
    TextView fourthFinalText;
    TextView firstContentText;
    TextView secondContentText;
    TextView thirdContentText;
    TextView fourthContentText;
    /**
     * Expected to hold twelve buffers for four columns: index i (0 to 3) is the head, i+4 the
     * content and i+8 the final line of column i. showRecordToHall stores the caller's array here
     * without copying it.
     */
    StringBuffer[] recordData;
    int recordIndex = 0;
    
    /**
     * Pending text and flag; the code here never reads or writes them.
     */
    String pendingText;
    boolean pendingFlag = false;
    /**
     * Set by setReconnecting. The socket's own reconnecting flag, which sendHeartbeat checks, is a
     * separate field.
     */
    boolean reconnecting=false;
    
    /**
     * True while the hall shows a game's room list. The back key reads it to choose between
     * leaving the room list and offering to quit.
     */
    boolean inRoom=false;
    
    TextView gameTitle;
    
    // 标示是否有奖励
    boolean coinReady=true;
    /**
     * Reward amount read from the first eight data bytes of an 854 packet, before what 220 is
     * posted.
     */
    long rewardCoin;
    /**
     * Set by sub-type 5 of command 849: true when data byte 8 is 1, otherwise false.
     */
    public boolean coinMode = false;
    // 领取金币的超时时间(毫秒)
    int timeoutMillis = 60000;

    /**
     * Application object that receives the handler in onCreate; quitGame drops the reference.
     */
    MyApp app;

    MenuPopup menuPopup;
	/**
	 * The type last passed to toggleMenuPopup. It is stored even when the popup cannot be shown.
	 */
	byte menuState;

	/* 显示大厅*/
	static void showHall(PhoneMajiongActivity activity) {
		// The layout is inflated only once and reused on later calls. releaseHallControls clears
		// hallLayout, which makes the next call inflate a new one.
		if (activity.hallLayout == null) {
			activity.hallLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.hall, null);
		}
		activity.setContentView(activity.hallLayout);
		try {
			Logger.log("control_-->showhall-->signInAward");
			Logger.log("fudai-->signInAward");
			// A sign-in award thread is started every time the hall is shown. A failure to start
			// it is only logged, so the hall still appears.
			new SignInAwardThread(activity).start();
		} catch (Exception e) {
			Logger.log("in signInAward thread err " + e.toString());
		}
		// View binding runs once per inflated layout, and releaseHallControls sets the flag back
		// to true. Both branches end in initHallViews; a RoomList is created first when missing,
		// because initHallViews reads roomList.rooms when it builds the adapter.
		if (activity.hallNotInitialized) {
			activity.hallNotInitialized = false;
			if (activity.roomList != null) {
				Logger.log("--- zr 1 showHall");
				activity.initHallViews();
				Logger.log("--- zr 2 showHall");
			} else {
				Logger.log("--- zr 3 showHall");
				activity.roomList = new RoomList();
				activity.initHallViews();
				Logger.log("--- zr 4 showHall");
			}
		}
		// The nickname is shown only when the login reply set one. The coin balance is refreshed
		// on every call, so a balance of 1200 appears as "1200".
		if (activity.player.nickname != null) {
			activity.accountText.setText(activity.player.nickname);
		}
		activity.moneyText.setText(Long.toString(activity.player.coin));
	}

	static void resetClientState(PhoneMajiongActivity activity) {
		// Puts the client back in the hall state, the value dealMessage and the back key treat as
		// "not at a table".
		activity.clientState = 50;
	}

	static void showRoomInfo(PhoneMajiongActivity activity) {
		Logger.log("---zr 调用showRoomInfo");
		// roomGrid is null until initHallViews has run and again after quitGame, so the call does
		// nothing then. The adapter that is attached may itself be null after clearRoomAdapter.
		if (activity.roomGrid != null) {
			Logger.log("");
			activity.roomGrid.setVisibility(View.VISIBLE);
			activity.roomGrid.setAdapter(activity.roomAdapter);
			activity.roomGrid.setOnItemClickListener(new RoomItemClickListener(activity));
			activity.roomListVisible = true;
		}
	}

	static void showCoinNotEnoughDialog(PhoneMajiongActivity activity) {
		// Separate listener classes receive the cancel and confirm clicks; this method only builds
		// and shows the dialog.
		new AlertDialog.Builder(activity).setTitle("")
				.setMessage("您的金币不够房间下限,退出了游戏,请返回大厅!")
				.setNegativeButton("", new CoinShortCancelListener(activity))
				.setPositiveButton("", new CoinShortConfirmListener(activity))
				.show();
	}

	static void resetTryAccountFlag(PhoneMajiongActivity activity) {
		// The field starts as the null character, and this sets it to '0'. Either way the back-key
		// and login code take the non-trial path, since they only test for '1'.
		activity.tryAccountFlag = '0';
	}

	static void setExitWithSystem(PhoneMajiongActivity activity) {
		// When set, quitGame ends the process with System.exit instead of only finishing the
		// activity.
		activity.exitWithSystem = true;
	}

	/* 退出游戏并释放资源*/
	static void quitGame(PhoneMajiongActivity activity) {
		// The whole teardown runs inside one try block. An exception at any step is logged and the
		// remaining steps, including finish, are skipped.
		try {
			Logger.log("phoneactivity ondestroy");
			EventRecorder.getInstance().recordEvent("quit");
			// running is cleared before anything is released.
			activity.running = false;
			MatchPricePool.getInstance(null).release();
			RechargePopup.getInstance(null, null);
			RechargePopup.reset();
			SharePopup.getInstance(null, null);
			SharePopup.reset();
			ExtendPopup.getInstance(null);
			ExtendPopup.reset();
			NoticePopup.getInstance(null);
			NoticePopup.reset();
			GiftPopup.getInstance(null);
			GiftPopup.reset();
			// Each reference below is dropped only after any release call it needs, so the
			// released objects are not used again through this activity.
			if (activity.app != null) {
				activity.app = null;
			}
			if (activity.gameView != null) {
				activity.gameView.release();
				activity.gameView = null;
			}
			if (activity.soundManager != null) {
				activity.soundManager.release();
				activity.soundManager = null;
			}
			if (activity.currentMsg != null) {
				activity.currentMsg = null;
			}
			if (activity.player != null) {
				activity.player = null;
			}
			if (activity.heartbeatThread != null) {
				activity.heartbeatThread = null;
			}
			if (activity.keepAliveTimer != null) {
				// Both timers are stopped through their running flag and are not joined, so this
				// returns without waiting for them.
				activity.keepAliveTimer.running = false;
				activity.keepAliveTimer = null;
			}
			if (activity.secondKeepAliveTimer != null) {
				activity.secondKeepAliveTimer.running = false;
				activity.secondKeepAliveTimer = null;
			}
			if (handler != null) {
				handler = null;
			}
			// releaseHallControls also sets hallNotInitialized back to true, and the popup and
			// view references are then cleared one by one.
			activity.releaseHallControls();
			activity.hallLayout = null;
			activity.settingView = null;
			activity.promotePopup = null;
			activity.promoteView = null;
			activity.roomGrid = null;
			activity.menuPopup = null;
			HallManager.getInstance(null).release();
			activity.recordView = null;
			activity.username = null;
			activity.userPassword = null;
			activity.deviceId = null;
			// System.gc only asks for a collection and does not guarantee one.
			System.gc();
			activity.canReturnToHall = true;
			// System.exit(0) ends the process, so finish below is reached only when exitWithSystem
			// is false.
			if (activity.exitWithSystem) {
				System.exit(0);
			}
			activity.finish();
		} catch (Exception e) {
			Logger.log("Exception in phonemajiongActivity err:" + e.toString());
		}
	}

	/* 显示战绩悬浮框*/
	static void showRecordPopup(PhoneMajiongActivity activity) {
		// Does nothing until onCreate has built the record popup. recordData must already hold all
		// twelve buffers, or the indexing below throws.
		if (activity.recordPopup != null) {
			String firstHead;
			// Each of the four columns follows the same pattern: a test on its head text picks
			// blue or red, and the column's content and final lines take the same colour as its
			// head.
			if (activity.recordData[0].toString().contains("")) {
				activity.firstHeadText.setTextColor(Color.BLUE);
				firstHead = activity.recordData[0].toString().replace("", "");
				activity.firstContentText.setTextColor(Color.BLUE);
				activity.firstContentText.setText(activity.recordData[4].toString());
				activity.firstFinalText.setTextColor(Color.BLUE);
				activity.firstFinalText.setText(activity.recordData[8].toString());
			} else if (activity.recordData[0].toString().contains("")) {
				activity.firstHeadText.setTextColor(Color.RED);
				firstHead = activity.recordData[0].toString().replace("", "");
				activity.firstContentText.setTextColor(Color.RED);
				activity.firstContentText.setText(activity.recordData[4].toString());
				activity.firstFinalText.setTextColor(Color.RED);
				activity.firstFinalText.setText(activity.recordData[8].toString());
			} else {
				activity.firstHeadText.setTextColor(Color.RED);
				firstHead = activity.recordData[0].toString();
				activity.firstContentText.setTextColor(Color.RED);
				activity.firstContentText.setText(activity.recordData[4].toString());
				activity.firstFinalText.setTextColor(Color.RED);
				activity.firstFinalText.setText(activity.recordData[8].toString());
			}
			// The head text is set only after its branch has chosen the colour and the string to
			// display.
			activity.firstHeadText.setText(firstHead);
			String secondHead;
			// Second column: head 1, content 5, final 9.
			if (activity.recordData[1].toString().contains("")) {
				activity.secondHeadText.setTextColor(Color.BLUE);
				secondHead = activity.recordData[1].toString().replace("", "");
				activity.secondContentText.setTextColor(Color.BLUE);
				activity.secondContentText.setText(activity.recordData[5].toString());
				activity.secondFinalText.setTextColor(Color.BLUE);
				activity.secondFinalText.setText(activity.recordData[9].toString());
			} else if (activity.recordData[1].toString().contains("")) {
				activity.secondHeadText.setTextColor(Color.RED);
				secondHead = activity.recordData[1].toString().replace("", "");
				activity.secondContentText.setTextColor(Color.RED);
				activity.secondContentText.setText(activity.recordData[5].toString());
				activity.secondFinalText.setTextColor(Color.RED);
				activity.secondFinalText.setText(activity.recordData[9].toString());
			} else {
				activity.secondHeadText.setTextColor(Color.RED);
				secondHead = activity.recordData[1].toString();
				activity.secondContentText.setTextColor(Color.RED);
				activity.secondContentText.setText(activity.recordData[5].toString());
				activity.secondFinalText.setTextColor(Color.RED);
				activity.secondFinalText.setText(activity.recordData[9].toString());
			}
			activity.secondHeadText.setText(secondHead);
			String thirdHead;
			// Third column: head 2, content 6, final 10.
			if (activity.recordData[2].toString().contains("")) {
				activity.thirdHeadText.setTextColor(Color.BLUE);
				thirdHead = activity.recordData[2].toString().replace("", "");
				activity.thirdContentText.setTextColor(Color.BLUE);
				activity.thirdContentText.setText(activity.recordData[6].toString());
				activity.thirdFinalText.setTextColor(Color.BLUE);
				activity.thirdFinalText.setText(activity.recordData[10].toString());
			} else if (activity.recordData[2].toString().contains("")) {
				activity.thirdHeadText.setTextColor(Color.RED);
				thirdHead = activity.recordData[2].toString().replace("", "");
				activity.thirdContentText.setTextColor(Color.RED);
				activity.thirdContentText.setText(activity.recordData[6].toString());
				activity.thirdFinalText.setTextColor(Color.RED);
				activity.thirdFinalText.setText(activity.recordData[10].toString());
			} else {
				activity.thirdHeadText.setTextColor(Color.RED);
				thirdHead = activity.recordData[2].toString();
				activity.thirdContentText.setTextColor(Color.RED);
				activity.thirdContentText.setText(activity.recordData[6].toString());
				activity.thirdFinalText.setTextColor(Color.RED);
				activity.thirdFinalText.setText(activity.recordData[10].toString());
			}
			activity.thirdHeadText.setText(thirdHead);
			String fourthHead;
			// Fourth column: head 3, content 7, final 11.
			if (activity.recordData[3].toString().contains("")) {
				activity.fourthHeadText.setTextColor(Color.BLUE);
				fourthHead = activity.recordData[3].toString().replace("", "");
				activity.fourthContentText.setTextColor(Color.BLUE);
				activity.fourthContentText.setText(activity.recordData[7].toString());
				activity.fourthFinalText.setTextColor(Color.BLUE);
				activity.fourthFinalText.setText(activity.recordData[11].toString());
			} else if (activity.recordData[3].toString().contains("")) {
				activity.fourthHeadText.setTextColor(Color.RED);
				fourthHead = activity.recordData[3].toString().replace("", "");
				activity.fourthContentText.setTextColor(Color.RED);
				activity.fourthContentText.setText(activity.recordData[7].toString());
				activity.fourthFinalText.setTextColor(Color.RED);
				activity.fourthFinalText.setText(activity.recordData[11].toString());
			} else {
				activity.fourthHeadText.setTextColor(Color.RED);
				fourthHead = activity.recordData[3].toString();
				activity.fourthContentText.setTextColor(Color.RED);
				activity.fourthContentText.setText(activity.recordData[7].toString());
				activity.fourthFinalText.setTextColor(Color.RED);
				activity.fourthFinalText.setText(activity.recordData[11].toString());
			}
			activity.fourthHeadText.setText(fourthHead);
			// The popup is centred on the screen and is shown only after all twelve texts are
			// filled in.
			activity.recordPopup.showAtLocation(activity.recordView, Gravity.CENTER, 0, 0);
		}
	}

	static void startModifyActivity(PhoneMajiongActivity activity) {
		// The intent carries the login name, the nickname and the password without its first
		// character, so userPassword needs at least one character. After a login that did not keep
		// the password it is " ", and this sends an empty string.
		Intent intent = new Intent();
		intent.putExtra("name", activity.username);
		intent.putExtra("nickname", activity.player.nickname);
		intent.putExtra("", activity.userPassword.substring(1));
		intent.setClass(activity.getApplicationContext(), ModifyActivity.class);
		// CLEAR_TOP means that if a ModifyActivity is already in the task, the activities above it
		// are closed instead of a new copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	static void clearRoomAdapter(PhoneMajiongActivity activity) {
		// Clearing the adapter makes the next initHallViews build a new one over the current room
		// list.
		activity.roomAdapter = null;
	}

	/* 处理房间列表消息*/
	private void dealRoomInfoMsg(GameMessage msg) {
		Logger.log("in DealRoomInfoMsg!");
		// A room-list packet counts as server activity, so the keep-alive counter starts again.
		if (keepAliveTimer != null) {
			keepAliveTimer.reset();
			keepAliveTimer.count = 0;
		}
		// valueA is the number of room records in the packet, valueB the game id, and num decides
		// whether the grid is refreshed.
		short roomNum = (short) msg.valueA;
		short gameId = (short) msg.valueB;
		short num = (short) msg.num;
		Logger.log("roomNum = " + roomNum + "gameId = " + gameId + "valueB = " + msg.valueB + "num = " + num);
		// Packets for another game id only log an error and change nothing.
		if (AppConfig.gameId == gameId) {
			if (roomList.rooms != null) {
				// Logs the rooms already known, before the new records are merged.
				for (byte idx = 0; idx < roomList.rooms.size(); idx++) {
					Logger.log("" + idx + " roomInfo = " + ((RoomInfo) roomList.rooms.get(idx)).name);
				}
			}
			// Each record is 28 bytes: a 16-byte name, then base score, minimum coin and player
			// count as ints at +16, +20 and +24. Record 2 therefore starts at 56 and its ints sit
			// at 72, 76 and 80.
			for (short n = 0; n < roomNum; n++) {
				//每个房间占28字节
				RoomInfo room = new RoomInfo();
				room.name = ByteUtil.readString(msg.data, n * 28 + 0, 16);
				Logger.log("roomName = " + room.name);
				room.baseScore = ByteUtil.readInt(msg.data, n * 28 + 16);
				room.minCoin = ByteUtil.readInt(msg.data, n * 28 + 20);
				room.playerCount = ByteUtil.readInt(msg.data, n * 28 + 24);
				// A room whose name exactly matches a known room is skipped. The known entry keeps
				// the values from its first packet, and only new names are appended and counted.
				if (roomList.rooms.size() > 0) {
					byte idx;
					for (idx = 0; idx < roomList.rooms.size() && ((RoomInfo) roomList.rooms.get(idx)).name.compareTo(room.name) != 0; idx++) {}
					if (idx == roomList.rooms.size()) {
						roomList.rooms.add(room);
						roomList.count++;
					}
				} else {
					roomList.rooms.add(room);
					roomList.count++;
				}
			}
			// The grid is told to refresh through what 130 only when an adapter exists and num is
			// 0.
			if (roomAdapter != null && num == 0) {
				handler.sendEmptyMessage(130);
			}
			// hallReady becomes true only for packets of the configured game.
			hallReady = true;
			return;
		}
		Logger.log("err gameid");
	}

	static void openProgressDialog(PhoneMajiongActivity activity, String message) {
		// Static wrapper so that code outside the class can reach the private showProgressDialog.
		activity.showProgressDialog(message);
	}

	/* 解析并处理服务器发来的消息*/
	static void dealMessage(PhoneMajiongActivity activity, byte[] data) {
		// Any exception while decoding or handling, such as a short packet, a null player or a
		// missing view, is caught at the end. It is logged and the packet is dropped.
		try {
			// The same GameMessage is reused for every packet; one is created only the first time.
			GameMessage msg = activity.currentMsg;
			if (msg == null) {
				msg = new GameMessage();
			}
			Logger.log("data_length = " + data.length);
			// Fixed header: padding short at 0, command at 2, four single bytes at 4 to 7, valueA
			// at 8 and valueB at 12, with the data block copied from 16.
			msg.padding = ByteUtil.readHeaderShort(data, 0);
			msg.cmd = ByteUtil.readHeaderShort(data, 2);
			msg.reserved0 = data[4];
			msg.reserved1 = data[5];
			msg.reserved2 = data[6];
			msg.reserved3 = data[7];
			msg.valueA = ByteUtil.readHeaderInt(data, 8);
			msg.valueB = ByteUtil.readHeaderInt(data, 12);
			ByteUtil.copyBytes(data, 16, msg.data, 0, msg.data.length);
			// The trailer follows the data block. If data were 100 bytes, num would be at 116,
			// index at 120, the reserved short at 122 and the two ints at 124 and 128.
			short offset = (short) (msg.data.length + 16);
			msg.num = ByteUtil.readHeaderInt(data, offset);
			short indexOffset = (short) (offset + 4);
			msg.index = ByteUtil.readShort(data, indexOffset);
			Logger.log("msg.index = " + msg.index + "msg.index2 = " + ByteUtil.readShort(data, indexOffset));
			short shortOffset = (short) (indexOffset + 2);
			msg.reservedShort = ByteUtil.readHeaderShort(data, shortOffset);
			short intOffset = (short) (shortOffset + 2);
			msg.reservedInt1 = ByteUtil.readHeaderInt(data, intOffset);
			msg.reservedInt2 = ByteUtil.readHeaderInt(data, intOffset + 4);
			activity.currentMsg = msg;
			short cmd = activity.currentMsg.cmd;
			short padding = activity.currentMsg.padding;
			// The padding is expected to be 0xFFFF, which is -1 as a short, the value
			// sendHeartbeat and reconnect write. A mismatch is only logged, and the packet is
			// still handled.
			if (65535 != (padding & 0xFFFF)) {
				Logger.log("严重错误  消息区分符不对! cmd = 0x"
						+ Integer.toHexString(cmd) + " padding = 0x" + Integer.toHexString(padding) + "index = "
						+ activity.currentMsg.index);
			}
			// Every packet, even one with bad padding, updates the time of the last receive.
			activity.lastReceiveTime = System.currentTimeMillis();
			// A Player is created when missing, so the index of the last received message is
			// always recorded; reconnect sends that index back to the server.
			if (activity.player != null) {
				activity.player.msgIndex = activity.currentMsg.index;
			} else {
				activity.player = new Player();
				activity.player.msgIndex = activity.currentMsg.index;
			}
			Logger.log("" + cmd + "....cmd = 0x" + Integer.toHexString(cmd)
					+ "....player.index = " + activity.player.msgIndex);
			// Cases that return end the handling here. Command 850 and unknown commands fall
			// through to the GameView forwarding below.
			switch (cmd) {
				// Command 771 only logs, whatever its valueA.
				case 771:
					{
						GameMessage gameMsg = activity.currentMsg;
						if (1 == gameMsg.valueA) {
							Logger.log("");
							return;
						}
						if (2 == gameMsg.valueA) {
							Logger.log("");
							return;
						}
						Logger.log("");
						return;
					}
				case 833:
					{
						//登陆返回
						GameMessage gameMsg = activity.currentMsg;
						// Login reply: valueA 1 means success and valueB carries the uid.
						if (activity.keepAliveTimer != null) {
							activity.keepAliveTimer.reset();
							activity.keepAliveTimer.count = 0;
						}
						if (1 == gameMsg.valueA) {
							Logger.log("");
							if (activity.player == null) {
								activity.player = new Player();
							}
							activity.player.loginState = 1;
							activity.player.uid = gameMsg.valueB;
							Logger.log("player.uid = " + activity.player.uid);
							// Login data layout: token int at 0, 32-byte nickname at 32, coin long
							// at 64, account flag byte at 85, and feature bytes at 100 and 101.
							activity.player.token = ByteUtil.readInt(gameMsg.data, 0);
							Logger.log("token = ***");
							activity.player.nickname = ByteUtil.readString(gameMsg.data, 32, 32);
							activity.player.coin = ByteUtil.readLong(gameMsg.data, 64);
							EventRecorder.getInstance().setCoin(activity.player.coin);
							EventRecorder.getInstance().recordEvent("login");
							activity.player.userName = activity.username;
							activity.player.accountFlag = gameMsg.data[85];
							// These bytes can only switch the exchange and option features on; a
							// zero byte leaves the earlier setting unchanged.
							if (gameMsg.data[100] != 0) {
								AppConfig.exchangeEnabled = true;
							}
							if (gameMsg.data[101] != 0) {
								AppConfig.optionEnabled = true;
							}
							MobclickAgent.onEvent(activity, "login");
							// The second keep-alive timer is created and started only once, on the
							// first successful login.
							if (activity.secondKeepAliveTimer == null) {
								activity.secondKeepAliveTimer = new KeepAliveTimer();
								activity.secondKeepAliveTimer.setListener(activity);
								activity.secondKeepAliveTimer.running = true;
								activity.secondKeepAliveTimer.start();
							}
							PreferenceStore store = new PreferenceStore(activity);
							// The password is kept for storage only for trial accounts or when
							// remember-password is set; otherwise a single space is stored in its
							// place. Both the user entry and the last login name are written to
							// "uInfo" before the hall is requested with what 2.
							if (activity.tryAccountFlag != '1' && !activity.rememberPassword) {
								activity.userPassword = " ";
							}
							store.save(activity.username, activity.userPassword, "uInfo");
							store.save("lastname", activity.username, "uInfo");
							handler.sendEmptyMessage(2);
							return;
						}
						// On failure the server's reason, at most 64 bytes from offset 0, is
						// posted as what 122 with arg2 set to 1.
						Logger.log(""
								+ ByteUtil.readString(gameMsg.data, 0, ByteUtil.stringLength(gameMsg.data, 0, 64)));
						Message message = new Message();
						message.what = 122;
						message.arg2 = 1;
						message.obj = ByteUtil.readString(gameMsg.data, 0, ByteUtil.stringLength(gameMsg.data, 0, 64));
						handler.sendMessage(message);
						return;
					}
				case 836:
					activity.dealRoomInfoMsg(activity.currentMsg);
					return;
				case 837:
					{
						//重连返回
						GameMessage gameMsg = activity.currentMsg;
						// Reconnect reply: 1 restores uid, token and logged-in state; 2 posts the
						// failure text; any other value is only logged.
						Message message = new Message();
						if (1 == gameMsg.valueA) {
							Logger.log("DealReconnectMsg  1 收到重连成功返回指令！");
							activity.player.uid = gameMsg.valueB;
							activity.player.token = ByteUtil.readInt(gameMsg.data, 0);
							activity.player.loginState = 1;
							// The server's last index is read from data offset 4, but it is only
							// logged.
							short lastIndex = ByteUtil.readShort(gameMsg.data, 4);
							message.what = 122;
							message.arg2 = 0;
							message.obj = "";
							handler.sendMessage(message);
							Logger.log("last_index = " + lastIndex + "ConstVar.msg_index = "
									+ AppConfig.msgIndex);
							return;
						}
						if (2 == gameMsg.valueA) {
							Logger.log("DealReconnectMsg2  重连失败");
							message.what = 122;
							message.arg2 = 1;
							message.obj = ""
									+ ByteUtil.readString(gameMsg.data, 0, ByteUtil.stringLength(gameMsg.data, 0, 64));
							handler.sendMessage(message);
							return;
						}
						Logger.log("");
						return;
					}
				case 838:
					{
						//入座返回
						GameMessage gameMsg = activity.currentMsg;
						// Sit-down reply: the keep-alive counter is reset whatever the result.
						if (activity.keepAliveTimer != null) {
							activity.keepAliveTimer.reset();
							activity.keepAliveTimer.count = 0;
						}
						Logger.log("----zr 1  DealSitDownMsg");
						if (1 == gameMsg.valueA) {
							// A success while already at a table is ignored. Otherwise game id 32
							// or 56 picks the game type, and any other id leaves the previous type
							// and an empty analytics map.
							if (activity.clientState != 60) {
								HashMap<String, String> map = new HashMap<>();
								Logger.log("----zr 2  DealSitDownMsg");
								if (32 == AppConfig.gameId) {
									AppConfig.gameType = GameType.GAMEGONGZYFP;
									map.put("game", "");
								} else if (56 == AppConfig.gameId) {
									AppConfig.gameType = GameType.GAMEGONGZ;
									map.put("game", "");
								}
								// clientState is set to 60 before what 1 is posted. The forwarding
								// loop below waits for gameView, so packets that arrive before the
								// UI thread creates the view wait rather than being dropped.
								activity.clientState = 60;
								Logger.log("msg.ValueB = " + gameMsg.valueB);
								handler.sendEmptyMessage(1);
								activity.soundManager.playMusic(R.raw.game, true);
								MobclickAgent.onEvent(activity, "game", map);
							}
							return;
						}
						// A failure in the hall only shows the reason text.
						if (50 == activity.clientState) {
							Message message = new Message();
							message.what = 122;
							message.arg2 = 0;
							message.obj = ByteUtil.readString(gameMsg.data, 0, ByteUtil.stringLength(gameMsg.data, 0, 64));
							handler.sendMessage(message);
							Logger.log(""
									+ ByteUtil.readString(gameMsg.data, 0, ByteUtil.stringLength(gameMsg.data, 0, 64)));
							return;
						}
						// A failure at a table, which happens when changing tables, releases the
						// game view, posts what 2 and then shows the "change table failed"
						// message.
						if (60 == activity.clientState) {
							if (activity.gameView != null) {
								activity.gameView.release();
								activity.gameView = null;
							}
							handler.sendEmptyMessage(2);
							activity.soundManager.playMusic(R.raw.game, true);
							Message message = new Message();
							message.what = 122;
							message.arg2 = 0;
							message.obj = "换桌失败,请在大厅重新入座!";
							handler.sendMessage(message);
						}
						return;
					}
				// 839 is the command sendHeartbeat uses; 839 and 848 replies are dropped without
				// reaching GameView.
				case 839:
				case 848:
					return;
				// A notice of up to 100 bytes is posted as what 140.
				case 840:
					{
						GameMessage gameMsg = activity.currentMsg;
						String text = ByteUtil.readString(gameMsg.data, 0, ByteUtil.stringLength(gameMsg.data, 0, 100));
						Logger.log("" + text);
						Message message = new Message();
						message.what = 140;
						message.obj = text;
						handler.sendMessage(message);
						return;
					}
				// Coin packet, with sub-type in valueA: 1 and 3 set the coin (only 1 checks player
				// for null), 2 changes nothing, 4 sets the token from valueB, and 5 sets or clears
				// a pending reward from data byte 8.
				case 849:
					{
						//金币变化
						GameMessage gameMsg = activity.currentMsg;
						Logger.log("ShowGetCoin valueA = " + gameMsg.valueA + "valueB = " + gameMsg.valueB + " coin = "
								+ ByteUtil.readLong(gameMsg.data, 0));
						if (1 == gameMsg.valueA) {
							if (activity.player != null) {
								activity.player.coin = ByteUtil.readLong(gameMsg.data, 0);
							}
						} else if (2 != gameMsg.valueA) {
							if (3 == gameMsg.valueA) {
								activity.player.coin = ByteUtil.readLong(gameMsg.data, 0);
							} else if (4 == gameMsg.valueA) {
								activity.player.token = gameMsg.valueB;
							} else if (5 == gameMsg.valueA) {
								Logger.log("ShowGetCoin=" + gameMsg.data[8]);
								if (gameMsg.data[8] == 1) {
									activity.player.pendingCoin = ByteUtil.readLong(gameMsg.data, 0);
									activity.coinMode = true;
									if (activity.coinTask != null) {
										activity.coinTask.setReward((byte) 1, activity.player.pendingCoin);
									}
								} else {
									activity.coinMode = false;
									if (activity.coinTask != null) {
										activity.coinTask.setReward((byte) 0, 0L);
									}
								}
							}
						}
						// For every sub-type, a non-zero valueB is also posted as what 150 with
						// valueB as arg1.
						if (gameMsg.valueB != 0) {
							Message message = new Message();
							message.what = 150;
							message.arg1 = gameMsg.valueB;
							handler.sendMessage(message);
						}
						return;
					}
				// Posts what 1002 with valueB as arg1 and valueA as arg2; text of up to 99 bytes
				// is attached only when valueB is 2. Because this case breaks, the packet is also
				// forwarded to GameView when at a table.
				case 850:
					{
						GameMessage gameMsg = activity.currentMsg;
						Message message = new Message();
						message.what = 1002;
						message.arg1 = gameMsg.valueB;
						message.arg2 = gameMsg.valueA;
						if (gameMsg.valueB == 2) {
							message.obj = ByteUtil.readString(gameMsg.data, 0, ByteUtil.stringLength(gameMsg.data, 0, 99));
						}
						handler.sendMessage(message);
						break;
					}
				// coinReady stays false until resetCoinReady runs. Only valueA 1 records the
				// reward and posts what 220.
				case 854:
					{
						GameMessage gameMsg = activity.currentMsg;
						if (1 == gameMsg.valueA) {
							activity.coinReady = false;
							activity.rewardCoin = ByteUtil.readLong(gameMsg.data, 0);
							handler.sendEmptyMessage(220);
						}
						return;
					}
				// The shared currentMsg object itself is posted as what 309, so its fields are
				// those of whichever packet was decoded last when the handler reads it.
				case 855:
					{
						Logger.log("msg.valueA = " + activity.currentMsg.valueA);
						Message message = new Message();
						message.what = 309;
						message.obj = activity.currentMsg;
						handler.sendMessage(message);
						return;
					}
				default:
					break;
			}
			// A non-positive index is only logged; it does not stop the forwarding.
			if (activity.currentMsg.index <= 0) {
				Logger.log("" + activity.currentMsg.index);
			}
			Logger.log("clientState = " + activity.clientState + "GameView = " + activity.gameView);
			//游戏中时等待游戏视图创建后再交给它处理
			while (60 == activity.clientState && activity.gameView == null) {
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Only packets that arrive at a table reach GameView; in the hall, unhandled commands
			// are dropped here.
			if (60 == activity.clientState) {
				activity.gameView.handleMessage(activity.currentMsg);
			}
		} catch (Exception e) {
			Logger.log("Exception in phoneMajiongActivity dealmsg err:" + e.toString());
		}
	}

	static void resetCoinReady(PhoneMajiongActivity activity) {
		// Clears the flag set by command 854 so that a later reward can be recorded.
		activity.coinReady = true;
	}

	static void setReconnecting(PhoneMajiongActivity activity) {
		activity.reconnecting = true;
	}

	static void showConfirmDialog(PhoneMajiongActivity activity, String message) {
		// The dialog's two buttons go to dedicated listener classes; the message text comes from
		// the caller.
		new AlertDialog.Builder(activity).setTitle("").setMessage(message)
				.setNegativeButton("", new ConfirmCancelListener(activity))
				.setPositiveButton("", new ConfirmOkListener(activity))
				.show();
	}

	static void showServerMessageDialog(PhoneMajiongActivity activity, GameMessage msg) {
		// Shown only away from the hall state; the text is read from the first 99 data bytes of
		// the message that is passed in.
		if (50 != activity.clientState) {
			String text = ByteUtil.readString(msg.data, 0, 99);
			new AlertDialog.Builder(activity).setTitle("").setMessage(text)
					.setPositiveButton("", new ServerMessageOkListener(activity, msg)).show();
		}
	}

	static void clearProgressDialog(PhoneMajiongActivity activity) {
		// Only drops the reference; the dialog is not dismissed here.
		activity.progressDialog = null;
	}

	@Override
    public final void onServerReady()
    {
    	// The UI thread is notified through what 180.
    	handler.sendEmptyMessage(180);
    }
    
	@Override
	public final void onDisconnected() {
		// The "reconnecting" text is posted as what 123. loginState then drops to 0, which stops
		// sendHeartbeat until a reconnect reply sets it to 1 again.
		Message msg = new Message();
		msg.what= 123;
		msg.obj="与服务器断开连接,正在重连...";
		handler.sendMessage(msg);
		
		player.loginState=0;
	}
	
	@Override
	public final void onEventIgnored(byte step) {
	}

	//游戏步骤
	@Override
	public final void onStepEvent(byte step){
		try{
			Logger.log("phonemajiong deoevent_step = "+step);

			// Step 0 is ignored. Steps 10, 20 and 30 are dropped while at a table; any other
			// non-zero step is posted with a null text.
			if(0 != step){
				String meg =null;
					if(10 == step){										
						if(60 == clientState){
							return;
						}
						meg = "";
					}else if(20 == step){										
						if(60 == clientState){
							return;
						}
						meg = "";
					}else if(30 == step){
						if(60 == clientState){
							return;
						}
						meg = "";
					}

						// Any reported step counts as activity, so the keep-alive counter is
						// reset.
						if(keepAliveTimer != null){
							keepAliveTimer.reset();
		    				keepAliveTimer.count=0;
                        }

						// what 122 carries the step in arg1, and arg2 is 1 only for step 30. Step
						// 30 in the hall, for example, is posted with arg1 30 and arg2 1.
						Message   message = new Message();  
                        message.what =  122;    
                        message.arg1=step;
                        if(30==step){
                        	message.arg2=1;
                        }
                        else{
                        	message.arg2=0;
                        }
                        message.obj=meg;
						handler.sendMessage(message);
				
			}
		}catch (Exception e) {
			Logger.log("Exception in phonemajiongActivity doEvent_step  err:"+e.toString());
		}
	}//游戏步骤

	@Override
	public final void sendHandlerMessage(int what,int arg,Object obj){
		// arg2 is always 0 here; callers choose only what, arg1 and obj.
		Message message = new Message();
		message.what = what;
		message.arg1 = arg;
		message.arg2 = 0;
		message.obj = obj;
		handler.sendMessage(message);
	}
	
	@Override
	public final void showChatMessage(String msg)
	{
		// menuPopup is built in onCreate and set to null by quitGame.
		menuPopup.addChatMessage(msg);		
	}
	
	public final void showMessage(String msg,byte  confirm_level)
	{
		// Level 0 shows a short toast. Any other level opens a dialog whose confirm listener
		// receives the level.
		if(confirm_level == 0){
			ByteUtil.showToast(this, msg, Toast.LENGTH_SHORT, false);
		}else{
			new AlertDialog.Builder(this)  
			.setTitle("")  
			.setMessage(msg)  
			.setPositiveButton("", new MessageConfirmListener(this, confirm_level)).show();  
		}
	}
	
	@Override
	public final void playGameSound(short rid){
		Logger.log("PlayGameSound  hall000 rid =   "+rid);
		// Sounds are skipped silently once quitGame has released the sound manager.
		if(soundManager!=null){
			Logger.log("PlayGameSound  hall rid =   "+rid);
			soundManager.playSound(rid);
		}
	}
	
	@Override
	public final void sendScoreMessage(short scoreType,long score,long coin){
		Message message = new Message();  
		message.what =  600;    		
		// The three values are joined with spaces: type 2, score -30 and coin 1500 become "2 -30
		// 1500", posted as what 600.
		message.obj =String.valueOf(scoreType)+" "+ score +" "+ coin;
		handler.sendMessage(message);
		Logger.log(""+coin+""+score+""+scoreType);					
	}
	
	@Override
     public final void toggleBgMusic(boolean toggle){
     	// true pauses the music and false resumes it, and only while music is enabled in Settings.
     	// onPause passes true and onRestart passes false.
     	if(soundManager!=null&&Settings.musicEnabled){
     		if(toggle)
     			soundManager.pauseMusic();
     		else
     			soundManager.resumeMusic();	
     	}
     }
     
	@Override
     public final void sendMessageBytes(byte[] msg){
    	 Logger.log("add msg to send");
    	 // Goes through sendBytes, so a failed send is retried once after a one-second pause.
    	 sendBytes(msg);
     }

	@Override
     public final void showRecordToHall(StringBuffer[] stringBuffers, int state){
     	Logger.log("showZhanjiToHall....."+"state = "+state);
     	// State 1 stores the buffers and posts what 202; state 2 posts what 208; any other state
     	// does nothing.
     	if(state == 1){
     		recordData =stringBuffers;
     		handler.sendEmptyMessage(202);
     	}else if(state == 2){
     		handler.sendEmptyMessage(208);
     	}
     }

	@Override
	public final void sendHeartbeat() {
		// Sent only when the socket is not reconnecting and the player is logged in, which
		// onDisconnected ends by setting loginState to 0.
		if (!socketClient.reconnecting && player!=null&&player.loginState==1) {
			GameMessage heartbeatMsg = new GameMessage();
			heartbeatMsg.cmd = 839;
			heartbeatMsg.padding = -1;
			// The global counter is advanced after use and reduced modulo 65535 before the cast to
			// short: counter 40000 gives 40000, which is stored as -25536.
			heartbeatMsg.index=(short)(AppConfig.msgIndex++%(65535));
			sendBytes(ByteUtil.toBytes(heartbeatMsg));
		}
	}

	@Override
	public final void reconnect(boolean opened){
		// On an open socket this sends command 864 with the uid in valueA and the token in data
		// bytes 0 to 3.
		if (opened) {
				int token=player.token;
				short index=player.msgIndex;	
				int uid = player.uid;
				Logger.log("发送重连指令    token = ***"+"msg_index = "+index);
				GameMessage reMsg=new GameMessage();
				reMsg.cmd=864;
				reMsg.padding=-1;
				reMsg.valueA=uid;
				// The current counter is used without advancing it, unlike sendHeartbeat.
				reMsg.index=(short)(AppConfig.msgIndex%(65535));
				
				reMsg.data=ByteUtil.writeInt(reMsg.data, 0, token);
				// The last received index is written low byte first: index 0x1234 puts 0x34 in
				// data[4] and 0x12 in data[5].
				reMsg.data[5]=(byte)(index>>8);
				reMsg.data[4]=(byte)index;
				byte[] msgSend=ByteUtil.toBytes(reMsg);
				
				//发送失败时每秒重试一次
				byte failCount=0;
				// Retries once a second. The check after each sleep breaks when the count was
				// already 56, giving at most 57 attempts over about 57 seconds; it also stops if
				// socketClient becomes null.
				while(socketClient!=null){
					
					if(socketClient.sendNow(msgSend)){
						break;
					}
					try {
						Thread.sleep(1000);
						
						if(failCount++>55){
							break;
						}
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
				// The socket's reconnecting flag is cleared whether or not the send succeeded, so
				// heartbeats can start again.
				if (socketClient!=null) {
					socketClient.reconnecting=false;
				}
				
				Logger.log("发送重连指令!");
		}else{
			// When the socket did not open, a failure is posted as what 122 with arg2 1 and the
			// reconnecting flag is cleared.
			Logger.log("");
			Message msg = new Message();
			msg.what= 122;
			msg.arg2=1;
			msg.obj="";
			handler.sendMessage(msg);
			if (socketClient!=null) {
				socketClient.reconnecting=false;
			}
		}
	}

	//发送游戏消息
	public final void sendBytes(byte[] send_message) {
		// On a failed send it sleeps one second on the calling thread and tries once more, and the
		// result of the second try is ignored. No send happens when socketClient is null.
		if(socketClient!=null && !socketClient.send(send_message)){
			//发送失败时暂停一秒后重发
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			socketClient.send(send_message);
		}
	}//发送游戏消息
	
	/*
	 * 踢号
	 */
	@Override
	public final void onKickedOut(){
		// A kick-out is posted as what 800 with arg1 9.
		Message msg = new Message();
		msg.what= 800;
		msg.arg1=9;
		handler.sendMessage(msg);
	}
	
	//退出到大厅
	@Override
	public final void onReturnToLobby() {		
		handler.sendEmptyMessage(203);
	}
	
	@Override
	public final void toggleMenuPopup(byte type) {
		// The menu popup opens centred if it is hidden and closes if it is showing; nothing
		// happens without an anchor view.
		menuState = type;
		if(menuPopup!=null && menuPopup.getAnchorView()!=null)
			if(!menuPopup.getPopup().isShowing()) {
				menuPopup.getPopup().showAtLocation(menuPopup.getAnchorView(), Gravity.CENTER, 0, 0);
			} else {
				menuPopup.getPopup().dismiss();
			}
	}
	
	@Override
	public final void confirmExitGame() {
		// The test reduces to clientState being 60. gameView must exist, because its logic state
		// decides which dialog is shown.
		if(50 != clientState && 60 == clientState){
				
				// The settings popup is closed before the exit dialog opens.
				if(settingPopup!=null&&settingPopup.isShowing()){
					settingPopup.dismiss();		
				}	
				
				if(gameView.logic.state.playing){
					new AlertDialog.Builder(this)  
					.setTitle("")  
					.setMessage("您正在游戏中,退出会扣除金币,确定要退出？")  
					.setNegativeButton("", new ExitInGameCancelListener(this))
					.setPositiveButton("", new ExitInGameConfirmListener(this)).show();  
				}else {
					new AlertDialog.Builder(this)  
					.setTitle("")  
					.setMessage("确认退出游戏到大厅？")  
					.setNegativeButton("", new ExitToHallCancelListener(this))
					.setPositiveButton("", new ExitToHallConfirmListener(this)).show();  
				}
		}
	}
	
	@Override
	public final void pauseSound() {	
		// Stops sound through the sound manager; the manager must not have been released yet.
		soundManager.stop();
	}
	
	@Override
	public final void toggleSharePopup() {
		// Opens the share popup centred if it is hidden and closes it if it is showing, provided
		// it has an anchor view.
		if(SharePopup.getInstance(null,null).getAnchorView()!=null)
			if(!SharePopup.getInstance(null,null).getPopup().isShowing()) {
				SharePopup.getInstance(null,null).getPopup().showAtLocation(SharePopup.getInstance(null,null).getAnchorView(), Gravity.CENTER, 0, 0);
			} else {
				SharePopup.getInstance(null,null).getPopup().dismiss();
			}
	}

	public final void sendTokenMessage() {
		// The token saved from the login or reconnect reply is sent through sendBytes.
		sendBytes(MessageFactory.buildTokenMessage(player.token));
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1000 with result data is handled. A missing "result" extra defaults to 1
		// and counts as a failure, while 0 counts as success.
		if(requestCode == 1000 && data!=null)
		{
				int paycode=data.getIntExtra("result", 1);
				if(paycode==0){
					Logger.log("PhoneMajiongActivity  支付成功!");
					//进度条
					showProgressDialog("购买成功,正在给您领取金币,如果没有领取成功,请重新登陆领取");
					// The start time is recorded before the payment thread starts, then the thread
					// is launched.
					paymentStartTime=System.currentTimeMillis();
					paymentThread=new PaymentThread(this);
					paymentThread.start();
				}else{
					Toast.makeText(this, "", Toast.LENGTH_LONG).show();
					Logger.log("PhoneMajiongActivity  支付失败!");
				}
		} 
	}

    private void showProgressDialog(String str) {
        // cancel and dismiss both run before the reference is replaced, so no older dialog stays
        // on screen.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(str);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// If any step of the setup throws, the catch at the end calls quitGame, which tears down
		// whatever was built and finishes the activity.
		try{
		super.onCreate(savedInstanceState);

		// The no-title feature is requested before any content view is set, which Android
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//不显示手机状态栏

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//按1280x720计算屏幕缩放比例
		if(0 == AppConfig.scaleX && 0 == AppConfig.scaleY){
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int high = metric.heightPixels;
			int wide = metric.widthPixels;
			if(high<wide){
				int temp = high;
				high = wide;
				wide = temp;
			}
			AppConfig.scaleX = (float)(high/1280.0);
			AppConfig.scaleY = (float)(wide/720.0);
			if((AppConfig.scaleX <1) && (AppConfig.scaleY < 1)){
				AppConfig.screenLevel = 1;
			}
			// Any side at or below 480 or 320 forces level 0; 480x320, for example, ends at level
			// 0 even though level 1 was set just before.
			if(high <= 480 || wide <= 320){
				AppConfig.screenLevel =0;
			}
		}
		
		// 载入视图 显示背景图
		setContentView(R.layout.loginwait);
		// This runs before the intent is read, so the recorder receives the field's initial value
		// and not the login name.
		EventRecorder.getInstance().setUserName(username);
		//大厅的等待背景组件
		loginAnimView1=(ImageView)findViewById(R.id.loginAnim1);
		loginAnimView2=(ImageView)findViewById(R.id.loginAnim2);
		waitText=(TextView)findViewById(R.id.waitText);
		// One hint is picked at random for the wait screen.
		String[]texts={"长时间没有玩\n家入桌可以点击！","想要进高倍底\n金房间玩的爽！","有事要走开可\n以托管游戏！","登录游戏就有\n奖，看看福袋里\n有什么吧！","掉线了不要着\n急退出，等等看\n可以重连上！","想和好友一起\n玩吗，点击推广\n可以邀请朋友一起玩！","指尖上的扑克\n游戏，滑动就可\n出牌！","不知道怎么玩\n，点击规则看下吧！","反馈中心可以\n提出您的宝贵意见，\n那对我们很重要！","每天登录就有\n奖，连续登陆奖\n励更多！","手机和电脑棋\n苑连通，旧有账\n号依然能用！","手机棋苑不怕\n没金币！领取低\n保不用愁! ","","与星河棋苑用\n户无缝对接随时\n随地用手机玩扑克！"};
		int random=new Random().nextInt(texts.length);
		waitText.setText(texts[random]);

		Intent intent = getIntent();
		if(intent.hasExtra("")) {
			autoLogin = intent.getBooleanExtra("",false);
		}
		
		if(intent.hasExtra("tryaccount")) {
			// A missing char extra falls back to '0', the non-trial value.
			tryAccountFlag = intent.getCharExtra("tryaccount",'0');
		}
		
		username = intent.getStringExtra("username");
		userPassword = intent.getStringExtra("userpwd");
		if(intent.hasExtra("rember")) {
			rememberPassword = intent.getBooleanExtra("rember", false);
			Logger.log("rember_pwd = "+rememberPassword);
		}
		deviceId = HashUtil.hash(HashUtil.hash(((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()));
		
		// The handler must exist before app, CoinHelper, MenuPopup, the popup singletons and the
		// threads below receive it.
		handler = new ActivityHandler(this);
		
		app = (MyApp) this.getApplication();
		app.setHandler(handler);
		
		roomList = new RoomList();
		
		// The first keep-alive timer is only created here; the second one is started in the login
		// reply.
		keepAliveTimer = new KeepAliveTimer();
		keepAliveTimer.setListener(this);
		
		Resources rs = this.getResources();
		//等待背景的组件
		{
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)waitText.getLayoutParams();
			// Wait-screen margins come from dimension resources, scaled by the same factors.
			int top=(int) (rs.getDimension(R.dimen.waittext_margintop) * AppConfig.scaleY);
			//左上右下 
			int left=(int) (rs.getDimension(R.dimen.waittext_marginleft) * AppConfig.scaleX);
			mlp.setMargins(left, top, 0, 0);
		}
		{
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)loginAnimView1.getLayoutParams();
			int top=(int) (rs.getDimension(R.dimen.progressbar_margintop) * AppConfig.scaleY);
			// The fixed 500 and 600 offsets are added before scaling, so they grow or shrink with
			// the screen as well.
			int left=(int)((rs.getDimension(R.dimen.progressbar_marginleft)+500) * AppConfig.scaleX);
			mlp.setMargins(left, top, 0, 0);
		}
		{	
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)loginAnimView2.getLayoutParams();
			int top=(int) (rs.getDimension(R.dimen.progressbar_margintop)* AppConfig.scaleY);
			int left=(int)((rs.getDimension(R.dimen.progressbar_marginleft)+600)* AppConfig.scaleX);
			mlp.setMargins(left, top, 0, 0);
		}
		//登陆等待动画
		Logger.log("loginwait-->jiazai");
		loginAnim1Drawable = (AnimationDrawable) loginAnimView1.getBackground();
		// The animations are not started here; the pre-draw listeners receive them and run just
		// before the views are first drawn.
		loginAnimView1.getViewTreeObserver().addOnPreDrawListener(new FirstAnimPreDrawListener(this));
		//登陆等待动画2	
		loginAnim2Drawable = (AnimationDrawable) loginAnimView2.getBackground();
		loginAnimView2.getViewTreeObserver().addOnPreDrawListener(new SecondAnimPreDrawListener(this));

		coinTask = new CoinHelper(this,handler);
			
		/*	背景音乐的播放 */
		if(soundManager==null){				
			soundManager = SoundManager.getInstance(this.getApplicationContext());	
			soundManager.setMusicEnabled(Settings.musicEnabled);
			soundManager.setEffectEnabled(Settings.effectEnabled);
			soundManager.playMusic(R.raw.game,true);
		}
	
		// The connection, keep-alive and heartbeat threads start before the popups below are
		// built, so messages they post can reach the handler while setup is still running.
		new ConnectThread(this).start();
		new ServerKeepAliveThread(this).start();
		
		heartbeatThread = new HeartbeatThread(this);
		//心跳线程启动
		heartbeatThread.start();
		
		/* 初始化弹出框 */
		{
			// 战绩悬浮框
			Resources res;
			res = getResources();	
			
			recordView=getLayoutInflater().inflate(R.layout.zhanjipop, null);
			// Popup sizes are based on a 1280x720 design: 1064x646 shrinks to 532x323 at a scale
			// of 0.5.
			recordPopup=new PopupWindow(recordView,(int)(1064*AppConfig.scaleX),(int)(646*AppConfig.scaleY));
			recordPopup.setFocusable(false);
			recordPopup.setOutsideTouchable(true);
			
			recordPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
			recordScroll=(ScrollView)recordView.findViewById(R.id.scroll);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)recordScroll.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.scroll_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.scroll_left) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.scroll_width) *AppConfig.scaleX);
				mlp.height =(int) (res.getDimension(R.dimen.scroll_height)*AppConfig.scaleY);			
				mlp.setMargins(left, top, 0, 0);	
			}

			closeRecordButton = (ImageButton)recordView.findViewById(R.id.closezj);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)closeRecordButton.getLayoutParams();
				int left=(int) (res.getDimension(R.dimen.close_left) * AppConfig.scaleX);
				int top=(int) (res.getDimension(R.dimen.close_top) * AppConfig.scaleY);
				mlp.width = (int) (res.getDimension(R.dimen.close_width) *AppConfig.scaleX);
				mlp.height =(int) (res.getDimension(R.dimen.close_height)*AppConfig.scaleX);			
				mlp.setMargins(left, top, 0, 0);	
			}
			// Each record text below gets its margins and width from dimension resources
			// multiplied by the scale factors.
			closeRecordButton.setOnClickListener(new CloseRecordClickListener(this));
			firstHeadText = (TextView) recordView.findViewById(R.id.firstHead);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)firstHeadText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.firstbg_left) * AppConfig.scaleX);
				mlp.width = (int) (2*(res.getDimension(R.dimen.zhanjikuang_width)+10) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			secondHeadText = (TextView) recordView.findViewById(R.id.secondHead);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)secondHeadText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.secondbg_left) * AppConfig.scaleX);
				mlp.width = (int) (2*(res.getDimension(R.dimen.zhanjikuang_width)+10) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			thirdHeadText = (TextView) recordView.findViewById(R.id.thirdHead);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)thirdHeadText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.thirdbg_left) * AppConfig.scaleX);
				mlp.width = (int) (2*(res.getDimension(R.dimen.zhanjikuang_width)+10) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			fourthHeadText = (TextView) recordView.findViewById(R.id.forthHead);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)fourthHeadText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.forthbg_left) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.zhanjikuang_width) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			
			firstContentText = (TextView) recordView.findViewById(R.id.firstContent);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)firstContentText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) ((res.getDimension(R.dimen.firstbg_left)-10) * AppConfig.scaleX);
				mlp.width = (int) (2*(res.getDimension(R.dimen.zhanjikuang_width)) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			secondContentText = (TextView) recordView.findViewById(R.id.secondContent);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)secondContentText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) ((res.getDimension(R.dimen.secondbg_left)-10) * AppConfig.scaleX);
				mlp.width = (int) (2*(res.getDimension(R.dimen.zhanjikuang_width)) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			thirdContentText = (TextView) recordView.findViewById(R.id.thirdContent);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)thirdContentText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) ((res.getDimension(R.dimen.thirdbg_left)-10) * AppConfig.scaleX);
				mlp.width = (int) (2*(res.getDimension(R.dimen.zhanjikuang_width)) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			fourthContentText = (TextView) recordView.findViewById(R.id.forthContent);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)fourthContentText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.head_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) ((res.getDimension(R.dimen.forthbg_left)-10) * AppConfig.scaleX);
				mlp.width = (int) (2*(res.getDimension(R.dimen.zhanjikuang_width)+10) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			
			firstFinalText = (TextView) recordView.findViewById(R.id.firstFinal);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)firstFinalText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.final_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.firstbg_left) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.zhanjikuang_width) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			secondFinalText = (TextView) recordView.findViewById(R.id.secondFinal);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)secondFinalText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.final_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.secondbg_left) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.zhanjikuang_width) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			thirdFinalText = (TextView) recordView.findViewById(R.id.thirdFinal);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)thirdFinalText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.final_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.thirdbg_left) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.zhanjikuang_width) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			fourthFinalText = (TextView) recordView.findViewById(R.id.forthFinal);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)fourthFinalText.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.final_top) * AppConfig.scaleY);
				//左上右下 
				int left=(int) (res.getDimension(R.dimen.forthbg_left) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.zhanjikuang_width) *AppConfig.scaleX);
				mlp.setMargins(left, top, 0, 0);	
			}
			
			detailMsgScroll=(ScrollView)recordView.findViewById(R.id.detailMsgScroll);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)detailMsgScroll.getLayoutParams();
				int left=(int) (res.getDimension(R.dimen.firstbg_left) * AppConfig.scaleX);
				int top=(int) (res.getDimension(R.dimen.detailmsg_top) * AppConfig.scaleY);
				mlp.width = (int) (res.getDimension(R.dimen.scroll_width) *AppConfig.scaleX);
				mlp.height =(int) (res.getDimension(R.dimen.detailmsg_height)*AppConfig.scaleY);			
				mlp.setMargins(left, top, 0, 0);	
			}

			// 初始化 设置界面
			settingView=getLayoutInflater().inflate(R.layout.setting_main, null);		
			// The settings popup is 720x405 at the base size and is not focusable, so key events
			// stay with the activity.
			settingPopup=new PopupWindow(settingView, (int)(720*AppConfig.scaleX),(int)(405*AppConfig.scaleY));						

			settingPopup.setFocusable(false);
			settingPopup.setOutsideTouchable(true);
			settingPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
			volumeText = (TextView) settingView.findViewById(R.id.volume);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)volumeText.getLayoutParams();
				// Only the top margin is scaled; the left margin keeps the value from the layout.
				mlp.setMargins(mlp.leftMargin, (int)(mlp.topMargin*AppConfig.scaleY), 0, 0);
			}
			volumeSeekBar = (SeekBar)settingView.findViewById(R.id.syssetting_seekbar_volume);
			bgMusicCheckBox = (CheckBox)settingView.findViewById(R.id.syssetting_cb_bgmusic);
			{
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)bgMusicCheckBox.getLayoutParams();
				mlp.setMargins((int)(mlp.leftMargin*AppConfig.scaleX), mlp.topMargin, 0, 0);
			}
			bgEffectCheckBox = (CheckBox)settingView.findViewById(R.id.syssetting_cb_bgeffect);
			//初始化音乐,音效值			
			volumeSeekBar.setProgress(soundManager.getVolume());
			bgMusicCheckBox.setChecked(Settings.musicEnabled);
			bgEffectCheckBox.setChecked(Settings.effectEnabled);
			//初始化音乐,音效监听器
			volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
			bgMusicCheckBox.setOnCheckedChangeListener(new BgMusicCheckListener(this));
			bgEffectCheckBox.setOnCheckedChangeListener(new BgEffectCheckListener(this));
			
			// The menu popup is focusable and needs no input method, and taps outside it can close
			// it.
			menuPopup = new MenuPopup(this,handler);
			menuPopup.getPopup().setFocusable(true);
			menuPopup.getPopup().setOutsideTouchable(true);

			menuPopup.getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			menuPopup.getPopup().setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);			
		}
		//初始化各个弹出框
			HallManager.getInstance(this);
			HallManager.attach(this);
			
			// Each popup singleton is created with this activity, reset, and then made focusable
			// with a background so it can be closed by touching outside it.
			SharePopup.getInstance(this,handler);
			SharePopup.reset();
			
			SharePopup.getInstance(this,handler).getPopup().setFocusable(true);
			SharePopup.getInstance(this,handler).getPopup().setOutsideTouchable(true);
			SharePopup.getInstance(this,handler).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			
			RechargePopup.getInstance(this, handler).getPopup().setFocusable(true);
			RechargePopup.getInstance(this, handler).getPopup().setOutsideTouchable(true);
			RechargePopup.getInstance(this, handler).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			
			ExtendPopup.getInstance(this);
			ExtendPopup.reset();
			
			ExtendPopup.getInstance(this).getPopup().setFocusable(true);
			ExtendPopup.getInstance(this).getPopup().setOutsideTouchable(true);
			ExtendPopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
		
			NoticePopup.getInstance(this);
			NoticePopup.reset();
			
			NoticePopup.getInstance(this).getPopup().setFocusable(true);
			NoticePopup.getInstance(this).getPopup().setOutsideTouchable(true);
			NoticePopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			
			GiftPopup.getInstance(this);
			GiftPopup.reset();
			
			GiftPopup.getInstance(this).getPopup().setFocusable(true);
			GiftPopup.getInstance(this).getPopup().setOutsideTouchable(true);
			GiftPopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			
		Logger.log("MatchPricePool Init");
		MatchPricePool.getInstance(this);
			
		//推广悬浮框
		promoteView=getLayoutInflater().inflate(R.layout.tuiguang_main, null);
		// The promotion popup takes focus, but outside touch is turned off for it.
		promotePopup=new PopupWindow(promoteView,(int)(846*AppConfig.scaleX),(int)(555*AppConfig.scaleY));
		promotePopup.setFocusable(true);
		promotePopup.setOutsideTouchable(false);
		promotePopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
		
		// The QR image and both buttons are sized and placed from dimension resources multiplied
		// by the scale factors.
		promoteQrCode = (ImageView)promoteView.findViewById(R.id.tuiguang_twoCode);
		{
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)promoteQrCode.getLayoutParams();
			mlp.width = (int) (AppConfig.scaleX * (getResources().getDimension(R.dimen.tuiguang_twocode_width)));
			mlp.height = (int) (AppConfig.scaleY * (getResources().getDimension(R.dimen.tuiguang_twocode_height)));
			mlp.setMargins((int) (AppConfig.scaleX *(getResources().getDimension(R.dimen.tuiguang_twocode_left))),
					(int) (AppConfig.scaleY *(getResources().getDimension(R.dimen.tuiguang_twocode_top))), 0, 0);
		}
		promoteInfoButton = (ImageButton)promoteView.findViewById(R.id.tuiguang_info);
		{
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)promoteInfoButton.getLayoutParams();
			mlp.width = (int) (AppConfig.scaleX * (getResources().getDimension(R.dimen.extendinfo_button_width)));
			mlp.height = (int) (AppConfig.scaleY * (getResources().getDimension(R.dimen.extendinfo_button_height)));
			mlp.setMargins((int) (AppConfig.scaleX *(getResources().getDimension(R.dimen.extendinfo_button_left))),
					(int) (AppConfig.scaleY *(getResources().getDimension(R.dimen.extendinfo_button_top))), 0, 0);
		}
		promoteInfoButton.setOnClickListener(new PromoteInfoClickListener(this));
		promoteCloseButton = (ImageButton)promoteView.findViewById(R.id.tuiguang_close);
		{
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)promoteCloseButton.getLayoutParams();
			mlp.width = (int) (AppConfig.scaleX * (getResources().getDimension(R.dimen.extendclose_button_width)));
			mlp.height = (int) (AppConfig.scaleY * (getResources().getDimension(R.dimen.extendclose_button_height)));
			mlp.setMargins((int) (AppConfig.scaleX *(getResources().getDimension(R.dimen.extendclose_button_left))),
					(int) (AppConfig.scaleY *(getResources().getDimension(R.dimen.extendclose_button_top))), 0, 0);
		}
		promoteCloseButton.setOnClickListener(new PromoteCloseClickListener(this));

    }catch (Exception e) {
    	Logger.log("Exception in phonemajiong onCreate");
    	quitGame(this);
    }
	
	}//onCreate()

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		// Any touch that reaches the activity closes both the promotion and the record popups.
		if(promotePopup != null)
		{
			promotePopup.dismiss();
		}
		if(recordPopup != null)
		{
			recordPopup.dismiss();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try{
		// MENU shows the settings popup if it is hidden and closes it if it is showing.
		if (KeyEvent.KEYCODE_MENU == keyCode){
			if(settingPopup!=null ){
				if(!settingPopup.isShowing()) {
					Logger.log("");
					settingPopup.showAtLocation(settingView, Gravity.CENTER, 0, 0);
				} else {
					settingPopup.dismiss();
				}
			}

		}
		else if(keyCode == KeyEvent.KEYCODE_BACK){
			// In the hall, a trial account that is logged in and outside a room is offered a
			// rename and password change. Other accounts in the same position are asked whether to
			// quit.
			if(50 == clientState){
				if('1'==tryAccountFlag)
				{
					if(player != null && 1 == player.loginState&& !inRoom){
							new AlertDialog.Builder(this)  
							.setTitle("")  
							.setMessage("是否修改个性昵称和密码?")  
							.setNegativeButton("", new ModifyCancelListener(this))
							.setPositiveButton("", new ModifyConfirmListener(this)).show();  
							
					}else if(inRoom && player != null && 1 == player.loginState&&canReturnToHall){
						// Inside a room, back returns to the game list. canReturnToHall blocks
						// repeated presses, the hall controls are released and what 2 is posted,
						// which is the same code sent after a login.
						canReturnToHall=false;
						Logger.log("返回到游戏列上一层"+inRoom);
						releaseHallControls();
						if(handler!=null){
							handler.sendEmptyMessage(2);
						}
			    		soundManager.playMusic(R.raw.game,true);
		            	roomAdapter = null;
		        		inRoom=false;	
					}
				}
				else{
					if(!inRoom && player != null && 1 == player.loginState){
					new AlertDialog.Builder(this)  
					.setTitle("")  
					.setMessage("确认退出游戏？")  
					.setNegativeButton("", new QuitCancelListener(this))
					.setPositiveButton("", new QuitConfirmListener(this)).show(); 
					}else if(inRoom && player != null && 1 == player.loginState&& canReturnToHall){
						canReturnToHall=false;
						Logger.log("返回到游戏列上一层"+inRoom);
						releaseHallControls();
						if(handler!=null){
							handler.sendEmptyMessage(2);
						}
			    		soundManager.playMusic(R.raw.game,true);
		            	roomAdapter = null;
		        		inRoom=false;						
					}
				}
			}else if(60 == clientState){
				if(settingPopup!=null&&settingPopup.isShowing()){
					settingPopup.dismiss();		
					
				}else if(recordPopup!=null&&recordPopup.isShowing()){
					recordPopup.dismiss();
				}else{
					if(gameView.logic.state.playing){
					new AlertDialog.Builder(this)  
					.setTitle("")  
					.setMessage("您正在游戏中,退出会扣除金币,确定要退出？")  
					.setNegativeButton("", new KeyExitInGameCancelListener(this))
					.setPositiveButton("", new KeyExitInGameConfirmListener(this)).show();  
					}
					else {
						new AlertDialog.Builder(this)  
						.setTitle("")  
						.setMessage("确认退出游戏到大厅？")  
						.setNegativeButton("", new KeyExitToHallCancelListener(this))
						.setPositiveButton("", new KeyExitToHallConfirmListener(this)).show();  
					}
				}
			}
		}else{
            return super.onKeyDown(keyCode, event);
		}
		// MENU and BACK are always consumed; other keys go to the default handling, as does any
		// key whose handling throws.
		return true;
		}catch (Exception e) {
			Logger.log("PhoneMajiongActivity onKeyDown err:"+e.toString());
			return super.onKeyDown(keyCode, event);
		}	
	}//按键响应
	
		@Override
        protected void onPause() {
                super.onPause();
                // Background music pauses while the activity is not in the foreground.
                toggleBgMusic(true);
				MobclickAgent.onPause(this);
                System.out.println("onPause....................");
        }

        @Override
        protected void onRestart() {
                super.onRestart();
                toggleBgMusic(false);
        }

        @Override
        protected void onResume() {
                super.onResume();
				MobclickAgent.onResume(this);
				// On resume any open progress dialog is closed, including the one opened after a
				// payment.
				if (progressDialog != null) {
	                progressDialog.cancel();
	                progressDialog.dismiss();
	                progressDialog = null;
	            }
        }

        @Override
        protected void onStart() {
                super.onStart();
        }

        @Override
        protected void onStop() {
                super.onStop();
        }

		/* 释放大厅控件*/
		final void releaseHallControls(){

    		// Only references are dropped; roomGrid, hallButton and roomAdapter are kept. Setting
    		// hallNotInitialized makes the next showHall rebind every view and create a new
    		// RoomList.
    		try{
       			accountImage = null;
	 			gameLogo = null;
	 			gongzyfpLogo = null;
	 			gongzLogo = null;
	 			accountText = null;
	 			moneyText = null;
	 			musicButton = null;
	 			extendButton = null;
	 			feedbackButton = null;
				waitText = null;
				loginAnimView1 = null;
				loginAnimView2 = null;	
				hallLayout = null;
				switchAccountButton = null;
				shopButton = null;
				welfareButton = null;
				topImage = null;
				bottomImage = null;
				roomImage = null;
				roomList=null;
				hallNotInitialized = true;
				gameList = null;
				exchangeButton = null;
				safeboxButton = null;
       			}catch (Exception e) {
       				Logger.log("releaseHallControls err :"+e.toString());
       			}
       		}

		/* 初始化大厅控件及布局*/
       	final void initHallViews(){
         			// The lookups need the hall layout as the current content view, which showHall
         			// sets first; roomList must not be null because the adapter is built from it.
         			accountImage = (ImageView)findViewById(R.id.imgAccount);
         			accountText = (TextView)findViewById(R.id.textAccount);
         			gameLogo = (ImageView)findViewById(R.id.gameLogo);
         			gongzyfpLogo= (ImageView)findViewById(R.id.gongzyfpLogo);
         			gongzyfpLogo.setVisibility(View.INVISIBLE);
         			gongzLogo= (ImageView)findViewById(R.id.gongzLogo);
         			gongzLogo.setVisibility(View.INVISIBLE);
         			moneyText = (TextView)findViewById(R.id.textMoney);
         			
         			switchAccountButton = (ImageButton)findViewById(R.id.qiehuanzhanghao);
         			exchangeButton = (ImageButton)findViewById(R.id.duihuan);
         			shopButton = (ImageButton)findViewById(R.id.shangcheng);
         			welfareButton = (ImageButton)findViewById(R.id.fudai);
         			topImage = (ImageView)findViewById(R.id.imgTop);
         			bottomImage = (ImageView)findViewById(R.id.imgButtom);
         			
         			hallButton =(ImageButton)findViewById(R.id.hall_button);
         			hallButton.setVisibility(View.INVISIBLE);

         			switchAccountButton.setOnClickListener(new SwitchAccountClickListener(this));
         			shopButton.setOnClickListener(new ShopClickListener(this));
         			// The exchange button is wired only when the login reply enabled it; otherwise
         			// it is hidden.
         			if(AppConfig.exchangeEnabled){
         				exchangeButton.setOnClickListener(new ExchangeClickListener(this));
         			}else{
         				exchangeButton.setVisibility(View.INVISIBLE);
         			}
         			//保险箱按钮初始化
         			safeboxButton = (ImageButton)findViewById(R.id.safeboxButton);
         			safeboxButton.setOnClickListener(new SafeboxClickListener(this));
					
         			// The welfare button is always hidden here.
         			welfareButton.setVisibility(View.INVISIBLE);
         			
         			//推广按钮初始化
         			extendButton = (Button) findViewById(R.id.extendButton);
         			extendButton.setOnClickListener(new ExtendClickListener(this));
         			//反馈按钮初始化
					feedbackButton=(Button) findViewById(R.id.feedbackButton);
					feedbackButton.setOnClickListener(new FeedbackClickListener(this));
         			//音乐配置
         			musicButton = (Button) findViewById(R.id.musicButton);
         			// The button shows the opposite action: the close icon while music is on and
         			// the open icon while it is off.
         			if(Settings.musicEnabled){
         				musicButton.setBackgroundResource(R.drawable.closemusic);
         			}else{
         				musicButton.setBackgroundResource(R.drawable.openmusic);
         			}
         			musicButton.setOnClickListener(new MusicClickListener(this));
         			roomImage = (ImageView)findViewById(R.id.imgRoom2);
         			roomImage.setVisibility(View.INVISIBLE);
         			Logger.log("---zr 初始化gameList");
         			gameList = (GridView)findViewById(R.id.gameList);
         			gameList.setAdapter(new GameListAdapter(this));
         			//设置游戏选择
         			Logger.log("---zr 响应gameList");
         			gameList.setOnItemClickListener(new GameListItemClickListener(this));
         			roomGrid = (GridView)findViewById(R.id.gridview);
         			
         			// A new adapter is built over roomList.rooms only when none exists; an
         			// existing one is reused as is.
         			if(roomAdapter==null)
         			{
             			roomAdapter = new RoomAdapter(getApplicationContext(), roomList.rooms);
         			}
        	 
        //布局控件，资源文件中的值乘以缩放比例
			Resources res = this.getResources();
		{
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)accountImage.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.account_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.account_marginleft) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.account_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.account_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}
		{	//游戏名
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)gameLogo.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.gamelogo_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.gamelogo_marginleft) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.gamelogo_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.gamelogo_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}	
		{	//游戏名
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)gongzyfpLogo.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.gamelogo_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.gamelogo_marginleft) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.gamelogo_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.gamelogo_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}
		{	//游戏名
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)gongzLogo.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.gamelogo_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.gamelogo_marginleft) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.gamelogo_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.gamelogo_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}
		{	//房间
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)roomImage.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.room_top) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.room_left) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.room_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.room_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}
		{	//账号
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)accountText.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.textAccount_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.textAccount_marginleft) * AppConfig.scaleX);
			mlp.setMargins(left, top, 0, 0);	
		}
		{	//余额字符
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)moneyText.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.textMoney_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.textMoney_marginleft) * AppConfig.scaleX);
			mlp.setMargins(left, top, 0, 0);}
		// With exchange enabled the original margins are used; without it the "_1" left-margin
		// variants are used, for the layout without that button.
		if(AppConfig.exchangeEnabled){
			{	
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)musicButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.music_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.music_marginleft) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.music_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.music_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}		
			{	//切换账号
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)switchAccountButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.qiehuanzhanghao_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.qiehuanzhanghao_marginleft) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.qiehuanzhanghao_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.qiehuanzhanghao_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//兑换按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)exchangeButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.duihuan_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.duihuan_marginleft) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.duihuan_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.duihuan_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}		
			{	//商城按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)shopButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.shangcheng_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.shangcheng_marginleft) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.shangcheng_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.shangcheng_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//保险箱按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)safeboxButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.fudai_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.fudai_marginleft) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.fudai_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.fudai_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//推广按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)extendButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.tuiguang_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.tuiguang_marginleft) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.tuiguang_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.tuiguang_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//反馈按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)feedbackButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.hall_fankui_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.hall_fankui_marginleft) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.hall_fankui_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.hall_fankui_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			
		}else{
			{	
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)musicButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.music_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.music_marginleft_1) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.music_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.music_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}		
			{	//切换账号
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)switchAccountButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.qiehuanzhanghao_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.qiehuanzhanghao_marginleft_1) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.qiehuanzhanghao_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.qiehuanzhanghao_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//兑换按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)exchangeButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.duihuan_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.duihuan_marginleft_1) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.duihuan_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.duihuan_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//商城按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)shopButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.shangcheng_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.shangcheng_marginleft_1) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.shangcheng_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.shangcheng_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//保险箱按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)safeboxButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.fudai_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.fudai_marginleft_1) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.fudai_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.fudai_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//推广按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)extendButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.tuiguang_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.tuiguang_marginleft_1) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.tuiguang_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.tuiguang_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
			{	//反馈按钮
				RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)feedbackButton.getLayoutParams();
				int top=(int) (res.getDimension(R.dimen.hall_fankui_margintop) * AppConfig.scaleY);
				int left=(int) (res.getDimension(R.dimen.hall_fankui_marginleft_1) * AppConfig.scaleX);
				mlp.width = (int) (res.getDimension(R.dimen.hall_fankui_width) * AppConfig.scaleX);
				mlp.height = (int) (res.getDimension(R.dimen.hall_fankui_height)* AppConfig.scaleY);
				mlp.setMargins(left, top, 0, 0);	
			}
		}
		{	//topImage
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)topImage.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.imgTop_top) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.imgTop_left) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.imgTop_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.imgTop_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}
		
		{	//bottomImage
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)bottomImage.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.imgButtom_top) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.imgButtom_left) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.imgButtom_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.imgButtom_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}	
		{	//游戏种类列表
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)gameList.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.moregame_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.moregame_marginleft) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.moregame_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.moregame_height)* AppConfig.scaleY);
			// The right margin equals the left margin, which keeps the grid centred.
			mlp.setMargins(left, top, left, 0);	
			int gameListColWidth =(int) (res.getDimension(R.dimen.moregame_gridview_columnwidth)* AppConfig.scaleX) ;
			gameList.setColumnWidth(gameListColWidth);
			int gameHSpace  = (int) (res.getDimension(R.dimen.moregame_gridview_horizontalspacing)* AppConfig.scaleX);
			gameList.setHorizontalSpacing(gameHSpace);
			int gameVSpace = (int) (res.getDimension(R.dimen.moregame_gridview_verticalspacing)* AppConfig.scaleY);
			gameList.setVerticalSpacing(gameVSpace);
			gameList.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		}
		{	//房间列表
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)roomGrid.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.page_margintop) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.page_marginleft2) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.page_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.page_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, left, 0);	
			// The room grid reuses the game list's column width and vertical spacing, but takes
			// its horizontal spacing from the second spacing resource.
			int gameListColWidth =(int) (res.getDimension(R.dimen.moregame_gridview_columnwidth)* AppConfig.scaleX) ;
			roomGrid.setColumnWidth(gameListColWidth);
			int gameHSpace  = (int) (res.getDimension(R.dimen.moregame_gridview_horizontalspacing2)* AppConfig.scaleX);
			roomGrid.setHorizontalSpacing(gameHSpace);
			int gameVSpace = (int) (res.getDimension(R.dimen.moregame_gridview_verticalspacing)* AppConfig.scaleY);
			roomGrid.setVerticalSpacing(gameVSpace);
			roomGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		}
		{	//返回大厅按钮
			// The hall button is placed like the others, although initHallViews has already hidden
			// it.
			RelativeLayout.LayoutParams mlp=(RelativeLayout.LayoutParams)hallButton.getLayoutParams();
			int top=(int) (res.getDimension(R.dimen.hall_top) * AppConfig.scaleY);
			int left=(int) (res.getDimension(R.dimen.hall_left) * AppConfig.scaleX);
			mlp.width = (int) (res.getDimension(R.dimen.hall_width) * AppConfig.scaleX);
			mlp.height = (int) (res.getDimension(R.dimen.hall_height)* AppConfig.scaleY);
			mlp.setMargins(left, top, 0, 0);	
		}
        		}

}
