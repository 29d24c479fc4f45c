/*
 * Lists the user's bound bank cards and lets them add, edit or unbind the selected card. When
 * opened with isWithdraw true, it instead lets them pick a card for withdrawal, which is stored in
 * UserSession.bankCard. The list, unbind and certification requests all go through HttpRequest
 * with one shared cardCallback, and the request ids are kept in cardListRequest, deleteRequest and
 * certRequest. Adding and editing open BankCardDetailActivity for a result, and a successful
 * result reloads the list.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.adapter.BankCardAdapter;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.BankCard;
import com.taldavan.user.model.BankCardList;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseActivity;
import newx.component.net.HttpRequest;

public class BankCardActivity extends BaseActivity implements
        View.OnClickListener {

    HeaderWidget header;
    BankCardAdapter adapter;

    /**
     * Request codes for startActivityForResult; onActivityResult reloads the list only for these
     * two codes with RESULT_OK.
     */
    private final int addCardRequest = 1;
    private final int editCardRequest = 2;

    /**
     * Null until a card is chosen; editing, unbinding and confirming each show a toast and stop
     * while it is null.
     */
    BankCard selectedCard;

    /**
     * Read once from the isWithdraw extra in onCreate, defaulting to false; it decides what the
     * cancel button does.
     */
    private boolean isWithdraw;

    private Button cancelButton;
    ImageView cardImage;

    private void initViews() {
        header = (HeaderWidget) findViewById(R.id.header);
        findViewById(R.id.edit_card).setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancle_bind);
        // Reads isWithdraw, which is why onCreate sets that field before calling initViews.
        cancelButton.setText(isWithdraw ? "确定" : "取消绑定");
        cancelButton.setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new BankCardAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankCardItemClickListener(this));
    }

    /**
     * One callback instance receives the responses of all three request kinds.
     */
    private LoggedInElsewhereListener cardCallback = new BankCardRequestCallback(this);

    String cardListRequest;

    private void loadCards() {
        // With no logged-in user the login screen opens and no request is sent.
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "getcardlist");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);

        cardListRequest = HttpRequest.getInstance().get(BankCardActivity.this,
                ApiUrls.getIndexUrl(), map, BankCardList.class, cardCallback,
                false);
    }

    /**
     * Sends no card_id, which BankCardDetailActivity treats as adding a new card; checkIdCard also
     * reaches this once name authentication is cached.
     */
    final void openAddCard() {
        Intent intent = new Intent(this, BankCardDetailActivity.class);
        startActivityForResult(intent, addCardRequest);
    }

    private void editSelectedCard() {
        if (selectedCard == null) {
            Toast.makeText(this, "请选择银行卡！", Toast.LENGTH_LONG).show();
            return;
        }

        // With card_id set, the detail screen loads that card and submits a modifycard request.
        Intent intent = new Intent(this, BankCardDetailActivity.class);
        intent.putExtra("card_id", selectedCard.id);
        startActivityForResult(intent, editCardRequest);
    }

    private void delete() {
        if (selectedCard == null) {
            Toast.makeText(this, "请选择取消绑定的银行卡！", Toast.LENGTH_LONG).show();
            return;
        }

        // Unbinding goes on only through the positive button's listener, which is given this
        // activity.
        new ConfirmDialog(this).setTitleText("是否解绑该银行卡？").
                setNegativeButton("取    消", null).
                setPositiveButton("确    定", new BankCardClickListener(this)).show();
    }

    String deleteRequest;

    /**
     * Reads selectedCard.id without a null check and relies on delete() having refused a null
     * selection before the dialog was shown.
     */
    final void deleteCard() {
        if (UserSession.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app", "api_user");
        map.put("vs_act", "delcard");
        map.put("account", UserSession.currentUser.username);
        map.put("uuid", UserSession.currentUser.uuid);
        map.put("id", selectedCard.id);

        deleteRequest = HttpRequest.getInstance().get(BankCardActivity.this,
                ApiUrls.getIndexUrl(), map, SimpleModel.class, cardCallback,
                false);
    }

    private void confirmSelection() {
        if (selectedCard == null) {
            Toast.makeText(this, "请选择提现银行卡！", Toast.LENGTH_LONG).show();
            return;
        }

        // Stores the choice in the shared session and closes; no activity result is set.
        UserSession.bankCard = selectedCard;
        finish();
    }

    String certRequest;

    /**
     * With no cached name authentication, it fetches the certification from the server first;
     * otherwise it goes straight to adding a card.
     */
    public void checkIdCard(View view) {
        if (UserSession.nameAuth == null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("app", "api_user");
            map.put("vs_act", "getcertification");
            if (UserSession.currentUser == null) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            map.put("account", UserSession.currentUser.username);
            map.put("uuid", UserSession.currentUser.uuid);

            certRequest = HttpRequest.getInstance().get(BankCardActivity.this,
                    ApiUrls.getIndexUrl(), map, NameAuthentication.class,
                    cardCallback, false);
        } else {
            openAddCard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves the list unchanged.
        if ((requestCode == addCardRequest || requestCode == editCardRequest)
                && resultCode == RESULT_OK) {
            loadCards();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_card:
                editSelectedCard();
                break;

            // The same button confirms the withdrawal card or starts unbinding, depending on
            // isWithdraw.
            case R.id.cancle_bind: {
                if (isWithdraw) {
                    confirmSelection();
                } else {
                    delete();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card);

        isWithdraw = getIntent().getBooleanExtra("isWithdraw", false);

        initViews();
        loadCards();
    }
}
