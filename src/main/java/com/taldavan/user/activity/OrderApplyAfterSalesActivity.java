/*
 * Collects an after-sales application for one order and sends it in two stages. The user picks
 * type "1", where goods are checked in a list and the amount is computed, or type "2", where the
 * amount is typed in. The user also writes a reason and attaches one to four pictures. submit
 * validates the form and starts one upload per picture, and submitApply later sends the
 * application with the uploaded URLs matched by slot. Every network response goes to one shared
 * callback object built around this activity. orderDetail must be filled before the amount and
 * type methods run.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.adapter.AfterSalesGoodsAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ImagePickDialog;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Upload;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.image.ImageManager;
import newx.component.net.HttpRequest;
import newx.util.FileUtils;
import newx.util.UIUtils;
import newx.util.Utils;
import newx.widget.NoScrollListView;

/**
 * Handles clicks for the four picture slots and their close buttons itself; the apply button and
 * the two type rows use separate listener classes.
 */
public class OrderApplyAfterSalesActivity extends BaseActivity implements View.OnClickListener {

    private EditText moneyInput, reasonInput;
    private TextView orderCodeText, refundText;
    private TextView applyButton;
    ImageView goodsBackRadio, noGoodsBackRadio;

    private LinearLayout goodsBackLayout;
    private LinearLayout noGoodsBackLayout;
    ScrollView scrollView;

    /**
     * Slot being filled: pickPhoto sets it and onActivityResult reads it, so only one pick can be
     * in progress at a time.
     */
    private int pickIndex;
    /**
     * Sizes every per-slot array; submitApply always sends exactly pic1 to pic4 from indexes 0 to
     * 3, so this count and those parameters must change together.
     */
    private int picCount = 4;
    private ImageView[] picViews = new ImageView[picCount];
    private ImageView[] closeViews = new ImageView[picCount];
    /**
     * Local file path per slot; entries start null, delete sets them to empty, and submit skips
     * any entry Utils.isEmpty reports as empty.
     */
    String[] picPaths = new String[picCount];
    String[] uploadRequests = new String[picCount];
    /**
     * Uploaded picture URL per slot, read by position in submitApply; delete clears the entry so a
     * removed picture is no longer sent.
     */
    String[] uploadedUrls = new String[picCount];
    int pendingUploadCount = 0;

    AfterSalesGoodsAdapter goodsAdapter;
    NoScrollListView goodsList;
    String applyRequest, detailRequest;
    /**
     * "1" means goods are chosen from the list and the amount is computed, "2" means the amount is
     * typed; it starts as "2".
     */
    String refundType = "2";

    /**
     * For type "1", the comma-separated recid values of the checked goods; submit rebuilds it on
     * each call and empties it for type "2".
     */
    private String orderId, recIds = "";
    /**
     * Read by submit, showMaxRefund, resetRefundType and calcRefundAmount but never assigned in
     * this class, so it must be set before any of them run.
     */
    OrderDetail orderDetail;

    /**
     * One callback instance receives the order detail, each picture upload and the final
     * application response.
     */
    private LoggedInElsewhereListener callback = new OrderApplyRequestCallback(this);

    /**
     * Stores the slot before the dialog opens, because the picked image comes back later through
     * onActivityResult, which has only pickIndex to know which slot to fill.
     */
    private void pickPhoto(int index) {
        pickIndex = index;
        new ImagePickDialog(this).setPickListener(new OrderApplyImageCallback(this, index));
    }

    /**
     * Only this method creates goodsAdapter, so it must run before submit, resetRefundType or
     * calcRefundAmount read items from it.
     */
    final void initGoodsList() {
        goodsList = (NoScrollListView) findViewById(R.id.order_listview);
        goodsAdapter = new AfterSalesGoodsAdapter(this, true);
        goodsList.setAdapter(goodsAdapter);
        goodsList.setVisibility(View.GONE);
    }

