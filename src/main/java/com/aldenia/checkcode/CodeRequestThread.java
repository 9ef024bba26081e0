/*
 * Requests a code for the dialog's phone number on a background thread and keeps the reply in
 * AppConfig.checkCode.
 */
package com.aldenia.checkcode;

import com.aldenia.checkcode.b.CodeVerifier;

import java.io.IOException;
import java.net.URLEncoder;

import net.cyberix.pk.j.AppConfig;

/* 请求发送验证码, 服务返回验证码的前两位 */
public class CodeRequestThread extends Thread {
	private final CheckCodeDialog dialog;

	public CodeRequestThread(CheckCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			AppConfig.checkCode = CodeVerifier.get(AppConfig.codeUrl + "request?phone=" + URLEncoder.encode(dialog.phone, "UTF-8"));
		} catch (IOException e) {
			// Message 3 makes ResultHandler show this text as a toast.
			dialog.handler.obtainMessage(3, "获取验证码失败,请稍后再试").sendToTarget();
		}
	}
}
