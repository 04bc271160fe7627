package com.evrator.android.util;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Called from both input buttons; editView holds the text the user typed.
 */
public interface InputCallback {

	/**
	 * 输入回调方法
	 * @param dlg 			输入框对话框
	 * @param button 		被点击按钮(1代表确定按钮，2代表取消按钮)
	 * @param editView 		输入框视图
	 */
	void onInput(DialogInterface dlg, int button,
			EditText editView);
}