    /**
     * Checks type, goods, amount, reason and pictures in that order, stopping with a toast at the
     * first failure, then starts the uploads; the application itself is sent later by submitApply.
     */
    final void submit() {
        if (Utils.isEmpty(refundType)) {
            Toast.makeText(this, "亲，请选择售后类型哦！", Toast.LENGTH_LONG).show();
            return;
        }
        if ("1".equals(refundType)) {
            recIds = "";
            // Reads the adapter by index up to orderDetail.list.size(), so the adapter must hold
            // at least that many items.
            for (int i = 0; i < orderDetail.list.size(); i++) {
                Goods item = (Goods) goodsAdapter.getItem(i);
                if (item.check) {
                    recIds += item.recid + ",";
                }
            }
            if (Utils.isEmpty(recIds)) {
                Toast.makeText(this, "亲，请选择要退货的订单商品哦！", Toast.LENGTH_LONG).show();
                return;
            }
            // Drops the trailing comma: checked recids 11 and 15 build "11,15," and become
            // "11,15".
            recIds = recIds.substring(0, recIds.length() - 1);
        } else if ("2".equals(refundType)) {
            recIds = "";
        }

        if (Utils.isEmpty(moneyInput.getText().toString())) {
            Toast.makeText(this, "亲，退款金额不能为空哦！", Toast.LENGTH_LONG).show();
            return;
        }
        if (!CommonUtils.isValidAmount(moneyInput.getText().toString())) {
            Toast.makeText(this, "亲，退款金额格式不正确哦！", Toast.LENGTH_LONG).show();
            return;
        }
        // This ceiling adds weibi, unlike the label set by showMaxRefund: totalmoney 100, weibi 5
        // and fee 10 give 95, formatted as "95.00".
        float maxMoney = CommonUtils.parseFloatSafe(orderDetail.totalmoney) + CommonUtils.parseFloatSafe(orderDetail.weibi) - CommonUtils.parseFloatSafe(orderDetail.fee);
        String max = new DecimalFormat("0.00").format(maxMoney);
        // The input is compared with the rounded ceiling, so an amount equal to the shown figure
        // passes; a ceiling of 95.004 becomes "95.00" and an input of 95.00 is accepted.
        if (CommonUtils.parseFloatSafe(moneyInput.getText().toString()) > Float.parseFloat(max)) {
            Toast.makeText(this, "亲，退款金额最多" + max + "元！", Toast.LENGTH_LONG).show();
            return;
        }

        if (Utils.isEmpty(reasonInput.getText().toString())) {
            Toast.makeText(this, "亲，请输入售后原因哦！", Toast.LENGTH_LONG).show();
            return;
        }
        // The length counts Java chars, so the limit of 100 applies to UTF-16 units.
        if (reasonInput.getText().toString().length() > 100) {
            Toast.makeText(this, "亲，售后原因不能超过100个字哦！", Toast.LENGTH_LONG).show();
            return;
        }

        Bitmap[] bitmaps = new Bitmap[picPaths.length];
        boolean hasImg = false;
        Bitmap bitmap = null;
        // Every picture is scaled before any upload starts, so one failed scale returns before a
        // single request is sent.
        for (int i = 0; i < picPaths.length; i++) {
            if (!Utils.isEmpty(picPaths[i])) {
                bitmap = ImageManager.scaleImage(picPaths[i], 600, 600);
                if (bitmap != null) {
                    bitmaps[i] = bitmap;
                    hasImg = true;
                } else {
                    Toast.makeText(this, "图片压缩失败！", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        // hasImg is true only if at least one slot produced a bitmap, so a form without pictures
        // stops here.
        if (!hasImg) {
            Toast.makeText(this, "亲，您至少要上传一张图片作为凭证哦！", Toast.LENGTH_LONG).show();
            return;
        }
        // pendingUploadCount is the number of uploads started here. The callback can compare its
        // finished uploads against it before calling submitApply.
        pendingUploadCount = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                // Each upload keeps its slot index in uploadRequests[i], so a result can be matched
                // back to pic1..pic4 by position.
                uploadRequests[i] = HttpRequest.getInstance().postByteStream(this, ApiUrls.getUploadUrl(), ImageManager.Bitmap2Bytes(bitmaps[i]), Upload.class, callback, false);
                pendingUploadCount++;
            }
        }
    }

    /**
     * Resets a slot to the add image and empties both its path and its URL, so submit skips it and
     * submitApply sends an empty string for it; the close button is hidden with GONE here, though
     * initViews starts it INVISIBLE.
     */
    private void delete(int index) {
        picViews[index].setImageResource(R.drawable.add_element_img);
        closeViews[index].setVisibility(View.GONE);
        picPaths[index] = "";
        uploadedUrls[index] = "";
    }

    /**
     * Sends the application with the type, recIds and amount left by the last submit; with no
     * logged-in user it opens LoginActivity and sends nothing.
     */
    final void submitApply() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "applyservice");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("type", refundType);
        params.put("orderid", orderId);
        params.put("recid", recIds);
        params.put("price", moneyInput.getText().toString());
        params.put("reason", reasonInput.getText().toString());
        // Slots without an uploaded URL are sent as empty strings, so all four pic keys are always
        // present.
        params.put("pic1", Utils.isEmpty(uploadedUrls[0]) ? "" : uploadedUrls[0]);
        params.put("pic2", Utils.isEmpty(uploadedUrls[1]) ? "" : uploadedUrls[1]);
        params.put("pic3", Utils.isEmpty(uploadedUrls[2]) ? "" : uploadedUrls[2]);
        params.put("pic4", Utils.isEmpty(uploadedUrls[3]) ? "" : uploadedUrls[3]);
        // The returned string is kept in applyRequest; the response arrives through the same
        // shared callback.
        applyRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, SimpleModel.class, callback, false);
    }

    /**
     * Requests the order detail for orderId as an OrderDetail delivered to the shared callback,
     * keeping the returned string in detailRequest; opens LoginActivity instead when no user is
     * logged in.
     */
    private void loadOrderDetail() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "orderdetail");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("orderid", orderId);
        detailRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, OrderDetail.class, callback, false);
    }

    /**
     * Shows the order number and the ceiling totalmoney minus fee, with an empty fee read as 0:
     * totalmoney "100" and fee "" give a ceiling of "100.00".
     */
    final void showMaxRefund() {
        orderCodeText.setText(orderDetail.ordersn);
        String fee = orderDetail.fee;
        if (Utils.isEmpty(fee)) {
            fee = "0";
        }
        float maxMoney = CommonUtils.parseFloatSafe(orderDetail.totalmoney) - CommonUtils.parseFloatSafe(fee);

        String max = new DecimalFormat("0.00").format(maxMoney);
        refundText.setText("最多￥" + max + "元");
    }

    /**
     * Always clears the amount. Type "1" locks the field and unchecks every goods item, because
     * calcRefundAmount fills the amount from the checked items. Type "2" unlocks the field,
     * focuses it and shows the same ceiling as showMaxRefund.
     */
    final void resetRefundType() {
        moneyInput.setText("");
        if ("1".equals(refundType)) {
            refundText.setText("");
            // Both focus flags are turned off so the field cannot be typed into; the type "2"
            // branch turns them back on before requesting focus.
            moneyInput.setFocusable(false);
            moneyInput.setFocusableInTouchMode(false);
            for (int i = 0; i < orderDetail.list.size(); i++) {
                Goods item = (Goods) goodsAdapter.getItem(i);
                item.check = false;
            }
            goodsAdapter.setOrderDetail(orderDetail);
        } else if ("2".equals(refundType)) {
            moneyInput.setFocusableInTouchMode(true);
            moneyInput.setFocusable(true);
            moneyInput.requestFocus();
            String fee = orderDetail.fee;
            if (Utils.isEmpty(fee)) {
                fee = "0";
            }
            float maxMoney = CommonUtils.parseFloatSafe(orderDetail.totalmoney) - CommonUtils.parseFloatSafe(fee);

            String max = new DecimalFormat("0.00").format(maxMoney);
            refundText.setText("最多￥" + max + "元");
        }
    }

    /**
     * Looks up every view and wires the listeners; moneyInput, refundText and orderCodeText are
     * null until this runs.
     */
    public void initViews() {
        moneyInput = (EditText) findViewById(R.id.input_money);
        reasonInput = (EditText) findViewById(R.id.complain_reason);
        orderCodeText = (TextView) findViewById(R.id.order_code);

        refundText = (TextView) findViewById(R.id.refund);
        scrollView = (ScrollView) findViewById(R.id.scroll);

        applyButton = (TextView) findViewById(R.id.apply_aftersales_tv);
        applyButton.setOnClickListener(new OrderAfterSalesSubmitClickListener(this));

        // Four equal squares after 50 units of spacing, in the units of UIUtils.getScreenW: a
        // width of 1080 gives (1080 - 50) / 4 = 257 for each slot.
        int width = (UIUtils.getScreenW(this) - 50) / 4;

        for (int i = 0; i < picCount; i++) {
            // The ids pic1..pic4 and img_close1..img_close4 are found by name, so the layout must
            // define all eight, or findViewById returns null and the next call fails.
            int identifier = getResources().getIdentifier("pic" + (i + 1), "id", getPackageName());
            picViews[i] = (ImageView) findViewById(identifier);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            picViews[i].setLayoutParams(params);
            picViews[i].setOnClickListener(this);
            identifier = getResources().getIdentifier("img_close" + (i + 1), "id", getPackageName());
            closeViews[i] = (ImageView) findViewById(identifier);
            closeViews[i].setVisibility(View.INVISIBLE);
            closeViews[i].setOnClickListener(this);
        }

        goodsBackRadio = (ImageView) findViewById(R.id.radio_goods_back);
        goodsBackLayout = (LinearLayout) findViewById(R.id.goods_back_lv);
        goodsBackLayout.setOnClickListener(new OrderApplyBackTypeClickListener(this));

        noGoodsBackRadio = (ImageView) findViewById(R.id.radio_no_goods_back);
        // The second type row starts with the radio_on_red image, while refundType starts as "2".
        noGoodsBackRadio.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.radio_on_red));
        noGoodsBackLayout = (LinearLayout) findViewById(R.id.no_goods_back_lv);
        noGoodsBackLayout.setOnClickListener(new OrderApplyBackTypeClickListener(this));

    }

    /**
     * For type "1", sums money times num over the checked goods: items of 12.50 × 2 and 3 × 1 give
     * "28.00". When every item is checked, the amount is totalmoney minus fee instead, and an
     * empty goods list also counts as all checked. For type "2" the method only clears the field.
     */
    public void calcRefundAmount() {
        moneyInput.setText("");
        if ("1".equals(refundType)) {
            refundText.setText("");
            float price = 0;
            int sum = 0;
            for (int i = 0; i < orderDetail.list.size(); i++) {
                Goods item = (Goods) goodsAdapter.getItem(i);
                if (item.check) {
                    price += CommonUtils.parseFloatSafe(item.money) * CommonUtils.parseFloatSafe(item.num);
                    sum++;
                }
            }

            // all goods selected: refund the whole paid amount instead of the item sum
            if (sum == orderDetail.list.size()) {
                String fee = orderDetail.fee;
                if (Utils.isEmpty(fee)) {
                    fee = "0";
                }
                float money = CommonUtils.parseFloatSafe(orderDetail.totalmoney) - CommonUtils.parseFloatSafe(fee);
                String pay = new DecimalFormat("0.00").format(money);
                moneyInput.setText(pay);
            } else {
                String pay = new DecimalFormat("0.00").format(price);
                moneyInput.setText(pay);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 reads the path already held in picPaths[pickIndex], so that entry must be set
        // before this result arrives. Code 2 resolves the returned Uri to a path and stores it.
        // Other codes and results that are not OK change nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                CommonUtils.loadRawImage(picPaths[pickIndex], picViews[pickIndex]);
                closeViews[pickIndex].setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // data is read without a null check, so a successful code 2 result must carry an
                // Intent with a Uri.
                String picturePath = FileUtils.getAbsoluteImagePath(this, data.getData());
                picPaths[pickIndex] = picturePath;
                CommonUtils.loadRawImage(picturePath, picViews[pickIndex]);
                closeViews[pickIndex].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Slot indexes follow the view ids: pic1 and img_close1 map to 0, and so on up to pic4 and
        // img_close4 at 3.
        switch (v.getId()) {
        case R.id.pic1:
            pickPhoto(0);
            break;
        case R.id.pic2:
            pickPhoto(1);
            break;
        case R.id.pic3:
            pickPhoto(2);
            break;
        case R.id.img_close1:
            delete(0);
            break;
        case R.id.img_close2:
            delete(1);
            break;
        case R.id.img_close3:
            delete(2);
            break;
        case R.id.pic4:
            pickPhoto(3);
            break;
        case R.id.img_close4:
            delete(3);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_apply_aftersales);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // orderId from the "order_id" extra is used by both loadOrderDetail and submitApply.
        loadOrderDetail();
        initViews();
    }

}
