// Stand-in for the Android device and the SMS billing service: a Robolectric run
// (mvn -q test -Dtest=Device -Dscript=FILE [-Dsms=FILE]) that opens the launcher, or the activity named by
// "open CLASS", starts what the top activity starts, answers billing (request 1000) with "result" = 1
// (unpaid), and runs the script's commands, printing what the screen shows:
//   type ID|focus TEXT    (focus: the field that has focus; TEXT $SMS: the last code the device received by SMS,
//                         read from -Dsms)
//   tap ID | tap X Y, item ID N, key back|menu, dialog ok|cancel (the topmost dialog still showing), wait SECONDS,
//   screen, shot FILE.png
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldenia.checkcode.b.CheckCodeListener;
import com.aldenia.checkcode.b.CodeVerifier;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.cyberix.pk.gongzhu.GameState;
import net.cyberix.pk.gongzhu.GameView;
import net.cyberix.pk.gongzhu.LoginActivity;
import net.cyberix.pk.j.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/* 调用者传入的监听器 */
	static class CancelPrinter implements CheckCodeListener {
		@Override
		public void a() {
			System.out.println("check code cancelled");
		}
	}

	/* 设备的解码器: 每段声音1小时, 没有运行能播完; 循环播放的音乐每播完一遍, 模拟播放器待处理的事件就加倍 */
	static class Decoder implements ShadowMediaPlayer.MediaInfoProvider {
		@Override
		public ShadowMediaPlayer.MediaInfo get(DataSource source) {
			// Every source reports the same fixed length, unlike Android's MediaPlayer, which
			// reports each file's own duration.
			return new ShadowMediaPlayer.MediaInfo(3600000, 0);
		}
	}

	/* 设置设备标识和解码器, 供测试共用 */
	public static void prepare() {
		Context app = RuntimeEnvironment.getApplication();
		// Every run gets the same fixed device id, unlike a phone, where TelephonyManager gives
		// that phone's own id.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		ShadowMediaPlayer.setMediaInfoProvider(new Decoder());
	}

	/* 让主线程处理消息, 同时后台线程照常运行 */
	public static void waitFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void push(Class<? extends Activity> type, Intent intent) {
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	/* 启动顶层activity要启动的activity, 应答支付, 移除已结束的activity */
	private void follow() throws Exception {
		waitFor(100);
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if ("net.cyberix.pk.pay".equals(next.getAction())) {
				System.out.println("billing: " + next.getIntExtra("coin", 0) + " coins, answered unpaid");
				// Every billing request gets RESULT_OK with result 1, whatever coin amount was
				// asked, whereas a real payment could end either way.
				shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("result", 1));
			} else if (next.getComponent() != null) {
				push(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			} else {
				System.out.println("started: " + next);
			}
		}
		while (!stack.isEmpty() && top().isFinishing()) {
			System.out.println("finished " + top().getClass().getSimpleName() + " result " + shadowOf(top()).getResultCode());
			stack.remove(stack.size() - 1).pause().stop().destroy();
		}
		waitFor(100);
	}

	/* 顶层activity的窗口和显示中的悬浮框、对话框 */
	private List<View> windows() {
		List<View> views = new ArrayList<View>();
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View view = WindowManagerGlobal.getInstance().getRootView(name);
			boolean below = false;
			for (ActivityController<? extends Activity> controller : stack) {
				below |= controller.get() != top() && controller.get().getWindow().getDecorView() == view;
			}
			if (view.isShown() && !below) {
				views.add(view);
			}
		}
		return views;
	}

	/* 从最上层窗口找起: 按id, 或 "focus" 为有焦点的view */
	private View find(String id) {
		int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "net.cyberix.pk.gongzhu");
		List<View> views = windows();
		for (int i = views.size() - 1; i >= 0; i--) {
			View view = "focus".equals(id) ? views.get(i).findFocus() : views.get(i).findViewById(res);
			if (view != null) {
				return view;
			}
		}
		throw new IllegalArgumentException("no view " + id);
	}

	private static void print(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
		} else if (view instanceof GameView) {
			GameState state = ((GameView) view).logic.state;
			out.append("  table: ").append(String.join(", ", state.names)).append(" played ")
					.append(java.util.Arrays.toString(state.played)).append(" hand ").append(state.hand)
					.append(state.playing ? " playing" : "").append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private void screen() {
		StringBuilder out = new StringBuilder("screen " + (stack.isEmpty() ? "(none)" : top().getClass().getSimpleName()) + "\n");
		for (View view : windows()) {
			print(view, out);
		}
		if (ShadowToast.getLatestToast() != null) {
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		System.out.print(out);
	}

	private void shot(String file) throws Exception {
		View decor = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View view : windows()) {
			canvas.save();
			canvas.translate((decor.getWidth() - view.getWidth()) / 2f, (decor.getHeight() - view.getHeight()) / 2f);
			view.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static String sms() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("sms")), StandardCharsets.UTF_8);
		String last = "";
		for (String line : lines) {
			if (line.startsWith("SMS to ")) {
				last = line.substring(line.lastIndexOf(' ') + 1);
			}
		}
		return last;
	}

	private void run(String[] words, String line) throws Exception {
		switch (words[0]) {
		case "open":
			/* 调用者按1280x720设好屏幕缩放比例, 如PhoneMajiongActivity */
			DisplayMetrics metric = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
			AppConfig.scaleX = Math.max(metric.widthPixels, metric.heightPixels) / 1280f;
			AppConfig.scaleY = Math.min(metric.widthPixels, metric.heightPixels) / 720f;
			CodeVerifier.a(RuntimeEnvironment.getApplication()).c = new CancelPrinter();
			push(Class.forName(words[1]).asSubclass(Activity.class), new Intent());
			break;
		case "type":
			String text = line.split(" ", 3).length > 2 ? line.split(" ", 3)[2] : "";
			((TextView) find(words[1])).setText(text.replace("$SMS", text.contains("$SMS") ? sms() : ""));
			break;
		case "tap":
			if (words.length > 2) {
				View view = top().getWindow().getDecorView();
				long now = SystemClock.uptimeMillis();
				float x = Float.parseFloat(words[1]);
				float y = Float.parseFloat(words[2]);
				view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			} else {
				find(words[1]).performClick();
			}
			break;
		case "item":
			AdapterView<?> list = (AdapterView<?>) find(words[1]);
			int position = Integer.parseInt(words[2]);
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
			break;
		case "key":
			int code = "menu".equals(words[1]) ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK;
			top().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
			break;
		case "dialog":
			Dialog dialog = null;
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				dialog = shown.isShowing() ? shown : dialog;
			}
			((AlertDialog) dialog).getButton("ok".equals(words[1]) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			break;
		case "wait":
			waitFor((long) (Double.parseDouble(words[1]) * 1000));
			break;
		case "screen":
			screen();
			break;
		case "shot":
			shot(words[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown command " + line);
		}
	}

	@Test
	public void run() throws Exception {
		prepare();
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "stubs/login.script")), StandardCharsets.UTF_8);
		boolean open = false;
		for (String line : lines) {
			open |= line.startsWith("open ");
		}
		if (!open) {
			push(LoginActivity.class, new Intent());
		}
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			run(line.split("\\s+"), line);
			follow();
		}
	}
}
