/*
 * Bottom dialog for choosing a product's spec values and a purchase quantity. showGoodsSpec sets
 * the goods and shows the dialog; onCreate then builds specMap from the spec list and binds the
 * views. The two spec listeners update the selection, stock and price fields shared here. The OK
 * button matches the chosen pair to a SpecInfo, checks the quantity against the stock and hands
 * both to the listener.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavan.user.R;
import com.taldavan.user.adapter.CategoryGridAdapter;
import com.taldavan.user.model.GoodsDetail;
import com.taldavan.user.model.SpecInfo;
import com.taldavan.user.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newx.util.UIUtils;
import newx.util.Utils;
import newx.widget.NoScrollGridView;

public class GoodsSpecDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private GoodsDetail goods;
	private OnSpecSelectedListener listener;
	
	/**
	 * These hold the current first and second spec values; an empty string means nothing has been
	 * chosen yet.
	 */
	String selectedSpec1 = "";
	String selectedSpec2 = "";
	SpecInfo selectedSpecInfo;
	int selectedStock;
	/**
	 * Maps each first spec value to a comma-joined list of its second values, as built by
	 * buildSpecMap.
	 */
	Map<String, String> specMap;
	private int buyCount = 1;

	private ImageView goodsImage;
	private TextView goodsNameView;
	TextView priceView;
	TextView storeView;
	private EditText buyNumberInput;
	private NoScrollGridView spec1Grid;
	private NoScrollGridView spec2Grid;
	private TextView spec1NameView;
	private TextView spec2NameView;
	CategoryGridAdapter spec1Adapter;
	CategoryGridAdapter spec2Adapter;
	
	public GoodsSpecDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
	}
	
	private void bindViews() {
		findViewById(R.id.ok).setOnClickListener(this);
		storeView = (TextView) findViewById(R.id.spec_store);
		spec1NameView = (TextView) findViewById(R.id.spec_name1);
		spec2NameView = (TextView) findViewById(R.id.spec_name2);
		// With no first spec values at all, the goods-level count becomes the stock limit and both
		// spec name labels are hidden.
		if(specMap.size()<=0){
			selectedStock = goods.count;
			storeView.setText("库存："+goods.count);
			spec1NameView.setVisibility(View.GONE);
			spec2NameView.setVisibility(View.GONE);
		}
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		priceView = (TextView) findViewById(R.id.now_price);
		goodsImage = (ImageView) findViewById(R.id.goods_img);
		buyNumberInput = (EditText) findViewById(R.id.buy_number);
		findViewById(R.id.decrease).setOnClickListener(this);
		findViewById(R.id.increase).setOnClickListener(this);
		spec1Grid = (NoScrollGridView) findViewById(R.id.gridview_spec1);
		spec1Adapter = new CategoryGridAdapter(context);
		spec1Grid.setAdapter(spec1Adapter);
		spec1Grid.setOnItemClickListener(new SpecOneItemClickListener(this));

		spec2Grid = (NoScrollGridView) findViewById(R.id.gridview_spec2);
		spec2Adapter = new CategoryGridAdapter(context);
		spec2Grid.setAdapter(spec2Adapter);
		spec2Grid.setOnItemClickListener(new SpecTwoItemClickListener(this));
		
		bindGoods();
	}
	
	/**
	 * Re-reads the typed amount, then steps it by one within the range 1 to selectedStock. For
	 * example, with stock 3, increase on 3 stays 3 and decrease on 1 stays 1.
	 */
	private void changeCount(boolean increase){
		buyCount = CommonUtils.safeParseInt(buyNumberInput.getText().toString().trim());
		if (increase && buyCount<selectedStock) {
			buyCount ++; 
		}
		if (!increase && buyCount > 1) {
			buyCount --; 
		}
		buyNumberInput.setText(buyCount+"");
	}
	
	private void bindGoods() {
		goodsNameView.setText(goods.name);
		priceView.setText("￥"+goods.price);
		CommonUtils.loadImage(goods.pic, goodsImage);
		spec1NameView.setText(goods.specname1);
		spec2NameView.setText(goods.specname2);
		List<String> spec1List = new ArrayList<String>();
		// The first grid lists the map's keys in HashMap order, not in spec list order.
		spec1List.addAll(specMap.keySet());
		spec1Adapter.setItems(spec1List);
	}
	
	/**
	 * Returns the first SpecInfo whose two values equal the selection. If none matches and a named
	 * spec is still unchosen, it shows a prompt to choose that spec and returns null. Otherwise it
	 * returns a blank SpecInfo with an empty id and empty spec values.
	 */
	final SpecInfo matchSpec() {
		for(SpecInfo info: goods.speclist){
			if(info.spec1.equals(selectedSpec1)&&info.spec2.equals(selectedSpec2)){
				return info;
			}
		}
		if (Utils.isEmpty(selectedSpec1) && !Utils.isEmpty(goods.specname1)) {
			Toast.makeText(context,
					"亲！请选择“" + goods.specname1 + "”", Toast.LENGTH_LONG)
					.show();
			return null;
		}
		if (Utils.isEmpty(selectedSpec2) && !Utils.isEmpty(goods.specname2)) {
			Toast.makeText(context,
					"亲！请选择“" + goods.specname2 + "”", Toast.LENGTH_LONG)
					.show();
			return null;
		}
		
		SpecInfo specInfo = new SpecInfo();
		specInfo.id = "";
		specInfo.spec1 = "";
		specInfo.spec2 = "";
		return specInfo;
	}
	
	/**
	 * Groups the spec list by first value. For example, entries (red,S), (red,M) and (blue,L) give
	 * red→"S,M" and blue→"L".
	 */
	private void buildSpecMap() {
		specMap = new HashMap<String, String>();
		for (SpecInfo specInfo : goods.speclist) {
			if (Utils.isEmpty(specInfo.spec1)) continue; // 没有spec1, 不添加map项
			String spec2 = specMap.get(specInfo.spec1);
			if (Utils.isEmpty(spec2)) {
				spec2 = specInfo.spec2;
			} else {
				spec2 = spec2 + "," + specInfo.spec2;
			}
			specMap.put(specInfo.spec1, spec2);
		}
	}
	
	/**
	 * Confirms only when a spec resolves and the typed count does not exceed selectedStock. A
	 * count that is too high shows a low-stock message and leaves the dialog open.
	 */
	private void ok() {
		buyCount = CommonUtils.safeParseInt(buyNumberInput.getText().toString().trim());
		selectedSpecInfo = matchSpec();
		if(selectedSpecInfo!=null){
			if(buyCount>selectedStock){
				Toast.makeText(context, "亲，当前商品库存量不足啊！",
						Toast.LENGTH_LONG).show();
			}else{
				if (listener != null) {
					listener.onSpecSelected(selectedSpecInfo, buyCount);
				}
				dismiss();
			}
		}
	}
	
	/**
	 * goods must be set before show(), because the first show runs onCreate, which reads it to
	 * build the map and the views.
	 */
	public void showGoodsSpec(GoodsDetail goodsDetail, OnSpecSelectedListener listener) {
		goods = goodsDetail;
		this.listener = listener;
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok: {
			ok();
			break;
		}
		case R.id.decrease: {
			changeCount(false);
			break;
		}
		case R.id.increase: {
			changeCount(true);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_goods_spec);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, UIUtils.getScreenH(context)*2/3);
		getWindow().setGravity(Gravity.BOTTOM);

		// buildSpecMap must run before bindViews, which reads specMap's size and keys.
		buildSpecMap();
		bindViews();
	}
}
