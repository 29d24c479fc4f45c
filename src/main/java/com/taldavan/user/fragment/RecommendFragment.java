/*
 * Shows recommended goods for the user's default region in a load-more list. loadRecommend sends
 * the request with a city id derived from the region and records its tag. When the matching
 * response arrives, RecommendRequestListener installs a new RecommendAdapter. The load listener
 * asks for the next page, and refresh reloads only when the session's default region has changed.
 */
package com.taldavan.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.Recommend;
import com.taldavan.user.model.Region;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.WjListView;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;
import newx.util.Utils;

public class RecommendFragment extends Fragment {

	WjListView listView;

	RecommendAdapter adapter;
	String requestTag;

	/**
	 * Names, links and icons of the local services are parallel arrays of nine entries, read by
	 * grid position in ServiceAdapter and ServiceItemClickListener, so they must stay in the same
	 * order.
	 */
	String serviceNames[] = { "本地天气", "特色风景", "本地家政", "本地房产", "水电气", "手机充值",
			"福利彩票", "激情交友", "违章查询" };
	String serviceUrls[] = { "http://baidu.weather.com.cn/",
			"http://m.tuniu.com/around/", "http://m.58.com/hf/shenghuo.shtml?from=home_shenghuo",
			"http://m.fang.com/xf/hf.html",
			"https://www.cmpay.com/life/publicutilitie/publicutilitieIndex.htm?bustype=sdm",
			"https://life.baifubao.com/sj", "http://3g.iletou.com",
			"http://touch.youyuan.com", "http://www.aneee.com/wap.html"};
	int serviceIcons[] = { R.drawable.local_weather, R.drawable.local_view,
			R.drawable.local_home, R.drawable.local_fang,
			R.drawable.local_water, R.drawable.local_phone,
			R.drawable.local_caipiao, R.drawable.local_friend,
			R.drawable.local_wei };
	private LoggedInElsewhereListener requestListener = new RecommendRequestListener(
			this);

	/**
	 * Region captured at construction; refresh compares it with the session to detect a change.
	 */
	private String regionId = UserSession.defaultRegion.region_id;

	/**
	 * Nothing is sent for an empty region id, or for an id that RegionUtils cannot find.
	 */
	final void loadRecommend(boolean next) {
		if (!Utils.isEmpty(regionId)) {
			// only the first id of a comma separated list is used
			int pos = regionId.indexOf(",");
			Region region = RegionUtils.findRegionById(pos == -1 ? regionId
					: regionId.substring(0, pos));
			if (region != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("app", "api_user");
				params.put("vs_act", "getlistdata");
				// Area type "2" sends the region's own id as the city; any other type sends its
				// parent id.
				params.put("cityid",
						"2".equals(region.area_type) ? region.region_id
								: region.parent_id);
				// Overwriting the tag means only the response to the latest request is handled.
				requestTag = HttpRequest.getInstance().get(getActivity(),
						ApiUrls.getIndexUrl(), params, Recommend.class,
						requestListener, next);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.xlist_view, container, false);
		listView = (WjListView) rootView.findViewById(R.id.listView);
		listView.forbidRefresh();
		listView.setOnLoadListener(new RecommendLoadListener(this));
		loadRecommend(false);
		return rootView;
	}
	
	public void refresh() {
		if (!regionId.equals(UserSession.defaultRegion.region_id)) {
			regionId = UserSession.defaultRegion.region_id;
			loadRecommend(false);
		}
	}
}
