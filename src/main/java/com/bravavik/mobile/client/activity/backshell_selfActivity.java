package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.DiyBounsIdByModel;
import com.bravavik.mobile.client.domain.DiyModels;
import com.bravavik.mobile.client.domain.DiyOrderLog;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.BackShellService;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 背壳定制：所选机型的背壳图片、名称与价格。"立即定制"（须登录）时取会员在该机型上可用的定制优惠
 * （diy.getDiyBounsIdByModel），用它记录定制订单（diy.saveDiyOrderLog），得到定制卡号与密码后进入完成页面；
 * 没有可用的优惠时提示服务器的说明。
 */
public class backshell_selfActivity extends MenuActivity implements View.OnClickListener {

	/** 用优惠定制时的支付类型 */
	static final String PAY_TYPE_BOUNS = "bouns";

	private ImageView shellImage;
	private TextView shellName;
	private TextView shellPay;
	private Button submitButton;
	private ProgressDialog mProgressDialog;

	private DiyModels diyModels;
	private String diyId;
	private String backShellPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backshell_self);
		super.menuFun();
		Intent intent = getIntent();
		backShellPay = intent.getStringExtra("backShellPay");
		diyId = intent.getStringExtra("diyId");
		diyModels = (DiyModels) intent.getSerializableExtra("diyModels");

		shellImage = (ImageView) findViewById(R.id.backshell_self_img);
		shellName = (TextView) findViewById(R.id.backshell_self_name);
		shellPay = (TextView) findViewById(R.id.backshell_self_pay);
		submitButton = (Button) findViewById(R.id.backshell_self_submit);
		submitButton.setOnClickListener(this);

		shellPay.setText("￥" + backShellPay);
		// Without diyModels the name and image stay empty, and the submit click does nothing.
		if (diyModels != null) {
			shellName.setText(diyModels.getDiyModelName());
			String imageUrl = diyModels.getDiyImg();
			if (imageUrl != null && !"".equals(imageUrl)) {
				// The downloaded image is keyed by the MD5 of its URL.
				new Asynchronous(this).loadBitmap(imageUrl, Md5Util.md5(imageUrl), new Asynchronous.ImageCb() {
					@Override
					public void imagecb(Bitmap bitmap, String url) {
						if (bitmap != null) {
							shellImage.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Submitting needs a loaded model and a logged-in user.
		if (v.getId() == R.id.backshell_self_submit && diyModels != null && AlertUi.checkLogin(this)) {
			// Once the login check passes, the current user's id is sent as the member id.
			UserLoginResponseBody user = (UserLoginResponseBody) contorller.getContext().getOverallcache("currentUser");
			new SelfOrderTask().execute(user.getUserId(), diyModels.getDiyModelName());
		}
	}

	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		// Cancelable, so back only closes the dialog; the task keeps running and still re-enables
		// the button in onPostExecute.
		mProgressDialog.setCancelable(true);
	}

	/** 取优惠并记录定制订单；结果为订单记录，或出错时带 msg 的记录，网络出错时为 null */
	class SelfOrderTask extends AsyncTask<String, String, DiyOrderLog> {

		@Override
		protected void onPreExecute() {
			// The button stays disabled until onPostExecute, so a second tap cannot start a second
			// order.
			submitButton.setEnabled(false);
			onLoading();
		}

		@Override
		protected DiyOrderLog doInBackground(String... params) {
			String memberId = params[0];
			// This callback does nothing; the only failure handled below is a null result.
			APIService.NetExceptionCallBack callBack = new APIService.NetExceptionCallBack() {
				@Override
				public void netExceptionCallback(int flag) {
				}
			};
			BackShellService service = new BackShellService();
			List<DiyBounsIdByModel> bonus = service.getDiyBounsIdByModel(new ArrayList<Parameter>(), memberId,
					params[1], backshell_selfActivity.this, callBack);
			if (bonus == null) {
				return null;
			}
			// Only the first entry is read. A msg on it means there is no usable discount, and
			// that msg is passed on in a DiyOrderLog.
			if (bonus.get(0).getMsg() != null) {
				DiyOrderLog none = new DiyOrderLog();
				none.setMsg(bonus.get(0).getMsg());
				return none;
			}
			// The order uses the first discount's id with the pay type "bouns".
			List<DiyOrderLog> logs = service.getDiyOrderLog(new ArrayList<Parameter>(), diyId, memberId,
					PAY_TYPE_BOUNS, bonus.get(0).getBounsId(), backshell_selfActivity.this, callBack);
			return logs == null ? null : logs.get(0);
		}

		@Override
		protected void onPostExecute(DiyOrderLog log) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			submitButton.setEnabled(true);
			// A null result shows nothing and leaves the user on this page.
			if (log == null) {
				return;
			}
			// A msg means the server refused; it is shown and the page stays open.
			if (log.getMsg() != null) {
				Toast.makeText(backshell_selfActivity.this, log.getMsg(), Toast.LENGTH_SHORT).show();
				return;
			}
			// The card number and password go to the finish page, and this activity is not
			// finished.
			Intent finish = new Intent(backshell_selfActivity.this, Backshell_self_finishActivity.class);
			finish.putExtra("cardNo", log.getCardNo());
			finish.putExtra("cardPassword", log.getCardPassword());
			startActivity(finish);
		}
	}
}
