/*
 * Shows three swipeable pages for one goods item: evaluations at index 0, parameters at 1 and
 * recommendations at 2. The page comes from the "tab" extra given by GoodsActivity. Tapping a
 * header jumps the ViewPager to its page, and selectTab marks the active header with an underline.
 * onCreate reads the extras first, then binds the header views, builds the pager, and finally
 * syncs the underline to the starting tab. share uses the name, id and url passed in the same
 * intent.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.GoodsPagerAdapter;
import com.taldavan.user.util.CommonUtils;

import newx.app.BaseFragmentActivity;

/**
 * 商品详情
 */
public class GoodsSpecificActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView productParamsText;
    private TextView recommendAboutText;
    private TextView commentCountText; // 评论
    private LinearLayout evaluationLayout;
    private ImageView evaluationBottom; // 评论底下一个横条
    private ImageView paramsBottom; // 商品参数下横条
    private ImageView recommendBottom; // 猜你喜欢 推荐底下横条
    private String goodsId;
    private String commentCount; // 传过来的 评论数
    private String goodsName;
    private String goodsUrl;
    private int tab = 0; // 当前打开的是哪个tab

    /**
     * 三个tab切换
     */
    final void selectTab(int index){
        // Shows exactly one underline for an index from 0 to 2. INVISIBLE keeps the hidden bars'
        // layout space, so the headers do not shift. An index outside that range hides all three.
        evaluationBottom.setVisibility(index==0 ? View.VISIBLE : View.INVISIBLE);
        paramsBottom.setVisibility(index==1 ? View.VISIBLE : View.INVISIBLE);
        recommendBottom.setVisibility(index==2 ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindViews(){
        evaluationBottom = (ImageView) findViewById(R.id.evaluation_bottom); // 评论底下一个横条
        paramsBottom = (ImageView) findViewById(R.id.params_bottom); // 商品参数下面横条
        recommendBottom = (ImageView) findViewById(R.id.recommend_bottom); // 三个的推荐底下横条

        productParamsText = (TextView) findViewById(R.id.product_params); // 产品参数
        recommendAboutText = (TextView) findViewById(R.id.recommend_about); // 相关推荐
        evaluationLayout = (LinearLayout) findViewById(R.id.layout_evaluation); // 用户评论

        productParamsText.setOnClickListener(this);
        recommendAboutText.setOnClickListener(this);
        evaluationLayout.setOnClickListener(this);
    }

    /**
     * The comment count shown is the string passed in, not a recount.
     */
    public void initViewPager() {
        commentCountText = (TextView) findViewById(R.id.commentcount_tv);
        commentCountText.setText(commentCount);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        GoodsPagerAdapter pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), goodsId);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps two pages on each side of the current one. With three pages, all of
        // them stay created while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new GoodsSpecPageChangeListener(this));
        // Opens on the page named by the "tab" extra, e.g. "1" shows the parameters page.
        viewPager.setCurrentItem(tab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_params:
                viewPager.setCurrentItem(1);
                break;
            case R.id.recommend_about:
                viewPager.setCurrentItem(2);
                break;
            case R.id.layout_evaluation:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_detail_specific);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        commentCount = intent.getStringExtra("commentCount");
        goodsName = intent.getStringExtra("goods_name");
        goodsUrl = intent.getStringExtra("goods_url");
        // Parsed with safeParseInt, whose result also indexes the pager and the underlines.
        tab = CommonUtils.safeParseInt(intent.getStringExtra("tab"));
        // bindViews must come before selectTab, which uses the underline views it looks up.
        bindViews();
        initViewPager();
        // Called directly so the underline matches the starting page without depending on a
        // page-change callback.
        selectTab(tab);
    }

    /**
     * 分享
     */
    public void share(View v) {
        CommonUtils.openShare(this, "1", goodsName, goodsId, goodsUrl);
    }

}
