/*
 * Collects a complaint about an order, made of a reason and one to four pictures. onCreate loads
 * the existing complaint when a "complain_id" extra is given, and otherwise loads the order
 * detail; both responses go to one shared callback. The submit button runs uploadEvidence, which
 * validates the form and starts one upload per picture. submitComplain sends the complaint with
 * the uploaded URLs by slot, so it belongs after the uploads. showSuccessDialog and
 * gotoComplainCenter handle the step after a successful submit.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.dialog.ImagePickDialog;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.RefundAfterSale;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.model.Upload;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.image.ImageManager;
import newx.component.net.HttpRequest;
import newx.util.FileUtils;
import newx.util.Utils;

public class OrderApplyComplainActivity extends BaseActivity implements View.OnClickListener {

    TextView orderCodeText, shopNameText;
    TextView refundText, refundLabelText;
    private TextView submitButton;
    private EditText reasonInput;

    /**
     * complainId is empty for a new complaint; when it is set, it selects the load path in
     * onCreate and is sent as id.
     */
    private String orderId, complainId;
    /**
     * Set by pickPhoto and read by onActivityResult, so only one pick can be pending.
     */
    private int pickIndex;
    /**
     * submitComplain sends exactly pic1 to pic4 from indexes 0 to 3, so every per-slot array must
     * keep this size.
     */
    private int picCount = 4;
    private ImageView[] picViews = new ImageView[picCount];
    private ImageView[] closeViews = new ImageView[picCount];
    String[] picPaths = new String[picCount];
    String[] uploadRequests = new String[picCount];
    String[] uploadedUrls = new String[picCount];
    /**
     * Number of uploads started by the latest uploadEvidence; it is reset to 0 there before
     * counting.
     */
    int pendingUploadCount = 0;

    /**
     * One field per request kind, each holding the string returned when that request was sent; the
     * same callback receives all of their responses.
     */
    String complainDetailRequest;
    String orderDetailRequest;
    String submitRequest;

    /**
     * This single instance is passed to every request in this class, including each picture
     * upload.
     */
    private LoggedInElsewhereListener callback = new OrderApplyComplainCallback(this);

    private void pickPhoto(int index) {
        pickIndex = index;
        new ImagePickDialog(this).setPickListener(new ComplainImageCallback(this, index));
    }

    /**
     * Fetches the stored complaint by id as a RefundAfterSale; with no logged-in user it opens
     * LoginActivity and sends nothing.
     */
    private void loadComplainInfo() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "getserviceinfo");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        params.put("id", complainId);
        complainDetailRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, RefundAfterSale.class, callback, true);
    }

    /**
     * Resets the slot to the add image and empties its path and URL, so uploadEvidence skips it
     * and submitComplain sends an empty string for it.
     */
    private void delete(int index) {
        picViews[index].setImageResource(R.drawable.add_element_img);
        closeViews[index].setVisibility(View.GONE);
        picPaths[index] = "";
        uploadedUrls[index] = "";
    }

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
        orderDetailRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, OrderDetail.class, callback, false);
    }

    /**
     * Checks that the reason is non-empty and at most 100 chars, then scales every picture before
     * any upload starts, so a failed scale returns with no request sent. Nothing is submitted
     * here.
     */
    private void uploadEvidence() {
        if (Utils.isEmpty(reasonInput.getText().toString())) {
            Toast.makeText(this, "亲，请填写投诉原因哦！", Toast.LENGTH_LONG).show();
            return;
        }
        if (reasonInput.getText().toString().length() > 100) {
            Toast.makeText(this, "亲，投诉原因不能超过100个字哦！", Toast.LENGTH_LONG).show();
            return;
        }

        Bitmap[] bitmaps = new Bitmap[picPaths.length];
        boolean hasImg = false;
        Bitmap bitmap = null;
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
        if (!hasImg) {
            Toast.makeText(this, "亲，您至少要上传一张图片作为凭证哦！", Toast.LENGTH_LONG).show();
            return;
        }
        // Counts only slots that produced a bitmap: pictures in slots 0 and 2 give 2.
        pendingUploadCount = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                uploadRequests[i] = HttpRequest.getInstance().postByteStream(this, ApiUrls.getUploadUrl(), ImageManager.Bitmap2Bytes(bitmaps[i]), Upload.class, callback, false);
                pendingUploadCount++;
            }
        }
    }

    /**
     * Sends the complaint with the current reason and slot URLs; with no logged-in user it opens
     * LoginActivity instead.
     */
    final void submitComplain() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "complain");
        params.put("account", UserSession.currentUser.username);
        params.put("uuid", UserSession.currentUser.uuid);
        // A new complaint sends an empty id; an existing one sends complainId unchanged.
        params.put("id", Utils.isEmpty(complainId) ? "" : complainId);
        params.put("orderid", orderId);
        params.put("reason", reasonInput.getText().toString());
        // Slots without an uploaded URL go out as empty strings, so all four pic keys are always
        // present.
        params.put("pic1", Utils.isEmpty(uploadedUrls[0]) ? "" : uploadedUrls[0]);
        params.put("pic2", Utils.isEmpty(uploadedUrls[1]) ? "" : uploadedUrls[1]);
        params.put("pic3", Utils.isEmpty(uploadedUrls[2]) ? "" : uploadedUrls[2]);
        params.put("pic4", Utils.isEmpty(uploadedUrls[3]) ? "" : uploadedUrls[3]);
        submitRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(), params, SimpleModel.class, callback, false);
    }

    public void initViews() {
        reasonInput = (EditText) findViewById(R.id.complain_reason);
        orderCodeText = (TextView) findViewById(R.id.order_code);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        refundText = (TextView) findViewById(R.id.refund);
        refundLabelText = (TextView) findViewById(R.id.refund_text);

        for (int i = 0; i < picCount; i++) {
            int identifier = getResources().getIdentifier("pic" + (i + 1), "id", getPackageName());
            picViews[i] = (ImageView) findViewById(identifier);
            picViews[i].setOnClickListener(this);
            identifier = getResources().getIdentifier("img_close" + (i + 1), "id", getPackageName());
            closeViews[i] = (ImageView) findViewById(identifier);
            closeViews[i].setVisibility(View.INVISIBLE);
            closeViews[i].setOnClickListener(this);
        }

        // This activity is the button's listener, and the complain_now_tv case in onClick routes
        // the tap to uploadEvidence.
        submitButton = (TextView) findViewById(R.id.complain_now_tv);
        submitButton.setOnClickListener(this);
    }

    /**
     * Shows a toast, then a two-button confirm dialog whose negative and positive buttons use
     * separate listener classes.
     */
    public void showSuccessDialog() {
        Toast.makeText(this, "投诉成功！", Toast.LENGTH_LONG).show();
        new ConfirmDialog(this).setTitleText("是否进入投诉中心查看").setNegativeButton("关    闭", new OrderApplyComplainBackClickListener(this))
                .setPositiveButton("查    看", new OrderApplyComplainClickListener(this)).show();
    }

    /**
     * Finishes this activity after starting ComplainCenterActivity, so going back does not return
     * to the submitted form.
     */
    public void gotoComplainCenter() {
        startActivity(new Intent(this, ComplainCenterActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 expects picPaths[pickIndex] to be set already; code 2 resolves the returned Uri,
        // which must be present, and stores the path.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                CommonUtils.loadRawImage(picPaths[pickIndex], picViews[pickIndex]);
                closeViews[pickIndex].setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String picturePath = FileUtils.getAbsoluteImagePath(this, data.getData());
                picPaths[pickIndex] = picturePath;
                CommonUtils.loadRawImage(picturePath, picViews[pickIndex]);
                closeViews[pickIndex].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // complain_now_tv starts uploadEvidence; the other ids map slots 1 to 4 onto indexes 0 to
        // 3.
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
        case R.id.complain_now_tv:
            uploadEvidence();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_apply_complain);
        Intent intent = getIntent();
        complainId = intent.getStringExtra("complain_id");
        orderId = intent.getStringExtra("order_id");

        // Views are looked up before either request is sent.
        initViews();
        // A non-empty complainId loads that complaint; otherwise the order detail is loaded by
        // orderId.
        if (!Utils.isEmpty(complainId)) {
            loadComplainInfo();
        } else {
            loadOrderDetail();
        }
    }
}
