/*
 * Collects a holder name, an ID card number and two photos, and binds them to the logged-in
 * account. Photos are picked through ImagePickDialog and come back in onActivityResult, which
 * fills the slot named by photoIndex. On OK the form is checked, and both photos are scaled to
 * bitmaps and posted as byte streams. submitBind sends the bindid request with holderName,
 * idCardNumber and the two entries of uploadedUrls. Upload and bind responses both go to
 * uploadCallback.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ImagePickDialog;
import com.taldavan.user.dialog.PromptDialog;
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

public class BindIDCardActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText nameInput, idCardInput;
    /**
     * The view arrays, path arrays, onClick cases and the img1/img2 parameters all assume exactly
     * two slots.
     */
    private final int PHOTO_COUNT = 2;
    private ImageView[] photoViews = new ImageView[PHOTO_COUNT];
    private ImageView[] deleteViews = new ImageView[PHOTO_COUNT];
    private Button submitButton;

    // 最近一次被编辑的照片索引。
    private int photoIndex;

    // 保存每张照片的路径。
    String[] photoPaths = new String[PHOTO_COUNT];
    /**
     * Indexed like photoPaths; uploadedUrls[0] and uploadedUrls[1] are sent as img1 and img2 by
     * submitBind.
     */
    String[] uploadRequests = new String[PHOTO_COUNT];
    String[] uploadedUrls = new String[PHOTO_COUNT];

    // 上传图片数量，用于确定全部图片已上传完成。
    int uploadCount;

    // 录入名称。
    String holderName;
    // 录入身份证号码。
    String idCardNumber;

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.name);
        CommonUtils.bindClearButton(nameInput,
                (ImageView) findViewById(R.id.name_clear));
        idCardInput = (EditText) findViewById(R.id.id_card);
        CommonUtils.bindClearButton(idCardInput,
                (ImageView) findViewById(R.id.card_clear));

        TextView promptText = (TextView) findViewById(R.id.pic_prompt);
        promptText
                .setText(Html
                        .fromHtml("(<font color='red'>*</font> 请上传本人手持身份证的近照)"));

        photoViews[0] = (ImageView) findViewById(R.id.pic1);
        photoViews[0].setOnClickListener(this);
        photoViews[1] = (ImageView) findViewById(R.id.pic2);
        photoViews[1].setOnClickListener(this);

        deleteViews[0] = (ImageView) findViewById(R.id.delete1);
        deleteViews[0].setOnClickListener(this);
        // Delete icons stay hidden until a photo is loaded into their slot.
        deleteViews[0].setVisibility(View.INVISIBLE);
        deleteViews[1] = (ImageView) findViewById(R.id.delete2);
        deleteViews[1].setOnClickListener(this);
        deleteViews[1].setVisibility(View.INVISIBLE);

        submitButton = (Button) findViewById(R.id.ok);
        submitButton.setOnClickListener(this);
    }

    private LoggedInElsewhereListener uploadCallback = new BindIDCardRequestCallback(
            this);

    private void pickPhoto(int photoIndex) {
        // Set before the dialog opens, because onActivityResult uses photoIndex to decide which
        // slot the returned image fills.
        this.photoIndex = photoIndex;
        new ImagePickDialog(this)
                .setPickListener(new BindIDCardValueListener(this, photoIndex));
    }

    String bindRequest;

    final void submitBind() {
        // Uses holderName and idCardNumber as ok() last saved them, and whatever uploadedUrls
        // holds when it is called.
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "bindid");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("name", holderName);
        map.put("idcode", idCardNumber);
        map.put("img1", uploadedUrls[0]);
        map.put("img2", uploadedUrls[1]);

        bindRequest = HttpRequest.getInstance().get(this,
                ApiUrls.getIndexUrl(), map, SimpleModel.class, uploadCallback,
                true);
    }

    private void delete(int index) {
        // Resets the slot to the add image and an empty path, so ok() rejects the form until a new
        // photo is chosen.
        photoViews[index].setImageResource(R.drawable.add_element_img);
        deleteViews[index].setVisibility(View.GONE);
        photoPaths[index] = "";
    }

    private void ok() {
        // 验证表单输入。
        holderName = nameInput.getText().toString().trim();
        idCardNumber = idCardInput.getText().toString().trim();
        // Both values are trimmed first, so input that is only whitespace counts as empty.
        if (Utils.isEmpty(holderName) || idCardNumber.isEmpty()) {
            new PromptDialog(this).showPrompt(0,
                    "亲，请输入个人信息哦！");
            return;
        }

        // 验证身份证号码。
        if (!CommonUtils.isIdCardNumber(idCardNumber)) {
            new PromptDialog(this).showPrompt(0,
                    "亲，请输入正确的身份证号哦！");
            return;
        }

        // 检查照片路径。
        if (Utils.isEmpty(photoPaths[0]) || Utils.isEmpty(photoPaths[1])) {
            new PromptDialog(this).showPrompt(0,
                    "亲，请选择两张照片哦！");
            return;
        }

        // 压缩图片。
        Bitmap[] bitmaps = new Bitmap[photoPaths.length];
        for (int index = 0; index < photoPaths.length; index++) {
            if (Utils.isEmpty(photoPaths[index])) {
                continue;
            }
            // Each photo is scaled with bounds of 600 by 600; if any scaling fails, the method
            // returns before any upload starts.
            Bitmap bitmap = ImageManager.scaleImage(photoPaths[index], 600, 600);
            if (bitmap == null) {
                Toast.makeText(this, "图片压缩失败！", Toast.LENGTH_LONG).show();
                return;
            }
            bitmaps[index] = bitmap;
        }

        // 上传图片。
        uploadCount = 0;
        for (int index = 0; index < bitmaps.length; index++) {
            if (bitmaps[index] == null) {
                continue;
            }
            // Each bitmap is converted to bytes and posted to the upload URL; the response is
            // parsed as Upload and its request id is stored per slot.
            uploadRequests[index] = HttpRequest
                    .getInstance()
                    .postByteStream(this, ApiUrls.getUploadUrl(),
                            ImageManager.Bitmap2Bytes(bitmaps[index]),
                            Upload.class, uploadCallback, false);
            uploadCount++;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果是拍摄图片请求。
        if (requestCode == 1) {
            // A cancelled result leaves the slot as it was.
            if (resultCode != RESULT_OK) {
                return;
            }

            // This branch reads photoPaths[photoIndex] as already set, so the path must be stored
            // before the camera result arrives.
            CommonUtils.loadRawImage(photoPaths[photoIndex],
                    photoViews[photoIndex]);

            deleteViews[photoIndex].setVisibility(View.VISIBLE);
            return;
        }

        // 如果是图库结果。
        if (requestCode == 2) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // 获取图片路径。
            Uri imageUri = data.getData();
            // The gallery's content URI is turned into a file path, because ok() later scales the
            // image from that path.
            String path = FileUtils.getAbsoluteImagePath(this, imageUri);
            photoPaths[photoIndex] = path;

            CommonUtils.loadRawImage(photoPaths[photoIndex],
                    photoViews[photoIndex]);

            deleteViews[photoIndex].setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                ok();
                break;
            case R.id.pic1:
                pickPhoto(0);
                break;

            case R.id.pic2:
                pickPhoto(1);
                break;

            case R.id.delete1:
                delete(0);
                break;

            case R.id.delete2:
                delete(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_idcard);
        initViews();
    }
}
