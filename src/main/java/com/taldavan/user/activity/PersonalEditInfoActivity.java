/*
 * Edits the logged-in user's nickname, QQ number, gender and birthday. onCreate binds the form and
 * fills it from UserSession.currentUser. The two gender labels act as a radio pair through
 * setGender, and the birthday label opens a date picker. The OK button sends the values in a
 * "modifyuserinfo" request to a shared callback. saveToUser copies the same four values into the
 * session user.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;
import newx.util.UIUtils;

public class PersonalEditInfoActivity extends BaseActivity implements View.OnClickListener {
    //昵称，生日，QQ号，性别
    private TextView birthdayText;
    private EditText qqEdit,
            nicknameEdit;
    /**
     * Gender codes: "1" is male and "2" is female. The default "0" leaves both options unmarked.
     */
    private String gender = "0";
    private TextView maleRadio, femaleRadio;
    String saveRequest;

    private LoggedInElsewhereListener callback = new PersonalEditInfoRequestCallback(this);

    private void initViews() {
        birthdayText = (TextView) findViewById(R.id.birthday);
        birthdayText.setOnClickListener(this);
        qqEdit = (EditText) findViewById(R.id.user_qq);
        nicknameEdit = (EditText) findViewById(R.id.user_nickname);
        maleRadio = (TextView) findViewById(R.id.radio_male);
        maleRadio.setOnClickListener(this);
        femaleRadio = (TextView) findViewById(R.id.radio_female);
        femaleRadio.setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    /**
     * Only "1" and "2" light a radio icon. Any other value, such as "0" or null, shows both as off
     * but is still stored and sent.
     */
    private void setGender(String gender) {
        this.gender = gender;
        maleRadio.setCompoundDrawablesWithIntrinsicBounds(
                "1".equals(gender) ?
                        R.drawable.radio_on_blue : R.drawable.radio_off_blue, 0, 0, 0);
        femaleRadio.setCompoundDrawablesWithIntrinsicBounds(
                "2".equals(gender) ?
                        R.drawable.radio_on_blue : R.drawable.radio_off_blue, 0, 0, 0);
    }

    /**
     * Does nothing without a logged-in user, leaving the form empty with gender "0".
     */
    private void fillFromUser() {
        if (UserSession.currentUser != null) {
            birthdayText.setText(UserSession.currentUser.birthday);
            qqEdit.setText(UserSession.currentUser.qq);
            setGender(UserSession.currentUser.gender);
            nicknameEdit.setText(UserSession.currentUser.nickname);
        }
    }

    /**
     * Requires currentUser to be non-null, since every line dereferences it. It writes the same
     * four values submitInfo sends, read from the form at the time of the call.
     */
    final void saveToUser() {
        UserSession.currentUser.birthday = birthdayText.getText().toString();
        UserSession.currentUser.qq = qqEdit.getText().toString();
        UserSession.currentUser.gender = gender;
        UserSession.currentUser.nickname = nicknameEdit.getText().toString();
    }

    /**
     * Sends the values as GET parameters and leaves the session user unchanged. Without a
     * logged-in user it opens the login screen instead.
     */
    private void submitInfo() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("app", "api_user");
            params.put("vs_act", "modifyuserinfo");
            params.put("uuid", UserSession.currentUser.uuid);
            params.put("account", UserSession.currentUser.username);
            params.put("nickname", nicknameEdit.getText().toString());
            params.put("gender", gender);
            params.put("qq", qqEdit.getText().toString());
            params.put("birthday", birthdayText.getText().toString());
            saveRequest = HttpRequest.getInstance().get(this, ApiUrls.getIndexUrl(),
                    params, SimpleModel.class, callback, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                submitInfo();
                break;
            case R.id.radio_male:
                setGender("1");
                break;
            case R.id.radio_female:
                setGender("2");
                break;
            case R.id.birthday:
                // The picker receives birthdayText and the pattern "yyyy-MM-dd"; submitInfo later
                // sends that label's text as the birthday.
                UIUtils.chooseDate(PersonalEditInfoActivity.this, birthdayText, "yyyy-MM-dd");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_edit_info);
        initViews();
        fillFromUser();
    }
}
