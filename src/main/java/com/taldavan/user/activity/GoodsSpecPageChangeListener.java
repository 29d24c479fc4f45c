package com.taldavan.user.activity;

//页面切换时同步选中标签
class GoodsSpecPageChangeListener extends android.support.v4.view.bu{
	final GoodsSpecificActivity activity;
	
	GoodsSpecPageChangeListener(GoodsSpecificActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int index) {
		activity.selectTab(index);
	}
}
