/*
 * Form filled in from the nickname extra. On OK it checks that both fields are non-empty after
 * trimming, passes the pair to the Handler stored in MyApp and closes.
 */
package net.cyberix.pk.gongzhu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/* 试玩账号修改昵称和密码 */
public class ModifyActivity extends Activity implements View.OnClickListener {
	private EditText nicknameInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify);
		nicknameInput = (EditText) findViewById(R.id.modify_nickname);
		nicknameInput.setText(getIntent().getStringExtra("nickname"));
		passwordInput = (EditText) findViewById(R.id.modify_password);
		findViewById(R.id.modify_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String nickname = nicknameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (nickname.length() == 0 || password.length() == 0) {
			Toast.makeText(this, "请输入昵称和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		((MyApp) getApplication()).getHandler().obtainMessage(230, new String[] { nickname, password }).sendToTarget();
		finish();
	}
}
