/*
 * Shows the about-us screen: onCreate inflates the layout, then fills its content text view with a
 * fixed introduction paragraph.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavan.user.R;

import newx.app.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    /**
     * Must run after setContentView, because the content view is looked up in the about_us layout.
     */
    public void showCompanyIntro() {
        TextView contentText = (TextView) findViewById(R.id.content);
        contentText.setText("        优享公司专注于发展移动社交电商平台、打造优秀本地O2O产品、帮助传统企业移动电商化转型，提供虚拟游戏、wifi入口、充值等增值服务。同时跟伙伴们分享最新、最酷、最具未来趋势的商业资讯。\n\n" + "        优享，让电子商务本地化。");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        showCompanyIntro();
    }
}
