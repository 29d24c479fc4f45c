/*
 * Asks for the payment password to confirm receipt of an order, then posts a dealorder request
 * with the user's account, uuid and the order id. showWithCallback stores the order id and
 * listener before showing the dialog. onCreate sets the label and hides the amount view.
 * PayResultCallback matches the reply against requestTag, and the tag is replaced on each submit,
 * so only the latest request's reply is handled.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.UIUtils;
import newx.util.Utils;

public class PayDialog extends Dialog {
	
	private EditText passwordEdit;
	
	private String payAmount;
	private String orderId;       //订单ID
	PayConfirmListener confirmCallback;  //支付确认回调
	Context context;
	String requestTag;
	
	/**
	 * Created once per dialog and shared by every submit.
	 */
	private LoggedInElsewhereListener responseCallback;

	public PayDialog(Context context) {
		super(context, R.style.DialogTheme);
		
		this.responseCallback = new PayResultCallback(this);
		this.context = context;
	}
	
	final void submitPayment() {
		final String paypwd = this.passwordEdit.getText().toString();
		// An empty password stops here with a toast, and nothing is sent.
		if (Utils.isEmpty(paypwd)) {
			Toast.makeText(this.context, "支付密码不能为空！", Toast.LENGTH_LONG).show();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("app", "api_user");
			params.put("vs_act", "dealorder");
			params.put("account", UserSession.currentUser.username);
			params.put("uuid", UserSession.currentUser.uuid);
			params.put("type", "2");
			params.put("orderid", orderId);
			params.put("paypwd", paypwd);

			// The returned tag is kept so that PayResultCallback can match the reply to this
			// request.
			this.requestTag = HttpRequest.getInstance().post(
					this.context,
					ApiUrls.getIndexUrl(),
					params,
					SimpleModel.class,
					this.responseCallback,
					false);			
		}
	}
	
	public void showWithCallback(String amount, String orderNo, PayConfirmListener listener) {
		this.payAmount = amount;
		this.orderId = orderNo;
		this.confirmCallback = listener;
		
		this.show();
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_pay);
		// Width is the screen width less 60 pixels, the same sizing as ConfirmDialog.
		this.getWindow().setLayout(UIUtils.getScreenW(this.context) - 60, WindowManager.LayoutParams.WRAP_CONTENT);	
		
		this.passwordEdit = (EditText)this.findViewById(R.id.pwd);	
		((TextView)findViewById(R.id.payText)).setText("确认收货");
		((TextView)findViewById(R.id.money)).setVisibility(View.GONE);
		
		this.findViewById(R.id.ok).setOnClickListener(new PayClickListener(this));
	}
}
