package com.aldenia.checkcode.b;

/* 调用者传入的监听器, 取消时调用 */
public interface CheckCodeListener {
	void a();
}
