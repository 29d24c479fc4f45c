/*
 * Answers region lookups by linear scans over one static in-memory list, which nothing in this
 * class fills. Regions whose sort_order is "2" are treated as cities. Children of a city with
 * area_type "1" are folded into one synthetic region whose region_id joins their ids with commas,
 * and parseRegionIds can split that back into the separate regions. Lookups return null or an
 * empty list when the list is null or nothing matches.
 */
package com.taldavan.user.component;

import com.taldavan.user.model.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import newx.util.Utils;

/**
 * 辅助查询地区相关操作的工具类。
 * */
public class RegionUtils {
	public static List<Region> regions = new ArrayList<Region>();
	
	/**
	 * city must be non-null, since endsWith is called on it; area is matched exactly, and a null
	 * area never matches.
	 */
	public static Region findRegion(String city, String area) {
		// 去掉城市名末尾的“市”
		if (city.endsWith("市"))
			city = city.substring(0, city.lastIndexOf("市"));
		Region region = findCity(city);
		if (region != null) {
			List<Region> children = RegionUtils.getChildRegions(region.region_id);
			for (Region child : children) {
				if (child.region_name.equals(area)) {
					// Example: children 11 and 12 have area_type "1" and 13 has "2". If area names
					// 12, the result has region_id "11,12" and takes parent_id and sort_order from
					// 11, the first such child in list order. A new object is built on every call.
					if ("1".equals(child.area_type)) {
						// area_type为1的子区域属于市区，合并为一个市区对象，
						// 名字为城市名加“市区”，ID为这些子区域的ID用逗号连接。
						Region quxRegion = new Region();
						boolean first = true;
						for (Region quxChild : children) {
							if ("1".equals(quxChild.area_type)) {
								if (first) {
									quxRegion.area_type = quxChild.area_type;
									quxRegion.parent_id = quxChild.parent_id;
									quxRegion.region_id = quxChild.region_id;
									quxRegion.region_name = region.region_name + "市区";
									quxRegion.sort_order  = quxChild.sort_order;
									first = false;
								} else 
									quxRegion.region_id += "," + quxChild.region_id;
							}
						}
						return quxRegion;
					}
					return child;
				}
			}
		}
		return null;
	}

	public static List<Region> getChildRegions(String region_id) {
		List<Region> list = new ArrayList<Region>();
		if (regions != null) {
			for(Region r : regions) {				
				if(region_id.equals(r.parent_id))
					list.add(r);
			}
		}
		return list;
	}
	
	/**
	 * 返回某个region_id对应的可供选择的地区。
	 * <p>
	 * 如果返回的地区下面还有市区，将它们合并作为一个Region返回。
	 * */
	public static List<Region> getSelectableRegions(String region_id, int region_type) {
		List<Region> list = null;
		if (region_type == 2) {
			// 只取直接子地区。
			list = getChildRegions(region_id);
		} else {
			list = new ArrayList<Region>();
			Region parentRegion = findRegionById(region_id);
			if (parentRegion == null) {
				return list;
			}
			// Only a city parent gives merged choices; any other parent, or an unknown id, yields
			// an empty list.
			if (!"2".equals(parentRegion.sort_order)) {
				return list;
			}
			
			boolean first = true;
			Region quxRegion = new Region();
			for (Region child : RegionUtils.regions) {
				if (region_id.equals(child.parent_id)) {
					if ("1".equals(child.area_type)) {
						// area_type为1的子区域属于市区，合并为一个市区对象，
						// 名字为城市名加“市区”，ID为这些子区域的ID用逗号连接。
						if (first) {
							quxRegion.area_type = child.area_type;
							quxRegion.parent_id = child.parent_id;
							quxRegion.region_id = child.region_id;
							quxRegion.region_name = parentRegion.region_name + "市区";
							quxRegion.sort_order = child.sort_order;
							// The merged region is added once, at the place of the first urban
							// child; later urban children extend its region_id through the same
							// object already in the list.
							list.add(quxRegion);
							first = false;
						} else 
							quxRegion.region_id += "," + child.region_id;
					} else {
						list.add(child);
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 解析逗号分隔的地区id并返回地区对象列表。
	 * */
	public static List<Region> parseRegionIds(String region_ids) {
		List<Region> result = new ArrayList<Region>();
		if (Utils.isEmpty(region_ids))
			return result;
		
		if (regions != null) {
			String[] ids = region_ids.split(",");
			// Ids are looked up in order, unknown ones are dropped and duplicates kept, so "11,12"
			// from a merged region yields both regions.
			for(String id : ids) {
				Region region = RegionUtils.findRegionById(id);
					
				if(region != null)
					result.add(region);
			}
		}
		
		return result;
	}
	
	public static Region findCity(String cityName) {
		if (!Utils.isEmpty(cityName) && regions != null) {
			for (int i = 0 ; i < regions.size(); i++) {
				Region region = regions.get(i);
				if (cityName.equals(region.region_name) && "2".equals(region.sort_order)) {
					return region;
				}
			}
		}

		return null;
	}
	
	public static List<Region> searchRegionsByName(String name) {
		List<Region> list = new ArrayList<Region>();
		if (!Utils.isEmpty(name) && regions != null) {
			for (Region r : regions) {				
				if (r.region_name.contains(name) && "2".equals(r.sort_order))
					list.add(r);
			}
		}
		return list;
	}
	
	public static Region findRegionById(String region_id) {
		if (!Utils.isEmpty(region_id) && regions != null) {
			for (Region r : regions) {
				if (region_id.equals(r.region_id))
					return r;
			}
		}
		
		return null;
	}
}
