/*
 * Shows a full-screen account login dialog and closes the activity once a login succeeds. onCreate
 * posts mPostRun with a one-second delay, and mPostRun creates the AccountDialog, hooks up the
 * success listener and makes the dialog the content view. Until then Back exits at once in guest
 * mode; afterwards keys are forwarded to the attached dialog.
 */
package com.torroro.tssdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.utility.account.AccountSdkManager;
import com.utility.account.AccountSuccessListener;
import com.utility.account.sdk.AccountDialog;

public class AccountActivity extends TsBaseActivity {
	/**
	 * Built along with the activity on the main thread, so the delayed mPostRun runs there and may
	 * touch views.
	 */
	Handler mHandler = new Handler() {

	};

	AccountDialog mAccountDialog;

	Runnable mPostRun = new Runnable() {

		@Override
		public void run() {

			if (mAccountDialog == null) {
				mAccountDialog = new AccountDialog(AccountActivity.this);
			}
			mAccountDialog.setAccountSuccessListener(mAccountSuccessListener);
			setContentView(mAccountDialog);
		}
	};

	AccountSuccessListener mAccountSuccessListener = new AccountSuccessListener() {


		@Override
		public void Success(String userId, String userName, String userAvatar) {
			finish();
			Log.i("AccountData==>AccountActivity"," userId:"+userId+" userName:"+userName+" userAvatar:"+userAvatar);
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int code = event.getKeyCode();

			if (code == KeyEvent.KEYCODE_BACK) {
				// A null dialog, or a setAccountListAllData result of zero or less, ends the
				// activity in guest mode and consumes the key. With a positive count the activity
				// ends only when setFocusDataLogin returns false; otherwise Back is forwarded to
				// the dialog below.
				if(mAccountDialog!=null){
					int accountCount = mAccountDialog.setAccountListAllData();
					if (accountCount > 0) {
						boolean flags=mAccountDialog.setFocusDataLogin();
						if(flags==false){
							finish();
							Toast.makeText(getApplicationContext(),
									"您未登录，默认是游客方式！", Toast.LENGTH_SHORT).show();
							return true;
						}
					}else{
						finish();
						Toast.makeText(getApplicationContext(),
								"您未登录，默认是游客方式！", Toast.LENGTH_SHORT).show();
						return true;
					}
				}else{
					finish();
					Toast.makeText(getApplicationContext(),
							"您未登录，默认是游客方式！", Toast.LENGTH_SHORT).show();
					return true;
				}

			}
		}
		// Key-up goes on like key-down, so a button that clicks on release gets it.
		Log.i("aaaa==>", "ssssssssss");
		if (mAccountDialog != null && mAccountDialog.getParent() != null) {
			return mAccountDialog.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before any content view is set, which here happens only when mPostRun fires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mHandler.postDelayed(mPostRun, 1000);


	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// A Back press within the first second finishes before the dialog is shown.
		mHandler.removeCallbacks(mPostRun);
		AccountSdkManager.destory(this);
	}
}
