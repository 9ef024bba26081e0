/*
 * Checks a phone and code pair against AppConfig.codeUrl on a new thread and reports the outcome
 * to a handler as message 2; its static get also serves CodeRequestThread. The one shared instance
 * keeps the last call's code, phone and handler in fields, which run then reads.
 */
package com.aldenia.checkcode.b;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.cyberix.pk.j.AppConfig;
import net.cyberix.pk.j.Logger;

/* 向验证码服务核对验证码, 结果以消息2发给handler: arg1 1通过, 0未通过 */
public class CodeVerifier implements Runnable {
	private static CodeVerifier instance;
	public CheckCodeListener c;
	private String code;
	private String phone;
	private Handler handler;

	/**
	 * Lazily creates the single instance; the context argument is not read.
	 */
	public static synchronized CodeVerifier a(Context context) {
		if (instance == null) {
			instance = new CodeVerifier();
		}
		return instance;
	}

	public void verify(String code, String phone, Handler handler) {
		this.code = code;
		this.phone = phone;
		this.handler = handler;
		new Thread(this).start();
	}

	@Override
	public void run() {
		// Stays 0 on any IO failure, so an error reports as a failed check.
		int ok = 0;
		try {
			String url = AppConfig.codeUrl + "verify?phone=" + URLEncoder.encode(phone, "UTF-8") + "&code="
					+ URLEncoder.encode(code, "UTF-8");
			// Only a trimmed body exactly equal to ok passes.
			ok = "ok".equals(get(url)) ? 1 : 0;
		} catch (IOException e) {
			Logger.log("verify err " + e.toString());
		}
		handler.obtainMessage(2, ok, 0).sendToTarget();
	}

	/* GET请求, 返回应答正文 */
	public static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			// Copies the body in 256-byte chunks until the stream ends.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8").trim();
		} finally {
			connection.disconnect();
		}
	}
}
