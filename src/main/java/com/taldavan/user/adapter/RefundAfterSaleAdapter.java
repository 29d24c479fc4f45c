/*
 * Lists after-sale return and refund requests and drives their actions. Each row's label comes
 * from the status and close-type maps. Returns waiting for a reply get a cancel button, and agreed
 * returns get a ship button. Shipping opens a bottom sheet where the user enters the carrier and
 * tracking number; submitReturnLogistics checks the login and both fields, then sends the
 * returngoods request with requestCallback. The sheet's inputs, the dialog, the chosen sale and
 * the request ids are package-visible fields, and the listener objects created here receive this
 * adapter.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.BottomSheetDialog;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.RefundAfterSale;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;

public class RefundAfterSaleAdapter extends AppListAdapter<RefundAfterSale> {
  
  private EditText logisticName, logisticCode;
  
  /**
   * Kept for building dialogs and toasts and for starting the login screen.
   */
  Context context;
  
  /**
   * Replaced each time the logistics sheet is opened.
   */
  BottomSheetDialog dialog;
  
  /**
   * requestId holds the id that HttpRequest returns for the latest logistics submit.
   */
  String cancelRequestId, requestId;
  
  /**
   * Set only when a submit passes all of its checks, just before the request is sent.
   */
  RefundAfterSale selectedSale;
  
  /*
   * 售后单状态：
   * 1：等待卖家回复
   * 2：已完成
   * 3：已关闭
   * 4：卖家已同意
   * 5: 等待卖家收货
   */
  private Map<String, String> statusLabels = new HashMap<String, String>();
  
  /*
   * 售后单关闭类型：
   * 1：买家已取消
   * 2：卖家已拒绝
   * 3：卖家未回应，自动关闭
   * 4：买家没有发货，自动关闭
   */
  private Map<String, String> closeTypeLabels = new HashMap<String, String>();
  
  public RefundAfterSaleAdapter(Context context) {
    super(context);
    this.context = context;
    statusLabels.put("1", "等待卖家回复");
    statusLabels.put("2", "已完成");
    statusLabels.put("3", "已关闭");
    statusLabels.put("4", "卖家已同意");
    statusLabels.put("5", "等待卖家收货");
    
    closeTypeLabels.put("1", "买家已取消");
    closeTypeLabels.put("2", "卖家已拒绝");
    closeTypeLabels.put("3", "卖家未回应，自动关闭");
    closeTypeLabels.put("4", "买家未发货，自动关闭");
  }

  /**
   * One callback object is shared by every logistics request this adapter sends.
   */
  LoggedInElsewhereListener requestCallback = new RefundRequestCallback(this);
  
  /**
   * The EditText fields are rebound to each newly inflated sheet, so submitReturnLogistics always
   * reads the sheet opened most recently.
   */
  final void showReturnLogisticsDialog(RefundAfterSale selectedSale) {
    View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_order_return_logistics, null);
    logisticName = (EditText)popupView.findViewById(R.id.logistic_name);
    logisticCode = (EditText)popupView.findViewById(R.id.logistic_code);
    TextView submit = (TextView)popupView.findViewById(R.id.comfirm_return);
    
    submit.setOnClickListener(new RefundClickListener(this, selectedSale));
    
    ((ImageView)popupView
        .findViewById(R.id.popwin_close)).setOnClickListener(new DialogCloseListener(this));
    
    // The sheet is full width and as tall as its content, and it uses the DialogTheme style.
    dialog = new BottomSheetDialog(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, popupView,
        R.style.DialogTheme);
    dialog.show();
  }

  /**
   * The checks run in order. A logged-out user is sent to LoginActivity, and an empty carrier name
   * or tracking number shows a toast; in each of these cases nothing is sent.
   */
  final void submitReturnLogistics(RefundAfterSale selectedSale) {
    if (UserSession.currentUser == null) {
      Intent intent = new Intent(context, LoginActivity.class);
      context.startActivity(intent);
    } else if (Utils.isEmpty(logisticName.getText().toString())) {
      Toast.makeText(context, "请填写物流名称！", Toast.LENGTH_LONG).show();
    } else if (Utils.isEmpty(logisticCode.getText().toString())) {
      Toast.makeText(context, "请填写物流单号！", Toast.LENGTH_LONG).show();
    } else {
      this.selectedSale = selectedSale;
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("app", "api_user");//模块名
      params.put("vs_act", "returngoods"); //操作名
      // The account, uuid, sale id and both typed values go out as GET parameters to the index
      // URL.
      params.put("account",UserSession.currentUser.username); //用户名
      params.put("uuid", UserSession.currentUser.uuid);
      params.put("id", selectedSale.id);
      params.put("flowid", logisticCode.getText().toString());
      params.put("flowname", logisticName.getText().toString());
      requestId = HttpRequest.getInstance().get(context, ApiUrls.getIndexUrl(), params, SimpleModel.class, requestCallback, false);
    }
  }
  
  /**
   * Asks for confirmation first. 否 closes the dialog with no listener, and 是 runs
   * CancelConfirmListener for the given sale.
   */
  final void cancel(RefundAfterSale selectedSale) {
    ConfirmDialog cDialog = new ConfirmDialog(context);
    cDialog.setMessageText("确定要取消吗？")
        .setNegativeButton("否",null)
        .setPositiveButton("是", new CancelConfirmListener(this, selectedSale)).show();
  }

  @Override
  public View getListView(int position, View view, ViewGroup group) {
    RefundViewHolder holder;
    if (view == null) {
      holder = new RefundViewHolder(this);
      view = inflate(R.layout.item_aftersale, null);
      holder.timeView = (TextView)view.findViewById(R.id.time);
      holder.shopNameView = (TextView)view.findViewById(R.id.shop_name);
      holder.orderSnView = (TextView)view.findViewById(R.id.code);
      holder.priceView = (TextView)view.findViewById(R.id.price);
      holder.statusView = (TextView)view.findViewById(R.id.status);
      holder.optionView = (TextView)view.findViewById(R.id.option);
      view.setTag(holder);
    } else {
      holder = (RefundViewHolder)view.getTag();
    }
    // The button is hidden first, so a recycled row loses any earlier button; only the status
    // cases below show it again.
    holder.optionView.setVisibility(View.GONE);
    RefundAfterSale model = getItem(position);
    // Status codes missing from the map give an empty label, for example 退货() for a return.
    String statusLabel = statusLabels.get(model.status);
    if (Utils.isEmpty(statusLabel))
      statusLabel = "";
    // Type "1" is a return. Status 1 offers cancelling, status 3 replaces the text with the close
    // reason, and status 4 offers shipping.
    if ("1".equals(model.type)) {
      holder.statusView.setText("退货(" + statusLabel + ")");
      if ("1".equals(model.status)) {
        holder.optionView.setVisibility(View.VISIBLE);
        holder.optionView.setText("取消");
        holder.optionView.setOnClickListener(new CancelClickListener(this, model));
      } else if ("3".equals(model.status)) {
        // For example, status "3" with close_type "2" shows 卖家已拒绝 instead of 退货(已关闭).
        String closeLabel = closeTypeLabels.get(model.close_type);
        if (Utils.isEmpty(closeLabel)) closeLabel = ""; 
        holder.statusView.setText(closeLabel);
      } else if ("4".equals(model.status)) {
        holder.optionView.setVisibility(View.VISIBLE);
        holder.optionView.setText("发货");
        holder.optionView.setOnClickListener(new RefundClickListener2(this, model));
      }
      
    } else if ("2".equals(model.type)) {
      // Type "2" is a refund. Only its closed status changes the text, and it never gets an action
      // button.
      holder.statusView.setText("退款(" + statusLabel + ")");
      if ("3".equals(model.status)) {
        String closeLabel = closeTypeLabels.get(model.close_type);
        if (Utils.isEmpty(closeLabel)) closeLabel = ""; 
        holder.statusView.setText(closeLabel);
      }
    }
    holder.timeView.setText(CommonUtils.formatTimestampStr(model.time, "yyyy-MM-dd HH:mm"));
    holder.shopNameView.setText(model.shopname);
    holder.orderSnView.setText(model.ordersn);
    holder.priceView.setText("￥" + model.money);
    return view;
  }

}
