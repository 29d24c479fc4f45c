/*
 * Shows the logged-in user's profile and lets them replace the portrait. onCreate binds the
 * labels, loads the current picture and fills the fields from UserSession.currentUser. The camera
 * button opens an image-pick dialog. A camera or album result leads to uploadPortrait, which
 * scales the image and posts its bytes to the upload URL. modifyPortrait sends a "modifyportrait"
 * request with an image URL. All requests share one callback built with this activity.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ImagePickDialog;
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

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView headerImage;
    /**
     * photoPath is the image path for the portrait upload; for a camera result it must already
     * hold the photo's path when onActivityResult runs, because only the album branch assigns it
     * here.
     */
    String uploadRequest, modifyRequest,
            photoPath;
    private TextView nameText,
            birthdayText, telText, mailText, qqText, sexText, addressText, nicknameText;
    private ImageView cameraButton;
    private LoggedInElsewhereListener callback = new PersonalInfoRequestCallback(this);

    private void initViews() {
        nameText = (TextView) findViewById(R.id.user_name);    //姓名
        birthdayText = (TextView) findViewById(R.id.user_birthday);
        telText = (TextView) findViewById(R.id.user_tel);
        mailText = (TextView) findViewById(R.id.user_mail);
        qqText = (TextView) findViewById(R.id.user_qq);
        sexText = (TextView) findViewById(R.id.user_sex);
        addressText = (TextView) findViewById(R.id.user_address);
        nicknameText = (TextView) findViewById(R.id.user_nickname);
        headerImage = (ImageView) findViewById(R.id.user_header_img);
        // Skipped when currentUser is null, like the check in fillUserInfo.
        if (UserSession.currentUser != null) {
            CommonUtils.loadImage(UserSession.currentUser.pic, headerImage);
        }
        cameraButton = (ImageView) findViewById(R.id.camera);
        cameraButton.setOnClickListener(this);
        findViewById(R.id.edit_info).setOnClickListener(this);
    }

    /**
     * An empty path is ignored. The image is scaled with bounds of 100 by 100 before upload, and a
     * failed scale shows a toast and sends nothing.
     */
    private void uploadPortrait(String path) {
        if (!Utils.isEmpty(path)) {
            Bitmap bmp = ImageManager.scaleImage(path, 100, 100);
            if (bmp == null) {
                Toast.makeText(this, "图片压缩失败！", Toast.LENGTH_LONG).show();
            } else {
                uploadRequest = HttpRequest.getInstance().postByteStream(this,
                        ApiUrls.getUploadUrl(), ImageManager.Bitmap2Bytes(bmp),
                        Upload.class, callback, false);
            }
        }
    }

    private void fillUserInfo() {
        if (UserSession.currentUser != null) {
            nameText.setText(UserSession.currentUser.username);
            birthdayText.setText(UserSession.currentUser.birthday);
            telText.setText(UserSession.currentUser.mobile);
            mailText.setText(UserSession.currentUser.mail);
            qqText.setText(UserSession.currentUser.qq);
            // gender: undisclosed '0', male '1', female '2'
            if ("0".equals(UserSession.currentUser.gender)) {
                sexText.setText("保密");
            } else if ("1".equals(UserSession.currentUser.gender)) {
                sexText.setText("男");
            } else if ("2".equals(UserSession.currentUser.gender)) {
                sexText.setText("女");
            }
            addressText.setText(UserSession.currentUser.address);
            nicknameText.setText(UserSession.currentUser.nickname);
        }
    }

    /**
     * Without a logged-in user it opens the login screen. An empty image URL sends nothing.
     */
    final void modifyPortrait(String imageUrl) {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (!Utils.isEmpty(imageUrl)) {
            Map<String, Object> params = new HashMap<>();
            params.put("app", "api_user");
            params.put("vs_act", "modifyportrait");
            params.put("uuid", UserSession.currentUser.uuid);
            params.put("account", UserSession.currentUser.username);
            params.put("img", imageUrl);
            modifyRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                    params, SimpleModel.class, callback, false);
        }
    }

    private void choosePhoto() {
        new ImagePickDialog(this).setPickListener(new AvatarPathCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: camera, 2: album
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                uploadPortrait(photoPath);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // For an album result, data must be non-null, because its content URI is resolved
                // to a file path before the upload.
                photoPath = FileUtils.getAbsoluteImagePath(PersonalInfoActivity.this, data.getData());
                uploadPortrait(photoPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_info:
                startActivity(new Intent(this, PersonalEditInfoActivity.class));
                // This screen is finished after the editor starts, so going back from the editor
                // does not return to it.
                finish();
                break;
            case R.id.camera:
                choosePhoto();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info);
        initViews();
        fillUserInfo();
    }
}
