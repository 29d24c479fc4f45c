/*
 * Paged coupon list for a region derived from the session's default region. It is built on
 * ListActivity: prepareReq describes the request for each page, and requestFinish pulls the coupon
 * items out of the parsed CouponList. onCreate rewrites regionId before the list is initialised,
 * so every page request uses the adjusted id.
 */
package com.taldavan.user.activity;

import android.os.Bundle;

import com.taldavan.user.R;
import com.taldavan.user.adapter.CouponAdapter;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.model.CouponList;
import com.taldavan.user.model.Region;
import com.taldavan.user.widget.HeaderWidget;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.app.ListActivity;

public class CouponActivity extends ListActivity<Coupon> {

    CouponAdapter adapter;
    /**
     * Read at field-initialisation time, so UserSession.defaultRegion must already be set when the
     * activity is created; the value may hold several ids separated by commas.
     */
    private String regionId = UserSession.defaultRegion.region_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_only);
        // Keeps only the first id, e.g. "12,34" gives loc 2 and id "12", while "12" gives loc -1
        // and stays "12". The lookup result is dereferenced without a check, so the id must
        // resolve to a region.
        int loc = regionId.indexOf(",");
        String id = loc == -1 ? regionId : regionId.substring(0, loc);
        Region region = RegionUtils.findRegionById(id);
        // 区域类型为 "2" 时用本区域 id，否则用上级区域 id
        regionId = "2".equals(region.area_type) ? region.region_id
                : region.parent_id;

        HeaderWidget header = (HeaderWidget) findViewById(R.id.header);
        header.setTitle("优惠券");

        WjListView listView = (WjListView) findViewById(R.id.listView);
        listView.setDivider(null);
        adapter = new CouponAdapter(this, false);
        initListView(listView, adapter, true);

        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    @Override
    protected ReqObj prepareReq(int page) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "api_user");
        params.put("vs_act", "listcoupon");
        params.put("regionid", regionId);
        params.put("store_id", "");
        // The page number supplied by ListActivity is sent as start, and each request asks for 10
        // coupons.
        params.put("start", page + "");
        params.put("count", "10");

        ReqObj req = new ReqObj(ApiUrls.getIndexUrl(), "get", params,
                CouponList.class);
        return req;
    }

    @Override
    // 获得加载结果
    protected List<Coupon> requestFinish(Object obj) {
        // Assumes obj is the CouponList type declared in the ReqObj from prepareReq.
        CouponList couponlist = (CouponList) obj;
        return couponlist.list;
    }
}
